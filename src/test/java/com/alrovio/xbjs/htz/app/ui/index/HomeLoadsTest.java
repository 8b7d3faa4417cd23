/*
 * Checks what each role's home tab shows after login by comparing the screen with rows and counts
 * worked out from Server.store(). The home helper logs in by phone, waits for MainActivity's
 * visible first tab, checks that it is the expected fragment class, and stores the activity in
 * mainActivity; later steps read started intents and the offset listener from that activity. Order
 * rows on screen and rows expected from the store are both built as List.toString strings of
 * project, site, grade and status text, so one string comparison checks their order and every
 * field.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import backend.Server;

/**
 * Each role's home tab after login shows the server's first load (order traces, badges, the haulier's cars, the
 * driver's state), and a banner tap opens the advert and is recorded, against the replacement server (stubs/server).
 */
public class HomeLoadsTest extends JobTest {

    /** Order status codes as the user reads them (seed.json's legend). */
    private static final String[] STATUS = {"", "待确认", "待生产", "待配送", "配送中", "已完成", "异常订单", "已取消"};

    /**
     * Set by each home() call, so it holds the activity of the most recent login; tests read
     * intents and the first tab from it only after calling home().
     */
    private MainActivity mainActivity;

    @After
    public void stopLocation() {
        AppContext.getLocationInstance().stopLocation();  // started by the working driver's home
    }

    @Test
    public void customerHomeShowsOpenOrdersAndBadgeCounts() {
        // a second exception order and a third unread message, so that each badge has its own count
        order(1001).addProperty("status", 6);
        // Index 2 is the third message row; setting its status to 0 makes it count as unread.
        Server.store().table("messages").get(2).addProperty("status", 0);

        View home = home("13800000001", IndexFragment.class);
        idleUntil("the order rows", () -> !rows(home).isEmpty());
        // Compared as whole strings, so the customer's open orders must appear in descending
        // order_id with matching project, site, grade and status text.
        assertEquals(openOrderRows("customer_id", 1), rows(home));
        assertEquals("unread messages", "3", badge(home.findViewById(R.id.tv_message)));
        assertEquals("exception orders", "2", badge(home.findViewById(R.id.tv_error)));
        assertEquals("orders on their way", "1", badge(home.findViewById(R.id.tv_shouhuo)));
        // The icon carries its own badge, and it must show the same exception count as the text
        // beside it.
        assertEquals("badge on the icon too", "2", badge(home.findViewById(R.id.iv_error)));
    }

    @Test
    public void plantExpressAndDriverHomesShowTheirFirstLoad() {
        View plant = home("13800000002", PlantIndexFragment.class);
        idleUntil("the plant's rows", () -> !rows(plant).isEmpty());
        assertEquals("plant 1's", openOrderRows("plant_id", 1), rows(plant));
        assertEquals("orders to produce", "1", badge(plant.findViewById(R.id.tv_plan)));

        // the layout's own texts show 0 cars and 签到上班 until the replies land
        View express = home("13800000003", ExpressIndexFragment.class);
        List<JsonObject> cars = Server.store().table("cars");
        // A car counts as working when its driver_id is not 0. With five cars of which three have
        // drivers, the texts are "可运行车辆\n\n3辆" and "闲置车辆\n\n2辆".
        long working = cars.stream().filter(c -> num(c, "driver_id") != 0).count();
        eventually(null, "可运行车辆\n\n" + working + "辆", () -> text(express, R.id.tv_kyx));
        eventually(null, "闲置车辆\n\n" + (cars.size() - working) + "辆", () -> text(express, R.id.tv_xz));
        eventually("car 2, on waybill 5001", "在途车辆\n\n1辆", () -> text(express, R.id.tv_zt));

        // The permission is granted before the driver logs in so the working driver's home can
        // start location; the @After method stops it again.
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        View driver = home("13800000005", DriverIndex2Fragment.class);
        // The driver logged in with the phone ending 05 is matched by driver_id 5; get() fails the
        // test if no car has that driver.
        JsonObject car = cars.stream().filter(c -> num(c, "driver_id") == 5).findFirst().get();
        // "(hidden)" stands in for an invisible plate view, so a failure shows whether the plate
        // was hidden or showed the wrong text.
        eventually("plate", car.get("plate_no").getAsString(),
                () -> driver.findViewById(R.id.tv_plate).getVisibility() == View.VISIBLE ? text(driver, R.id.tv_plate) : "(hidden)");
        eventually("working: the sign-off label", "下班打卡", () -> text(driver, R.id.tv_sign));
        eventually("the adverts", "shown", () -> driver.findViewById(R.id.banner).getVisibility() == View.VISIBLE ? "shown" : "hidden");
    }

    @Test
    public void aReloadThatBringsNoOrdersEmptiesEachHomesList() {
        // The customer and plant homes must show rows before the reload. The express home is added
        // only after that wait, so it is not required to have rows first.
        List<View> homes = new ArrayList<>();
        homes.add(home("13800000001", IndexFragment.class));
        homes.add(home("13800000002", PlantIndexFragment.class));
        for (View home : homes) {
            idleUntil("the rows", () -> !rows(home).isEmpty());
        }
        homes.add(home("13800000003", ExpressIndexFragment.class));
        // Status 5 is 已完成, which openOrderRows leaves out, so after this loop no open orders
        // remain for any home.
        for (JsonObject order : Server.store().orders()) {
            order.addProperty("status", 5);
        }
        // The IndexEvent makes the homes reload from the server, which now has nothing open.
        EventBus.getDefault().post(new IndexEvent());
        for (View home : homes) {
            // Both the laid-out child rows and the adapter's count must reach zero, so views left
            // over from an old adapter would still fail the check.
            idleUntil("the rows gone", () -> rows(home).isEmpty() && ((ListView) home.findViewById(R.id.listview)).getCount() == 0);
        }
    }

