/*
 * Runs the order screens under Robolectric against the in-process Server store, as a customer, a
 * plant and a haulier. Each test logs in, opens a screen directly or through the app's own
 * navigation, acts on its views, then checks both what the screen shows and what the store's JSON
 * rows now hold. Tests often edit store rows through order(), item() and track() before or between
 * screen actions, to set up a state or to stand for a change made by another party. The private
 * helpers read adapter rows, click list items, drag fingers across refresh layouts and find views
 * by text. detail() and detailTab() return only once the screen shows the server's data, so
 * callers can assert on views right away.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.OrderListModel;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.index.ExpressIndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.customer.OrderActionActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillDetailActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillListActivity;
import com.alrovio.xbjs.htz.app.ui.order.OrderErrorActivity;
import com.alrovio.xbjs.htz.app.ui.order.OrderFragment;
import com.alrovio.xbjs.htz.app.ui.order.plant.OrderComfirmActivity;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Server;

/**
 * The orders tab and the order detail with its operations, exception, waybill list and the unreached
 * OrderTraceActivity, for customer, plant and haulier, against the replacement server (stubs/server).
 */
public class OrderDetailJobsTest extends JobTest {

    /**
     * Login accounts for the three roles; the assertions tie the customer to customer_id 1 and the
     * plant to plant_id 1, whose user receives reminders as user_id 2.
     */
    private static final String CUSTOMER = "13800000001";
    private static final String PLANT = "13800000002";
    private static final String EXPRESS = "13800000003";

    @Test
    public void ordersTabListsStatusesPagesRefreshesHurriesAndOpensTheDetail() {
        MainActivity main = logInToMain(CUSTOMER);
        View tab = ordersTab(main);
        ListView statuses = tab.findViewById(R.id.left_listview);
        ListView orders = tab.findViewById(R.id.listview);
        // Eight status rows are the "all" row plus statuses 1 to 7, and 10 is one full first page
        // of orders.
        idleUntil("the statuses and all orders", () -> statuses.getAdapter().getCount() == 8 && orders.getAdapter().getCount() == 10);
        // Expected counts come from the store itself, so the test follows whatever seed data the
        // server holds rather than fixed numbers.
        List<JsonObject> mine = Server.store().orders().stream().filter(o -> num(o, "customer_id") == 1).collect(Collectors.toList());
        List<String> counts = new ArrayList<>();
        for (int status = 1; status <= 7; status++) {
            int s = status;
            counts.add(String.valueOf(mine.stream().filter(o -> num(o, "status") == s).count()));
        }
        // The total is put at index 0 because the status list shows the "all" row above the seven
        // per-status rows.
        counts.add(0, String.valueOf(mine.size()));
        assertEquals(counts, rows(statuses, R.id.tv_num));
        assertEquals("全部", rows(statuses, R.id.tv_name).get(0));

        // Scrolls page by page to the bottom, with a cap of 50 steps so a list that never stops
        // scrolling cannot hang the test.
        for (int i = 0; i < 50 && orders.canScrollVertically(1); i++) {
            orders.scrollListBy(orders.getHeight());
        }
        // A negative dy drags upward at the bottom, which loads the next page; afterwards every
        // one of the customer's orders must be listed.
        pull(tab.findViewById(R.id.refresh), -400);
        idleUntil("the next page loaded at the bottom", () -> orders.getAdapter().getCount() == mine.size());

        // Status row 1 is expected to hold a single awaiting-confirmation order; order 9005 is
        // then moved into that status in the store, so only a pull-down refresh can raise the
        // count to 2.
        click(statuses, 1);
        idleUntil("the 待确认 orders", () -> rows(orders, R.id.tv_status).equals(Arrays.asList("订单状态：待确认")));
        order(9005).addProperty("status", 1);
        pull(tab.findViewById(R.id.refresh), 400);
        idleUntil("both after the pull", () -> orders.getAdapter().getCount() == 2);

        click(statuses, 2);
        idleUntil("the 待生产 order", () -> rows(orders, R.id.tv_cui).equals(Arrays.asList("催货")));
        // The message count is taken before the tap, so the reminder the server stores lands at
        // exactly this index.
        int messages = Server.store().table("messages").size();
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_cui).performClick();
        idleUntil("the reminder", () -> ShadowToast.showedToast("催货成功"));
        JsonObject message = Server.store().table("messages").get(messages);
        assertEquals("the plant's user", 2, num(message, "user_id"));
        assertEquals("客户催货", str(message, "title"));

