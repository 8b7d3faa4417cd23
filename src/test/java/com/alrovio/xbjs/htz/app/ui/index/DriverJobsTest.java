/*
 * Drives the driver's home fragment and waybills tab through MainActivity against backend.Server,
 * reading and changing its store rows directly. home(phone) logs in and sets the shared main and
 * home fields, so each test calls it, or workingHome, before touching the screen; store changes
 * made before that call are what the screens load. Permission prompts are answered by grantAsked,
 * which feeds a granted result back to main. Scans skip the camera: decode passes a code to
 * CaptureActivity.handleResult and forwards its result to main. After each test, stopLocation
 * idles the looper and stops the location client.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.InputCodeActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillDetailActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.CreateWayBillActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShouhuoActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.SignActivity;
import com.alrovio.xbjs.htz.app.ui.order.DriverOrderFragment;
import com.alrovio.xbjs.htz.app.ui.zbar.CaptureActivity;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.dm7.barcodescanner.zbar.Result;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The driver's jobs on his home (DriverIndex2Fragment) and his waybills tab, against the replacement server
 * (stubs/server): check in and out, scans and their routes, a sub-waybill sent out, a delivery, the GPS upload.
 * Seed: 13800000004 resting (haulier 1's other cars idle), 13800000005 working in car 2, delivering item 5001.
 */
public class DriverJobsTest extends JobTest {

    /**
     * The class comment gives the seeded state of these two drivers.
     */
    private static final String RESTING = "13800000004";
    private static final String WORKING = "13800000005";

    /**
     * Both are set by home(); tests that reach the driver screens call it first.
     */
    private MainActivity main;
    private View home;

    @After
    public void stopLocation() {
        // ButterKnife takes clicks again only once the main looper has run what its last click posted
        idle(0);
        // Stopping location keeps updates started in one test from reaching the next.
        AppContext.getLocationInstance().stopLocation();
    }