    @Test
    public void theMasksStayOpaqueWhenTheBarCollapsesFar() {
        // Phones and fragment classes are paired by index: phone i must open tab i.
        String[] phones = {"13800000001", "13800000002", "13800000003"};
        List<Class<? extends Fragment>> tabs = Arrays.asList(IndexFragment.class, PlantIndexFragment.class, ExpressIndexFragment.class);
        for (int i = 0; i < phones.length; i++) {
            View home = home(phones[i], tabs.get(i));
            ((AppBarLayout.OnOffsetChangedListener) firstTab(mainActivity)).onOffsetChanged(home.findViewById(R.id.abl_bar), -300);
            int mask = ((ColorDrawable) home.findViewById(R.id.v_title_big_mask).getBackground()).getColor();
            assertEquals(tabs.get(i).getSimpleName(), 255, Color.alpha(mask));
        }
    }

    @Test
    public void bannerTapOpensTheAdvertAndRecordsTheClick() {
        View home = home("13800000001", IndexFragment.class);
        // The banner's first child holds one child view per advert page; the test waits for two.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        idleUntil("the banner pages", () -> pages.getChildCount() == 2);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pages.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own tap started.
            Intent open = shadowOf(mainActivity).getNextStartedActivity();
            assertEquals(ContractActivity.class.getName(), open.getComponent().getClassName());
            urls.add(open.getStringExtra("url"));
            // A final copy of the expected count for the lambda: after the first tap one click row
            // is expected, after the second two.
            int clicks = i + 1;
            idleUntil("the click recorded", () -> Server.store().table("advert_clicks").size() == clicks);
        }
        // each page opens the link of the advert whose click it reports, for the user logged in
        List<String> reported = new ArrayList<>();
        // URLs are rebuilt in the order the clicks were stored, as baseUrl plus the advert's link,
        // so they must match the tap order of urls.
        for (JsonObject click : Server.store().table("advert_clicks")) {
            assertEquals(1, num(click, "user_id"));
            JsonObject advert = Server.store().table("adverts").stream().filter(a -> num(a, "id") == num(click, "advert_id")).findFirst().get();
            reported.add(Server.baseUrl() + advert.get("link").getAsString());
        }
        assertEquals(reported, urls);
        assertNotEquals("two adverts", urls.get(0), urls.get(1));
    }

    // ---- helpers ----

    /** Logs in, opens MainActivity and answers the view of the tab shown first, which must be the given fragment. */
    private View home(String phone, Class<? extends Fragment> expected) {
        mainActivity = logInToMain(phone);
        // A one-element array lets the lambda hand out the fragment it found while idleUntil
        // polls.
        Fragment[] first = new Fragment[1];
        idleUntil("the first tab", () -> (first[0] = firstTab(mainActivity)) != null && first[0].getView() != null);
        assertEquals(expected, first[0].getClass());
        return first[0].getView();
    }

    private static Fragment firstTab(MainActivity main) {
        // The first tab is the first fragment whose user-visible hint is true; before any is set
        // this returns null, which home() keeps waiting on.
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::getUserVisibleHint).findFirst().orElse(null);
    }
    /** The server's open orders (not finished or cancelled) whose key is value, newest first, as rows read. */
    private static List<String> openOrderRows(String key, int value) {
        // Status 5 and 7 (已完成, 已取消) are dropped, and the rest are sorted by descending order_id,
        // so 1003 comes before 1001. The status code indexes STATUS, so 6 becomes 异常订单.
        return Server.store().orders().stream()
                .filter(o -> num(o, key) == value && num(o, "status") != 5 && num(o, "status") != 7)
                .sorted(Comparator.comparingInt((JsonObject o) -> num(o, "order_id")).reversed())
                .map(o -> Arrays.asList(o.get("project_name").getAsString(), o.get("site_name").getAsString(),
                        o.get("grade").getAsString(), STATUS[num(o, "status")]).toString())
                .collect(Collectors.toList());
    }

    /** The order-trace rows on screen: project, site, grade and status as shown (after each label's "："). */
    private static List<String> rows(View home) {
        ListView list = home.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        // Only laid-out child rows are read, not every adapter item, so this matches what is
        // visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The greedy pattern removes everything up to the last full-width colon, turning
            // "工程名称：滨江花园" into "滨江花园".
            rows.add(Arrays.stream(new int[]{R.id.tv_project_name, R.id.tv_position, R.id.tv_grade, R.id.tv_status})
                    .mapToObj(id -> ((TextView) row.findViewById(id)).getText().toString().replaceFirst(".*：", ""))
                    .collect(Collectors.toList()).toString());
        }
        return rows;
    }

    /** The number a BadgeHelper draws on the target's corner ("" when hidden). */
    private static String badge(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        // The badge is expected to be the last child of the target's parent; the assertion below
        // fails if something else is there.
        View badge = box.getChildAt(box.getChildCount() - 1);
        assertTrue("a badge beside the target", badge instanceof BadgeHelper);
        if (badge.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder drawn = new StringBuilder();
        // A Canvas subclass records only drawText calls, so the result is the text the badge
        // actually draws, for example "3".
        badge.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }
}