        click(orders, 0);
        Intent detail = nextStarted(main);
        assertOpens(OrderDetailActivity.class, detail);
        assertEquals(1002, detail.getIntExtra("orderId", 0));
        // The detail gets the status row's position in its "from" extra, here 0.
        assertEquals("待生产", 0, detail.getIntExtra("from", -1));

        // A second login opens a new main screen whose "all" count must match the plant's orders
        // instead of the customer's.
        MainActivity plant = logInToMain(PLANT);
        ListView plants = ordersTab(plant).findViewById(R.id.left_listview);
        long plantOrders = Server.store().orders().stream().filter(o -> num(o, "plant_id") == 1).count();
        idleUntil("the plant's count", () -> plants.getAdapter().getCount() == 8 && rows(plants, R.id.tv_num).get(0).equals("" + plantOrders));
    }

    @Test
    public void ordersTabReloadsItsFirstPageAfterAnActionAndLetsGoOfTheRowsOnAPull() {
        MainActivity main = logInToMain(CUSTOMER);
        View tab = ordersTab(main);
        ListView orders = tab.findViewById(R.id.listview);
        idleUntil("a full first page", () -> orders.getAdapter().getCount() == 10);
        // Renames the order in the first row directly in the store, so only a reload of the first
        // page can show the new name.
        order(((OrderListModel.InfoBean) orders.getAdapter().getItem(0)).getOrder_id()).addProperty("project_name", "滨江花园三期");
        // The ActionEvent on the default EventBus must make the tab fetch page one again and
        // replace its rows; the count staying at 10 shows they were not appended.
        EventBus.getDefault().post(new ActionEvent());   // an order acted on in another screen
        idleUntil("the first page again", () -> rowText(orders, 0, R.id.tv_project_name).contains("滨江花园三期"));
        assertEquals(10, orders.getAdapter().getCount());

        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        // Scrolling while the refresh is still loading must not leave extra or missing rows; the
        // count has to settle back to one page of 10.
        orders.scrollListBy(orders.getHeight());   // scrolled while the first page is on its way
        idleUntil("the first page back", () -> orders.getAdapter().getCount() == 10);
    }

    @Test
    public void customerCancelsAnOrderAwaitingConfirmation() {
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1001, 0);
        // An order still awaiting confirmation offers the customer exactly two operations;
        // "modify" only opens the order form with from set to modify_order.
        assertEquals(Arrays.asList("修改订单", "取消订单"), operations(detail));
        operate(detail, "修改订单");
        Intent modify = nextStarted(detail);
        assertOpens(OrderActionActivity.class, modify);
        assertEquals("modify_order", modify.getStringExtra("from"));

        operate(detail, "取消订单");
        // Cancelling asks for a reason in the latest dialog; the store then holds status 7 and
        // that reason, and a reopened detail hides the operation bar.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input)).setText("工地停工");
        reason.findViewById(R.id.tv_ok).performClick();
        idleUntil("the detail closes", detail::isFinishing);
        assertTrue(ShadowToast.showedToast("需求已提交"));
        assertEquals(7, num(order(1001), "status"));
        assertEquals("工地停工", str(order(1001), "cancel_reason"));
        OrderDetailActivity again = detail(1001, 0);
        assertEquals("已取消", text(again, R.id.tv_status));
        assertEquals(View.GONE, again.findViewById(R.id.ll_operation).getVisibility());
    }

    @Test
    public void customerModifiesAWaitingOrderAndThePlantApproves() {
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1002, 0);
        operate(detail, "修改订单");
        ModifyOrder1Activity modify = openNext(detail, ModifyOrder1Activity.class);
        // The form is filled from the order, so the cube is typed over only once the current value
        // of 30 is shown.
        idleUntil("the order's cube", () -> "30".equals(text(modify, R.id.et_project_cube)));
        type(modify, R.id.et_project_cube, "35");
        tap(modify.findViewById(R.id.tv_action));
        idleUntil("the form closes", modify::isFinishing);
        assertEquals("修改待确认", str(order(1002), "modify_status_name"));
        // A modification is stored as pending; project_cube keeps its old value until the plant
        // answers.
        assertEquals("kept until the plant answers", "30", str(order(1002), "project_cube"));

        logIn(PLANT);
        OrderDetailActivity plant = detail(1002, 0);
        // The plant sees the old and the new value together in one text, the old one formatted as
        // 30.0.
        assertEquals("30.0立方米 35立方米", text(plant, R.id.tv_cube));
        assertEquals(Arrays.asList("同意修改", "拒绝修改"), operations(plant));
        operate(plant, "同意修改");
        idleUntil("the detail closes", plant::isFinishing);
        assertEquals("35", str(order(1002), "project_cube"));
        // Approving applies the change, removes the pending change object and clears the
        // modification status name.
        assertFalse(order(1002).has("change"));
        assertEquals("", str(order(1002), "modify_status_name"));
        assertEquals("35 立方米", text(detail(1002, 0), R.id.tv_cube));
    }

    @Test
    public void plantRefusesACustomersChange() {
        // Builds a pending time change directly in the store, as a customer's modification would
        // leave it.
        JsonObject change = new JsonObject();
        change.addProperty("project_time", "2025-06-29 08:00:00");
        order(1002).add("change", change);
        order(1002).addProperty("modify_status_name", "修改待确认");
        logIn(PLANT);
        OrderDetailActivity plant = detail(1002, 0);
        // Like the cube, the plan time shows old then new value while the change is pending.
        assertEquals("2025-06-28 07:30:00 2025-06-29 08:00:00", text(plant, R.id.tv_jhjz));
        operate(plant, "拒绝修改");
        idleUntil("the detail closes", plant::isFinishing);
        // Refusing drops the change object and leaves project_time as it was.
        assertFalse(order(1002).has("change"));
        assertEquals("2025-06-28 07:30:00", str(order(1002), "project_time"));
        assertEquals("2025-06-28 07:30:00", text(detail(1002, 0), R.id.tv_jhjz));
    }

    @Test
    public void plantConfirmsOrRefusesProduction() {
        logIn(PLANT);
        OrderDetailActivity first = detail(1001, 0);
        assertEquals(Arrays.asList("确认生产", "拒绝生产"), operations(first));
        operate(first, "确认生产");
        Intent confirm = nextStarted(first);
        assertOpens(OrderComfirmActivity.class, confirm);
        assertEquals(1001, confirm.getIntExtra("orderId", 0));
        // Confirming production opens the confirm form and finishes the detail at once, with no
        // wait for the server.
        assertTrue(first.isFinishing());

        OrderDetailActivity detail = detail(1001, 0);
        operate(detail, "拒绝生产");
        // Refusing production needs no typed reason: the dialog is confirmed empty and the store
        // records a fixed refusal reason.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil("the detail closes", detail::isFinishing);
        assertEquals(7, num(order(1001), "status"));
        assertEquals("搅拌厂拒绝生产", str(order(1001), "cancel_reason"));
    }

    @Test
    public void anOperationTheOrderNoLongerAllowsIsRefused() {
        logIn(PLANT);
        OrderDetailActivity detail = detail(1001, 0);
        // The store row is cancelled after the detail has loaded, so the screen still offers an
        // operation that the server must now refuse.
        order(1001).addProperty("status", 7);  // cancelled meanwhile by the customer
        operate(detail, "拒绝生产");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil("the server's answer", () -> ShadowToast.showedToast("订单已取消,不能取消订单"));
        // On a refusal the detail stays open and no cancel reason is written.
        assertFalse(detail.isFinishing());
        assertEquals("", str(order(1001), "cancel_reason"));
    }

    @Test
    public void customerCancelsAConfirmedOrderThePlantAgrees() {
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1002, 0);
        operate(detail, "取消订单");
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input)).setText("设计变更");
        reason.findViewById(R.id.tv_ok).performClick();
        idleUntil("the detail closes", detail::isFinishing);
        // Cancelling an order that is already confirmed only asks: status stays 2 with a pending
        // cancel status name until the plant agrees.
        assertEquals("asked only", 2, num(order(1002), "status"));
        assertEquals("取消待确认", str(order(1002), "cancel_status_name"));

        logIn(PLANT);
        OrderDetailActivity plant = detail(1002, 0);
        assertEquals(Arrays.asList("同意取消", "拒绝取消"), operations(plant));
        operate(plant, "同意取消");
        // After agreeing, the plant's detail reloads in place instead of closing, so the wait is
        // for the status text.
        idleUntil("the reload", () -> "已取消".equals(text(plant, R.id.tv_status)));
        assertEquals(7, num(order(1002), "status"));
        assertEquals("设计变更", str(order(1002), "cancel_reason"));
    }

    @Test
    public void haulierSolvesTheExceptionAndCallsThePlant() {
        logIn(EXPRESS);
        OrderDetailActivity detail = detail(1006, 0);
        assertEquals("车辆故障", text(detail, R.id.tv_error));
        // Order 1006 carries an exception reported from one of its waybills, and the detail shows
        // the reporting driver.
        assertEquals("reported by waybill 5004's driver", "赵师傅", text(detail, R.id.tv_error_report));
        tap(detail.findViewById(R.id.tv_call_plant));
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses whatever phone text the detail shows, so the two are checked
        // against each other.
        assertEquals("tel:" + text(detail, R.id.tv_ybcdh), dial.getDataString());

        tap(detail.findViewById(R.id.tv_resolved));
        idleUntil("the detail closes", detail::isFinishing);
        assertTrue(ShadowToast.showedToast("异常已解决"));
        // Resolving the exception puts the order back to status 4.
        assertEquals("under way again", 4, num(order(1006), "status"));
    }

    @Test
    public void orderAgainOpensTheFormForTheFinishedOrder() {
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1005, 1);
        tap(detail.findViewById(R.id.tv_again));
        Intent form = nextStarted(detail);
        assertOpens(OrderActionActivity.class, form);
        // Ordering again opens the order form with from set to order_again and the finished
        // order's id.
        assertEquals(Arrays.asList("order_again", 1005), Arrays.asList(form.getStringExtra("from"), form.getIntExtra("orderId", 0)));
    }

    @Test
    public void waybillListShowsTheItemsTrackRefreshesAndOpensAnItem() {
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1004, 1);
        assertEquals("运单列表", text(detail, R.id.tv_more));
        tap(detail.findViewById(R.id.ll_more));
        OrderTraceListActivity trace = openNext(detail, OrderTraceListActivity.class);
        ListView items = trace.findViewById(R.id.listview);
        // The expected row count is the number of waybill items the store holds for order 1004.
        long count = Server.store().table("waybill_items").stream().filter(w -> num(w, "order_id") == 1004).count();
        idleUntil("the order's items", () -> items.getAdapter().getCount() == count);
        assertEquals("the first item's track", "浙A23456 轨迹图", text(trace, R.id.tv_show_car_no));
        assertEquals(View.VISIBLE, trace.findViewById(R.id.fl_map).getVisibility());

        // Marking item 5001 delivered (delivery_status 30) makes the first row read as delivered
        // after the pull, and its track area is then hidden.
        item(5001).addProperty("delivery_status", 30);
        pull(trace.findViewById(R.id.refresh1), 400);
        idleUntil("delivered after the pull", () -> items.getAdapter().getCount() == count && "配送完成".equals(rows(items, R.id.tv_status).get(0)));
        assertEquals("no track to show", View.GONE, trace.findViewById(R.id.fl_map).getVisibility());

        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_detail).performClick();
        WayBillDetailActivity item = openNext(trace, WayBillDetailActivity.class);
        idleUntil("the item's detail", () -> "浙A23456".equals(text(item, R.id.tv_plate_no)));
    }

    @Test
    public void orderTraceScreenShowsTheDetailReturnsSoilAndListsTheItems() {
        logIn(PLANT);
        // OrderTraceActivity is opened straight from an Intent, with nothing in the app navigating
        // to it.
        OrderTraceActivity trace = open(OrderTraceActivity.class, new Intent().putExtra("orderId", 1004));
        View info = detailTab(trace, "配送中");
        tap(info.findViewById(R.id.tv_tuitu));
        Dialog soil = ShadowDialog.getLatestDialog();
        ((EditText) soil.findViewById(R.id.et_input)).setText(".");
        soil.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入数值", ShadowToast.getTextOfLatestToast());
        ((EditText) soil.findViewById(R.id.et_input)).setText("2");
        soil.findViewById(R.id.tv_ok).performClick();
        idleUntil("the soil kept on the first item", () -> "2.0".equals(str(item(5001), "return_volume")));

        // The tab strip is searched for the view whose text is the waybill tab's title, since the
        // test has no other handle on that tab.
        tap(find(trace.findViewById(R.id.magic_indicator), "运单信息"));
        Fragment waybills = fragment(trace, OrderTraceFragment.class);
        idleUntil("the trace tab's items", () -> waybills != null && waybills.getView() != null
                && ((ListView) waybills.getView().findViewById(R.id.listview)).getAdapter().getCount() > 0);
        assertEquals("车牌号:浙A23456", rows(waybills.getView().findViewById(R.id.listview), R.id.tv_car_no).get(0));
    }

    @Test
    public void soilReturnedOnAnOrderWithoutItemsIsRefused() {
        logIn(PLANT);
        OrderTraceActivity trace = open(OrderTraceActivity.class, new Intent().putExtra("orderId", 1001));
        // Order 1001 has no waybill items, so returning soil on it ends in a toast instead of a
        // stored volume.
        tap(detailTab(trace, "待确认").findViewById(R.id.tv_tuitu));
        Dialog soil = ShadowDialog.getLatestDialog();
        ((EditText) soil.findViewById(R.id.et_input)).setText("2");
        soil.findViewById(R.id.tv_ok).performClick();
        assertEquals("暂无运单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waybillListWhoseFirstItemIsDeliveredTakesAPickAndARefreshOfFewerItems() {
        // Item 5001 is delivered and 8001 is under way, and the third point of 5001's track is
        // moved to 8001 so the picked item has a path to place a marker from.
        item(5001).addProperty("delivery_status", 30);
        item(8001).addProperty("delivery_status", 20);
        track(5001).get(2).addProperty("waybill_item_id", 8001);
        logIn(CUSTOMER);
        OrderDetailActivity detail = detail(1004, 1);
        tap(detail.findViewById(R.id.ll_more));
        OrderTraceListActivity trace = openNext(detail, OrderTraceListActivity.class);
        ListView items = trace.findViewById(R.id.listview);
        idleUntil("the order's items", () -> items.getAdapter().getCount() == 3);
        // The first item is delivered, so no track is shown until a row is picked.
        assertEquals(View.GONE, trace.findViewById(R.id.fl_map).getVisibility());
        // Row 2 is item 8001; picking it shows its plate and the map.
        click(items, 2);
        assertEquals("浙A34567 轨迹图", text(trace, R.id.tv_show_car_no));
        assertEquals("the picked item's track shown", View.VISIBLE, trace.findViewById(R.id.fl_map).getVisibility());
        idleUntil("its marker", () -> marker(trace) != null);
        Marker picked = marker(trace);

        // Moving item 8001 to another order makes the next refresh return two items; the screen
        // must then fall back to the first item and remove the old marker.
        item(8001).addProperty("order_id", 1003);   // no longer the order's
        pull(trace.findViewById(R.id.refresh1), 400);
        idleUntil("the items left", () -> items.getAdapter().getCount() == 2);
        assertEquals("the first picked again", "配送完成", rows(items, R.id.tv_status).get(0));
        assertTrue("the picked item's marker gone", picked.isRemoved());
    }

    @Test
    public void orderTraceTabTakesARefreshOfFewerItemsAndAPathLandingAfterItIsLeft() {
        // Same setup as the waybill list test, but on the trace screen's waybill tab, and the
        // first point's time is made unreadable so the first item's path request fails.
        item(8001).addProperty("delivery_status", 20);
        track(5001).get(2).addProperty("waybill_item_id", 8001);
        JsonObject point = track(5001).get(0);
        long time = point.get("time").getAsLong();
        point.addProperty("time", "x");   // the first item's path fails
        logIn(PLANT);
        // The controller is kept so the screen can be taken through pause, stop and destroy later
        // in the test.
        ActivityController<OrderTraceActivity> controller = Robolectric.buildActivity(OrderTraceActivity.class, new Intent().putExtra("orderId", 1004)).setup();
        OrderTraceActivity trace = controller.get();
        tap(find(trace.findViewById(R.id.magic_indicator), "运单信息"));
        Fragment waybills = fragment(trace, OrderTraceFragment.class);
        View tab = waybills.getView();
        ListView items = tab.findViewById(R.id.listview);
        idleUntil("the order's items", () -> items.getAdapter().getCount() == 3);
        click(items, 2);
        idleUntil("the picked item's marker", () -> marker(waybills) != null);
        Marker picked = marker(waybills);
        item(8001).addProperty("order_id", 1003);   // no longer the order's
        pull(tab.findViewById(R.id.refresh), 400);
        idleUntil("the items left", () -> items.getAdapter().getCount() == 2);
        // After the row count drops, pending replies are let land before checking that the picked
        // item's marker was removed.
        letRepliesLand();
        assertTrue("the picked item's marker gone", picked.isRemoved());
        // Restores the point's time so the next path request can succeed.
        point.addProperty("time", time);

        // the page's reply run on its own: the first item's path is asked for, and the screen left before it lands
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This second pull is driven by hand: one main-looper task runs at a time until the items
        // show, bounded at 10 seconds, so later queued work such as the path reply is still
        // pending.
        pull(tab.findViewById(R.id.refresh), 400);
        long end = System.currentTimeMillis() + 10000;
        while (items.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
        }
        // The screen is destroyed with replies still pending, and idle(100) then lets them arrive
        // on the destroyed screen; the test only needs this to end without an exception.
        controller.pause().stop().destroy();
        idle(100);
    }

    @Test
    public void haulierOpensAnOrderOrTheWaybillsOfOneUnderWay() {
        MainActivity main = logInToMain(EXPRESS);
        idleUntil("the home tab", () -> fragment(main, ExpressIndexFragment.class) != null && fragment(main, ExpressIndexFragment.class).getView() != null);
        ListView rows = fragment(main, ExpressIndexFragment.class).getView().findViewById(R.id.listview);
        idleUntil("the haulier's orders", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        // Rows are located by order id, since their positions depend on the home list's order.
        click(rows, position(rows, 1002));
        OrderDetailActivity detail = openNext(main, OrderDetailActivity.class);
        idleUntil("the detail", () -> "待生产".equals(text(detail, R.id.tv_status)));
        // For the haulier the detail of 1002 hides the comment, order-again, logistics and
        // operation blocks.
        for (int block : new int[]{R.id.ll_comment, R.id.tv_again, R.id.ll_wl, R.id.ll_operation}) {
            assertEquals(View.GONE, detail.findViewById(block).getVisibility());
        }

        // A tap on order 1004, which is under way, opens its waybill list instead of the detail.
        click(rows, position(rows, 1004));
        WayBillListActivity waybills = openNext(main, WayBillListActivity.class);
        ListView items = waybills.findViewById(R.id.listview);
        long count = Server.store().table("waybill_items").stream().filter(w -> num(w, "order_id") == 1004).count();
        idleUntil("the order's items", () -> items.getAdapter().getCount() == count);

        // Opened directly, the same order's detail offers the haulier an exception report, which
        // opens the error form.
        OrderDetailActivity delivering = detail(1004, 0);
        operate(delivering, "上报异常");
        assertOpens(OrderErrorActivity.class, nextStarted(delivering));
    }

    // ---- helpers ----

    /** The order trace screen's detail tab once it shows the order in that status. */
    private static View detailTab(OrderTraceActivity trace, String status) {
        // Waits until the fragment exists, has a view and shows the given status, so callers never
        // touch a half-loaded tab.
        idleUntil("the detail tab", () -> fragment(trace, OrderDetailFragment.class) != null && fragment(trace, OrderDetailFragment.class).getView() != null
                && status.equals(text(fragment(trace, OrderDetailFragment.class).getView(), R.id.tv_status)));
        return fragment(trace, OrderDetailFragment.class).getView();
    }

    /** Opens the order detail as a screen of the app would, once the server's detail is shown. */
    private OrderDetailActivity detail(int orderId, int from) {
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId).putExtra("from", from));
        // Ready means the status text is filled and the most recent dialog is no longer showing.
        idleUntil("the detail", () -> !text(detail, R.id.tv_status).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    private static List<String> operations(OrderDetailActivity detail) {
        // A hidden operation bar counts as no operations, so assertions can compare it against an
        // empty list.
        if (detail.findViewById(R.id.ll_operation).getVisibility() != View.VISIBLE) {
            return new ArrayList<>();
        }
        return rows(detail.findViewById(R.id.grid_view), R.id.tv_name);
    }

    /** Taps the operation with that label in the detail's grid. */
    private static void operate(OrderDetailActivity detail, String label) {
        // The label must be one of the shown operations; its index in the grid's rows is the
        // position clicked.
        click(detail.findViewById(R.id.grid_view), operations(detail).indexOf(label));
    }

    /** The texts of one view in each row the list's adapter makes. */
    private static List<String> rows(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is made for every row with no convertView, so rows off screen are read
            // too, not only laid-out children.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    private static void click(AdapterView<?> list, int position) {
        // The row position is passed as the id too, and the main looper is idled so the click's
        // handlers have run on return.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static int position(ListView rows, int orderId) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((IndexModel.InfoBean) rows.getAdapter().getItem(i)).getOrder_id() == orderId) {
                return i;
            }
        }
        // Fails the test when no row of the home list has that order id.
        throw new AssertionError("no row of order " + orderId);
    }

    /** A finger drawn down (dy > 0: refresh) or up (load more) across the refresh layout. */
    private static void pull(View refresh, int dy) {
        // Starts a quarter of the way down the layout and moves in ten steps of dy/10 over 100 ms,
        // lifting at 120 ms; with dy 400 the finger ends 400 px lower, with -400 as far higher.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 4f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static View ordersTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab 1 is the orders tab; the tap goes to the custom view's parent, the tab view itself.
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        idleUntil("the orders tab", () -> fragment(main, OrderFragment.class) != null && fragment(main, OrderFragment.class).getView() != null);
        return fragment(main, OrderFragment.class).getView();
    }

    private static View find(View root, String text) {
        // Depth-first search in child order; the first TextView whose whole text matches wins,
        // null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The marker that a trace screen's map holds, null before any is placed. */
    private static Marker marker(Object screen) {
        // Reads the private field "marker" by reflection, so it works for any screen object that
        // declares one, activity or fragment.
        return ReflectionHelpers.getField(screen, "marker");
    }

    private static JsonObject item(int id) {
        // Finds a waybill item row by id; Optional.get throws when the store has no such item.
        return Server.store().table("waybill_items").stream().filter(w -> num(w, "waybill_item_id") == id).findFirst().get();
    }
}