    @Test
    public void checkInBindsTheIdleCarPicked() {
        home(RESTING);
        eventually("resting", "签到上班", () -> text(home, R.id.tv_sign));
        home.findViewById(R.id.tv_sign).performClick();
        // The first click only asks for location with a toast; SignActivity opens only after
        // grantAsked answers the request.
        assertEquals("请打开手机定位权限", ShadowToast.getTextOfLatestToast());
        grantAsked();
        SignActivity sign = openNext(main, SignActivity.class);

        GridView cars = sign.findViewById(R.id.grid_view);
        // The expected cars come from the store: haulier 1's cars with driver_id 0, in store
        // order, which the grid must follow.
        List<JsonObject> idle = Server.store().table("cars").stream()
                .filter(c -> num(c, "express_id") == 1 && num(c, "driver_id") == 0).collect(Collectors.toList());
        idleUntil("the idle cars", () -> cars.getCount() == idle.size());
        assertEquals("car 2 is in use", idle.stream().map(c -> c.get("car_no").getAsString()).collect(Collectors.toList()),
                texts(cars, R.id.tv_name));
        // This picks the second idle car; num then reads that same store row, so the server's
        // binding shows as driver_id 4 without a new query.
        cars.performItemClick(row(cars, 1), 1, 1);
        sign.findViewById(R.id.ll_more).performClick();
        // ll_more opens a confirmation dialog, and its tv_ok sends the check-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        idleUntil("签到成功", () -> sign.isFinishing());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, num(idle.get(1), "driver_id"));
        eventually("working", "下班打卡", () -> text(home, R.id.tv_sign));
        assertEquals(idle.get(1).get("plate_no").getAsString(), text(home, R.id.tv_plate));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_plate).getVisibility());
    }

    @Test
    public void checkOutFreesTheCar() {
        home(WORKING);
        // his delivery under way asks for location to track it
        idleUntil("the location asked", () -> shadowOf(main).getLastRequestedPermission() != null);
        grantAsked();
        eventually("working", "下班打卡", () -> text(home, R.id.tv_sign));
        home.findViewById(R.id.tv_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        eventually("resting", "签到上班", () -> text(home, R.id.tv_sign));
        assertEquals("解绑车辆成功", ShadowToast.getTextOfLatestToast());
        // Car 2 is the one WORKING was seeded in; its driver_id must return to 0.
        assertEquals(0, num(row("cars", "id", 2), "driver_id"));
    }

    @Test
    public void scansAreRoutedByWhatTheyHold() {
        workingHome();
        home.findViewById(R.id.tv_scan).performClick();
        assertEquals("请打开照相机权限", ShadowToast.getTextOfLatestToast());
        grantAsked();
        CaptureActivity capture = openNext(main, CaptureActivity.class);
        assertEquals("送达", capture.getIntent().getStringExtra("title"));
        // A "[a,b]" code opens CreateWayBillActivity with a as id1 and b as id2, here 88888 and
        // FH2025062501.
        decode(capture, "[88888,FH2025062501]");
        Intent waybill = nextStarted(main);
        assertOpens(CreateWayBillActivity.class, waybill);
        assertEquals("88888", waybill.getStringExtra("id1"));
        assertEquals("FH2025062501", waybill.getStringExtra("id2"));

        // "customer" followed by an item id opens the receipt screen for that id.
        assertEquals("5001", shouhuoOpenedBy("customer5001"));
        // the customer's receipt QR (Mine tab) with its current time: the item this driver brings him
        Server.store().user("13800000001").addProperty("refresh_time", "1750380000000");
        assertEquals("5001", shouhuoOpenedBy("huang{\"id\":1,\"time\":1750380000000}"));

        home.findViewById(R.id.tv_scan).performClick();
        // tv_code switches the scanner to typing; the typed waybill number arrives as id2 just as
        // a scanned one would.
        openNext(main, CaptureActivity.class).findViewById(R.id.tv_code).performClick();
        InputCodeActivity input = openNext(main, InputCodeActivity.class);
        type(input, R.id.et_input, "FH2025062502");
        input.findViewById(R.id.tv_next).performClick();
        Intent typed = nextStarted(input);
        assertOpens(CreateWayBillActivity.class, typed);
        assertEquals("FH2025062502", typed.getStringExtra("id2"));
    }

    @Test
    public void anUnknownCodeIsADataError() {
        workingHome();
        // A bare waybill number, outside the bracket form, matches no route, so it is only toasted
        // and no screen opens.
        scan("FH2025062501");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aScannedWaybillIsSentOutAsTheDriversItem() {
        // Binding car 1 to driver 4 in the store before login makes RESTING start checked in
        // without going through SignActivity.
        row("cars", "id", 1).addProperty("driver_id", 4);   // checked in with car 1
        home(RESTING);
        eventually("working, nothing on the way", "下班打卡", () -> text(home, R.id.tv_sign));
        assertEquals("送货", text(home, R.id.tv_scan));
        scan("[88888,FH2025062501]");
        CreateWayBillActivity create = openNext(main, CreateWayBillActivity.class);
        // The plan fields fill in from a server reply, so the test waits for the plan number
        // before reading the rest.
        eventually("the plan", "JH2025062501", () -> text(create, R.id.tv_scjhbh));
        assertEquals("12.0", text(create, R.id.tv_hntsl));
        assertEquals("C30", text(create, R.id.tv_grade));
        create.findViewById(R.id.tv_action).performClick();

        idleUntil("创建子运单成功", create::isFinishing);
        assertEquals("创建子运单成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = row("waybill_items", "waybill_no", "FH2025062501");
        // Expected: driver 4, car 1 as bound above, delivery_status 20 (the value items(20) counts
        // under 配送中) and order 1003.
        assertEquals(Arrays.asList(4, 1, 20, 1003), Arrays.asList(num(item, "driver_id"), num(item, "car_id"),
                num(item, "delivery_status"), num(item, "order_id")));
        assertEquals("order 1003 on its way", 4, num(row("orders", "order_id", 1003), "status"));
        eventually("a delivery under way", "送达", () -> text(home, R.id.tv_scan));
    }

    @Test
    public void deliveryConfirmedFinishesTheItem() throws ReflectiveOperationException {
        workingHome();
        scan("customer5001");
        ShouhuoActivity shouhuo = openNext(main, ShouhuoActivity.class);
        eventually("order 1004's 部位", "2层柱", () -> text(shouhuo, R.id.tv_position));
        assertEquals("配送中", text(shouhuo, R.id.tv_status));
        // its track goes to the AMap trace client, whose service is out of reach: the failure enables the button
        idleUntil("the button", () -> shouhuo.findViewById(R.id.btn_action).isEnabled());
        shouhuo.findViewById(R.id.btn_action).performClick();

        idleUntil("收货成功", shouhuo::isFinishing);
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = row("waybill_items", "waybill_item_id", 5001);
        // 30 is the status that items(30) counts under 已完成.
        assertEquals(30, num(item, "delivery_status"));
        assertTrue(item.has("arrive_time"));
        eventually("nothing on the way", "送货", () -> text(home, R.id.tv_scan));
        // points is private, so it is read by reflection; the delivered item's track must be
        // cleared.
        Field track = DriverIndex2Fragment.class.getDeclaredField("points");
        track.setAccessible(true);
        assertEquals("the delivered item's track is dropped", 0, ((List<?>) track.get(fragment(main, DriverIndex2Fragment.class))).size());
    }

    @Test
    public void eachFixIsAddedToTheTrack() {
        workingHome();
        // The fix is handed to AppContext as the location client would hand it, and each field
        // must come back in the stored point.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.1802);
        fix.setLongitude(120.2217);
        fix.setBearing(150);
        fix.setSpeed(36.5f);
        // the location client hands each fix to the listener AppContext gives it
        app().onLocationChanged(fix);

        // Item 5001's seeded track has three points, so the new fix must become the fourth, at
        // index 3.
        idleUntil("the point stored", () -> track(5001).size() == 4);
        JsonObject point = track(5001).get(3);
        // The stored point uses the key "longtitude"; 36.5f is exact in binary, so it compares
        // equal to 36.5.
        assertEquals(Arrays.asList(30.1802, 120.2217, 150.0, 36.5), Arrays.asList(point.get("latitude").getAsDouble(),
                point.get("longtitude").getAsDouble(), point.get("bearing").getAsDouble(), point.get("speed").getAsDouble()));
    }

    @Test
    public void myWaybillsListTheDriversItemsByStatus() {
        // copies of the driver's first item up to 12: a page of 10 and 2 more
        JsonObject seeded = Server.store().table("waybill_items").stream().filter(w -> num(w, "driver_id") == 4).findFirst().get();
        // Adding 12 minus the current count brings driver 4's items to 12 in all: one page of 10
        // and 2 more.
        addCopies("waybill_items", seeded, "waybill_item_id", 12 - items(-1).size());
        home(RESTING);
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        ((View) tabLayout.getTabAt(1).getCustomView().getParent()).performClick();
        DriverOrderFragment fragment = fragment(main, DriverOrderFragment.class);
        View orders = fragment.getView();
        ListView tabs = orders.findViewById(R.id.left_listview);
        ListView list = orders.findViewById(R.id.listview);
        List<Integer> mine = items(-1);
        idleUntil("the first page", () -> list.getCount() == 10);
        // onLoadMore asks for the next page, which must add the remaining 2 rows.
        fragment.onLoadMore(null);
        idleUntil("the rest", () -> list.getCount() == mine.size());
        // leaving the tab and coming back lists the first page again, once
        ((View) tabLayout.getTabAt(0).getCustomView().getParent()).performClick();
        ((View) tabLayout.getTabAt(1).getCustomView().getParent()).performClick();
        idleUntil("the first page again", () -> list.getCount() == 10);
        // Late replies are let in, so a duplicate first-page load would show as more than 10 rows.
        letRepliesLand();
        assertEquals(10, list.getCount());
        // Each filter label carries its count, so the expected labels are built from the store
        // through tab().
        assertEquals(Arrays.asList(tab("全    部", mine.size()), tab("配送中", items(20).size()), tab("已完成", items(30).size()),
                tab("异常单", items(90).size())), statusTabs(tabs));

        List<Integer> finished = items(30);
        // Position 2 is the 已完成 filter; every row must then show the finished status.
        tabs.performItemClick(row(tabs, 2), 2, 2);
        idleUntil("the finished rows", () -> Collections.nCopies(finished.size(), "状态:已完成").equals(texts(list, R.id.tv_status)));
        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = nextStarted(main);
        assertOpens(WayBillDetailActivity.class, detail);
        // items() sorts ids descending, so finished.get(1) is the second newest finished item, the
        // one shown at row 1.
        assertEquals("newest first", (int) finished.get(1), detail.getIntExtra("wayItemId", 0));
    }

    @Test
    public void myWaybillsAnswerTheFilterAndPageAskedLast() {
        // 20 items, newest first: 13 copies of the waiting 8001 and page 2 holding all the older ones
        addCopies("waybill_items", row("waybill_items", "waybill_item_id", 8001), "waybill_item_id", 13);
        home(RESTING);
        DriverOrderFragment fragment = waybillsTab();
        ListView tabs = fragment.getView().findViewById(R.id.left_listview);
        ListView list = fragment.getView().findViewById(R.id.listview);
        idleUntil("the first page", () -> list.getCount() == 10);
        fragment.onLoadMore(null);
        tabs.performItemClick(row(tabs, 2), 2, 2);  // a filter picked while page 2 is on its way
        List<Integer> finished = items(30);
        // Only finished rows may remain, so the page-2 reply for the unfiltered list must not be
        // appended once the filter has changed.
        idleUntil("the finished rows only", () -> Collections.nCopies(finished.size(), "状态:已完成").equals(texts(list, R.id.tv_status)));

        tabs.performItemClick(row(tabs, 0), 0, 0);
        idleUntil("the first page again", () -> list.getCount() == 10);
        fragment.onLoadMore(null);
        idleUntil("the second, full page", () -> list.getCount() == 20);
        // A third page past the 20 items adds nothing; the list keeps 20 rows and the state layout
        // keeps showing them instead of the empty view.
        fragment.onLoadMore(null);
        letRepliesLand();
        assertEquals("the third page is empty", 20, list.getCount());
        assertEquals("rows shown, no 暂无订单", StateLayout.CONTENT_STATE_HIDE,
                ((StateLayout) fragment.getView().findViewById(R.id.state_layout)).getContentState());
    }

    @Test
    public void myWaybillFiltersStayWhenTheirCountsFail() {
        home(RESTING);
        ListView tabs = waybillsTab().getView().findViewById(R.id.left_listview);
        // The four filters are all, 配送中, 已完成 and 异常单.
        idleUntil("the filters", () -> tabs.getCount() == 4);
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        ((View) tabLayout.getTabAt(0).getCustomView().getParent()).performClick();
        // A non-numeric delivery_status makes the server fail the count request when the tab is
        // opened again.
        row("waybill_items", "waybill_item_id", 8001).addProperty("delivery_status", "x");  // the counts fail
        ((View) tabLayout.getTabAt(1).getCustomView().getParent()).performClick();
        letRepliesLand();
        tabs.performItemClick(row(tabs, 2), 2, 2);
        letRepliesLand();
        // The filter list must keep all four entries even when the counts fail and a filter is
        // then picked.
        assertEquals(4, tabs.getCount());
    }

    @Test
    public void deliveryIsConfirmedWhenItsTrackCantBeRead() {
        track(5001).get(0).addProperty("time", "x");  // the path list fails
        logIn(WORKING);
        // ShouhuoActivity is opened directly with the item id, without a scan.
        ShouhuoActivity shouhuo = open(ShouhuoActivity.class, new Intent().putExtra("id", "5001"));
        // The button must still become enabled when the path list fails.
        idleUntil("the button", () -> shouhuo.findViewById(R.id.btn_action).isEnabled());
        shouhuo.findViewById(R.id.btn_action).performClick();
        idleUntil("收货成功", shouhuo::isFinishing);
        assertEquals(30, num(row("waybill_items", "waybill_item_id", 5001), "delivery_status"));
    }

    @Test
    public void anUnverifiedDriverOnlyGetsTheBindingToast() {
        // With verify_status set to 1, each of the three home actions must only toast; no screen
        // opens and no permission is asked.
        Server.store().user(RESTING).addProperty("verify_status", 1);
        home(RESTING);
        for (int id : new int[]{R.id.tv_message, R.id.tv_sign, R.id.tv_scan}) {
            // Resetting before each click makes each assertion see that click's own toast.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            idle(10);
            assertEquals("请联系物流公司进行绑定认证，否则无法使用全部功能", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    // ---- helpers ----

    private void home(String phone) {
        main = logInToMain(phone);
        // The lambda assigns home once the view exists, and the wait ends only when both the
        // fragment and its view are present.
        idleUntil("the driver's home", () -> fragment(main, DriverIndex2Fragment.class) != null
                && (home = fragment(main, DriverIndex2Fragment.class).getView()) != null);
    }

    /** The waybills tab, opened. */
    private DriverOrderFragment waybillsTab() {
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        ((View) tabLayout.getTabAt(1).getCustomView().getParent()).performClick();
        // The fragment is returned without waiting; callers poll its lists.
        return fragment(main, DriverOrderFragment.class);
    }

    /** The system's permission screen the home started last: the user grants it, and it answers the home. */
    private void grantAsked() {
        // Asking for a permission starts an intent for the system's permission screen, and that
        // intent is answered below.
        Intent request = shadowOf(main).getNextStartedActivity();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Granting at app level makes later checkSelfPermission calls pass; the result intent
        // separately answers the home's own request.
        shadowOf(app()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
    }

    /** The working driver's home, location granted before (his delivery under way is tracked). */
    private void workingHome() {
        // Location is granted beforehand, so the home's tracking request raises no permission
        // screen.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        home(WORKING);
        eventually("delivering", "送达", () -> text(home, R.id.tv_scan));
    }

    /** tv_scan, the camera granted when asked, and the scanner decoding the code. */
    private void scan(String code) {
        home.findViewById(R.id.tv_scan).performClick();
        // The camera is asked for only on a test's first scan; later scans find it granted and
        // open the scanner directly.
        if (main.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            grantAsked();
        }
        decode(openNext(main, CaptureActivity.class), code);
    }

    /** The scanner's camera decodes the code and hands it to its result handler; its result goes back to the home. */
    private void decode(CaptureActivity capture, String code) {
        Result result = new Result();
        result.setContents(code);
        capture.handleResult(result);
        // main gets the scanner's result code and intent as if CaptureActivity had finished,
        // because main routes the scanned code.
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The "id" extra of the ShouhuoActivity the code opens. */
    private String shouhuoOpenedBy(String code) {
        scan(code);
        Intent next = nextStarted(main);
        assertOpens(ShouhuoActivity.class, next);
        return next.getStringExtra("id");
    }

    /** A row as the list shows it when scrolled to (the test screen is short). */
    private static View row(AdapterView<?> list, int position) {
        // getView with no convertView builds the row even when it is off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The status tabs as shown: name and count (hidden when 0). */
    private static List<String> statusTabs(ListView tabs) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            View tab = row(tabs, i);
            View count = tab.findViewById(R.id.tv_num);
            shown.add(text(tab, R.id.tv_name) + (count.getVisibility() == View.VISIBLE ? " " + text(tab, R.id.tv_num) : ""));
        }
        return shown;
    }

    private static JsonObject row(String table, String key, Object value) {
        // Comparing as strings lets an int value match a numeric or string column;
        // findFirst().get() throws when no row matches.
        return Server.store().table(table).stream().filter(r -> r.get(key).getAsString().equals(String.valueOf(value))).findFirst().get();
    }

    /** Driver 4's waybill item ids in the status (-1: all), newest first. */
    private static List<Integer> items(int status) {
        // Sorting ids in reverse gives newest first, the order the list shows.
        return Server.store().table("waybill_items").stream()
                .filter(w -> num(w, "driver_id") == 4 && (status == -1 || num(w, "delivery_status") == status))
                .map(w -> num(w, "waybill_item_id")).sorted(Collections.reverseOrder()).collect(Collectors.toList());
    }

    private static String tab(String name, int count) {
        // This matches statusTabs' format: tab("配送中", 3) gives "配送中 3", and a zero count gives the
        // name alone.
        return count == 0 ? name : name + " " + count;
    }
}
