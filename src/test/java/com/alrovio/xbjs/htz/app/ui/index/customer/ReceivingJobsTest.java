/*
 * Drives the customer's and the plant's home jobs through real activities under Robolectric. Each
 * test logs in by phone, opens a screen directly or follows a tap from the home tab, then waits
 * with eventually or idleUntil until lists and labels match the rows held in Server.store(). Tests
 * also edit that shared store directly, both to set up a case (moving items onto one order,
 * changing order statuses) and to check the effect of a tap. The helpers read list rows through
 * the adapter, read the home badge by catching its drawText calls, decode the receipt QR with
 * ZXing and replay a finger's pull-up on the refresh layout. Within a test the order of steps
 * matters: a list must have loaded before a row is clicked, and debounced buttons need an idle
 * between taps.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.index.IndexFragment;
import com.alrovio.xbjs.htz.app.ui.order.OrderErrorActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.DispatchActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.ErrorOrderActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import backend.Server;

/**
 * The customer home's 消息, 收货 and 异常 jobs and the waybill screens behind them (receipt QR, the plant's return
 * soil, an exception report), through the app's own screens against the replacement server (stubs/server).
 */
public class ReceivingJobsTest extends JobTest {

    /**
     * The customer's login. Its records in the store carry user_id and customer_id 1, which the
     * store filters below rely on.
     */
    private static final String CUSTOMER = "13800000001";
    /**
     * The plant's login, used where the 退土 action has to be offered.
     */
    private static final String PLANT = "13800000002";

    @Test
    public void messagesAreFilteredReadAndDeletedAndTheHomeBadgeDrops() {
        MainActivity main = logInToMain(CUSTOMER);
        View home = homeView(main);
        // The count is read from what the BadgeHelper paints, so "2" is the two unread messages
        // that the 未读 filter lists below.
        eventually("unread on the home", "2", () -> badge(home.findViewById(R.id.tv_message)));
        home.findViewById(R.id.tv_message).performClick();
        MessageActivity messages = openNext(main, MessageActivity.class);
        ListView list = messages.findViewById(R.id.listview);
        eventually("newest first", "[订单配送中, 订单已确认, 运输调度变更, 订单已完成]", () -> rows(list, R.id.tv_message_title).toString());
        messages.findViewById(R.id.tv_no_read).performClick();
        eventually("未读", "[订单配送中, 订单已确认]", () -> rows(list, R.id.tv_message_title).toString());
        messages.findViewById(R.id.tv_read).performClick();
        eventually("已读", "[运输调度变更, 订单已完成]", () -> rows(list, R.id.tv_message_title).toString());
        messages.findViewById(R.id.tv_all).performClick();
        eventually("全部", 4, () -> rows(list, R.id.tv_message_title).size());

        // The first row is the newest message, id 2. Opening it marks it read on the server, so
        // its status turns 1 and the home badge falls from 2 to 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageDetailActivity detail = openNext(messages, MessageDetailActivity.class);
        eventually("the detail", "订单配送中", () -> text(detail, R.id.tv_message_title));
        assertEquals("2025-06-20 07:10:00", text(detail, R.id.tv_message_time));
        assertTrue(text(detail, R.id.tv_message_content).endsWith("您的订单1004已开始配送。"));
        assertEquals(1, message(2).get("status").getAsInt());
        eventually("the home's badge", "1", () -> badge(home.findViewById(R.id.tv_message)));

        // a long press deletes one
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(3, null, list), 3, 3);
        // The long-press listener is called directly with a view built by the adapter, because row
        // 3 may not be a laid-out child. Row 3 is message 3, the oldest, and tapping the dialog's
        // tv_ok confirms its deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        eventually("deleted", 3, () -> rows(list, R.id.tv_message_title).size());
        assertNull(message(3));

        // 编辑 → 全选 → 标为已读, then 删除
        ShadowView.clickOn(messages.findViewById(R.id.ll_more));
        messages.findViewById(R.id.tv_select).performClick();
        assertEquals("反选", text(messages, R.id.tv_select));
        idle(10);   // the binding's click debounce
        messages.findViewById(R.id.tv_merge_read).performClick();
        // Polls the store rather than the screen, because marking rows read changes no title that
        // rows() could compare.
        idleUntil("all read", () -> message(1).get("status").getAsInt() == 1);
        idle(10);   // the same debounce: the server may have answered before any idle
        messages.findViewById(R.id.tv_delete).performClick();
        // The delete counts as done only once no message row with user_id 1 is left in the store.
        idleUntil("all deleted", () -> Server.store().table("messages").stream().noneMatch(m -> m.get("user_id").getAsInt() == 1));
        eventually("the list emptied", 0, () -> rows(list, R.id.tv_message_title).size());
    }

    @Test
    public void editModeNeitherReloadsTheLastShortPageNorOffersDeletedRows() {
        logIn(CUSTOMER);
        MessageActivity messages = open(MessageActivity.class, null);
        ListView list = messages.findViewById(R.id.listview);
        // The four rows fit in one page, so this short page is also the last one.
        eventually("the only page", 4, () -> rows(list, R.id.tv_message_title).size());
        tap(messages.findViewById(R.id.ll_more));   // 编辑
        tap(messages.findViewById(R.id.ll_more));   // 取消
        // Edit mode is turned on and then off before this pull-up. The count staying at 4 shows
        // that no page was fetched again and appended.
        pullUp(list, messages.findViewById(R.id.refresh1));
        assertEquals("no page asked again", 4, rows(list, R.id.tv_message_title).size());

        tap(messages.findViewById(R.id.ll_more));
        // In edit mode a click only toggles selection by position, so a null view is enough. Rows
        // 0 and 2 mix an unread and a read message.
        list.performItemClick(null, 0, 0);   // 订单配送中, unread
        list.performItemClick(null, 2, 2);   // 运输调度变更, read
        tap(messages.findViewById(R.id.tv_delete));
        eventually("deleted", "[订单已确认, 订单已完成]", () -> rows(list, R.id.tv_message_title).toString());
        // After the delete, neither of the edit toolbar's two actions is shown.
        assertFalse("标为已读 hidden", messages.findViewById(R.id.tv_merge_read).isShown());
        assertFalse("删除 hidden", messages.findViewById(R.id.tv_delete).isShown());
    }

    @Test
    public void itemsOfAFullLastPageStayShownWhenTheNextPageIsEmpty() {
        logIn(CUSTOMER);
        // Puts every waybill item on order 1004, so its list holds exactly one full page of ten.
        for (JsonObject item : Server.store().table("waybill_items")) {
            item.addProperty("order_id", 1004);   // ten, a page
        }
        WayBillListActivity items = open(WayBillListActivity.class, new Intent().putExtra("orderId", 1004));
        ListView list = items.findViewById(R.id.listview);
        eventually("a full page", 10, () -> rows(list, R.id.tv_car_no).size());
        // This pull asks for a second page that comes back empty. The state layout's last child,
        // its empty view, must stay hidden and the ten rows must remain.
        pullUp(list, items.getSmartRefreshLayout());
        ViewGroup state = items.getStateLayout();
        assertFalse("no 暂无运单 over the rows", state.getChildAt(state.getChildCount() - 1).isShown());
        assertEquals(10, rows(list, R.id.tv_car_no).size());
    }

    @Test
    public void contactTappedWithoutTheItemsDetailDoesNothing() {
        logIn(CUSTOMER);
        // The store has no item with id 1, so the detail load is refused with a toast and no plant
        // phone is known. Tapping call must then start no activity.
        WayBillDetailActivity detail = openDetail(1);   // no such item
        idleUntil("the refusal", () -> "运单不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowView.clickOn(detail.findViewById(R.id.tv_call_plant1));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void receivingListsOrderItemsAndTheDetailShowsTrackQrAndPlantPhone() throws Exception {
        MainActivity main = logInToMain(CUSTOMER);
        homeView(main).findViewById(R.id.tv_shouhuo).performClick();
        DispatchActivity dispatch = openNext(main, DispatchActivity.class);
        ListView orders = dispatch.findViewById(R.id.listview);
        eventually("orders under way", "[工程名称：滨江花园二期]", () -> rows(orders, R.id.tv_project_name).toString());
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        WayBillListActivity items = openNext(dispatch, WayBillListActivity.class);
        ListView list = items.findViewById(R.id.listview);
        // Each row joins its plate and status texts with a space. The three rows give order 1004's
        // items in the list's own order.
        eventually("order 1004's items", "[车牌号:浙A23456 配送中, 车牌号:浙A12345 配送完成, 车牌号:浙A34567 待配送]",
                () -> rows(list, R.id.tv_car_no, R.id.tv_status).toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        WayBillDetailActivity detail = openNext(items, WayBillDetailActivity.class);
        eventually("the item", "浙A23456", () -> text(detail, R.id.tv_plate_no));
        assertEquals("配送中", text(detail, R.id.tv_status));
        assertEquals("12.0 立方米", text(detail, R.id.tv_cube));
        assertEquals("恒通一号搅拌站", text(detail, R.id.tv_ybcmc));
        assertEquals("顺达物流有限公司", text(detail, R.id.tv_wl));
        assertEquals("13800000001", text(detail, R.id.tv_owner));
        assertTrue("the map", detail.findViewById(R.id.map).isShown());
        // detail.points fills in after the track request answers. Three points arrive, and the
        // marker sits on the last one.
        idleUntil("the track", () -> detail.points.size() == 3);
        assertEquals("the marker's point, the last", 120.1862, detail.points.get(2).longitude, 1e-9);

        ShadowView.clickOn(detail.findViewById(R.id.tv_sure));
        // Takes the bitmap from the QR dialog's ImageView and decodes it, so the check is on the
        // encoded text and not just on an image being shown.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        assertEquals("customer5001", decode(qr));

        // The plant's phone goes out as ACTION_DIAL with a tel: URI. That opens the dialer without
        // placing a call.
        ShadowView.clickOn(detail.findViewById(R.id.tv_call_plant1));
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188000001", dial.getDataString());
    }

    @Test
    public void plantReturnsSoilFromAnItemUnderWay() {
        logIn(PLANT);
        WayBillDetailActivity detail = openDetail(5001);
        // tv_tuitu_cube reads 0.0 before any return. After 2.5 is submitted the detail reloads,
        // and the store's return_volume holds the same 2.5.
        eventually("the item", "0.0立方米", () -> text(detail, R.id.tv_tuitu_cube));
        assertTrue("退土 for the plant", detail.findViewById(R.id.tv_tuitu).isShown());
        ShadowView.clickOn(detail.findViewById(R.id.tv_tuitu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("2.5");
        dialog.findViewById(R.id.tv_ok).performClick();
        eventually("reloaded", "2.5立方米", () -> text(detail, R.id.tv_tuitu_cube));
        assertEquals(2.5, item(5001).get("return_volume").getAsDouble(), 0);
    }

    @Test
    public void returnOverTheLoadOrOnAnItemNoLongerUnderWayIsRefused() {
        logIn(PLANT);
        WayBillDetailActivity detail = openDetail(5001);
        eventually("the item", "12.0 立方米", () -> text(detail, R.id.tv_cube));
        ShadowView.clickOn(detail.findViewById(R.id.tv_tuitu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("1.2.");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入数值", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("12.5");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("不能大于总方量", ShadowToast.getTextOfLatestToast());
        assertTrue("kept for editing", dialog.isShowing());

        // Changes the item in the store after the detail has loaded. The next submit reaches the
        // server, which refuses it with 运单不在配送中 and writes no return_volume.
        item(5001).addProperty("delivery_status", 30);   // received meanwhile
        ((EditText) dialog.findViewById(R.id.et_input)).setText("2");
        dialog.findViewById(R.id.tv_ok).performClick();
        idleUntil("the refusal", () -> "运单不在配送中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("nothing returned", item(5001).has("return_volume"));
    }

    @Test
    public void exceptionReportedOnAnItemMarksItsOrder() {
        logIn(CUSTOMER);
        WayBillDetailActivity detail = openDetail(5001);
        ShadowView.clickOn(detail.findViewById(R.id.tv_send_error));
        OrderErrorActivity report = openNext(detail, OrderErrorActivity.class);
        ListView kinds = report.findViewById(R.id.listview);
        eventually("the kinds", "[车辆故障, 交通拥堵延误, 混凝土质量问题, 方量不符, 现场无法浇筑]", () -> rows(kinds, R.id.tv_name).toString());
        // Kind 2 is picked before kind 0. The saved reason lists them in that pick order, joined
        // by a comma.
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ShadowView.clickOn(report.findViewById(R.id.ll_more));
        // Tapping ll_more sends the report. The report screen finishing marks the answer as
        // handled, so the store can be checked after it.
        idleUntil("the report sent", report::isFinishing);
        assertTrue(ShadowToast.showedToast("上报异常成功"));
        JsonObject order = order(1004);
        // The report puts order 1004 into status 6, the status the exception list shows, and sets
        // its item's delivery_status to 90.
        assertEquals(6, order.get("status").getAsInt());
        assertEquals("混凝土质量问题,车辆故障", order.get("exception_reason").getAsString());
        assertEquals(90, item(5001).get("delivery_status").getAsInt());

        ErrorOrderActivity errors = open(ErrorOrderActivity.class, null);
        ListView list = errors.findViewById(R.id.listview);
        // Two orders are now listed: one was already in status 6, and the second row is the one
        // just reported, as the reason check shows.
        eventually("in the exception list", "[订单状态：异常订单, 订单状态：异常订单]", () -> rows(list, R.id.tv_status).toString());
        assertEquals("异常原因：混凝土质量问题,车辆故障", rows(list, R.id.tv_error).get(1));
    }

    @Test
    public void exceptionOrderOpensItsDetail() {
        MainActivity main = logInToMain(CUSTOMER);
        homeView(main).findViewById(R.id.tv_error).performClick();
        ErrorOrderActivity errors = openNext(main, ErrorOrderActivity.class);
        ListView list = errors.findViewById(R.id.listview);
        // Only order 1006 starts in status 6, so the list opens with its single row.
        eventually("status 6 orders", "[异常原因：车辆故障]", () -> rows(list, R.id.tv_error).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row click starts OrderDetailActivity with orderId as an extra. nextStarted reads
        // that intent without launching the screen.
        Intent next = nextStarted(errors);
        assertOpens(OrderDetailActivity.class, next);
        assertEquals(1006, next.getIntExtra("orderId", 0));
    }

    @Test
    public void receivingAndExceptionListsShowOrdersFoundByARefreshAfterAnEmptyLoad() {
        logIn(CUSTOMER);
        // Each screen first loads with its order hidden, then finds it on refresh. The status
        // numbers are the ones each list shows (4 receiving, 6 exception).
        refreshFindsTheOrder(DispatchActivity.class, 1004, 4);
        refreshFindsTheOrder(ErrorOrderActivity.class, 1006, 6);
    }

    @Test
    public void receivingAndExceptionListsLetGoOfTheirRowsOnAPull() {
        logIn(CUSTOMER);
        // Each screen is filled with all the customer's orders in its status, then scrolled during
        // a refresh.
        scrolledWhileRefreshing(DispatchActivity.class, 4);
        scrolledWhileRefreshing(ErrorOrderActivity.class, 6);
    }

    // ---- helpers ----

    /** All the customer's orders in the status: a full page shown, then pulled and scrolled while the first page is on its way. */
    private void scrolledWhileRefreshing(Class<? extends Activity> screen, int status) {
        // Moves every order of customer 1 into the status, so the list reaches at least the full
        // page of ten that is awaited below.
        Server.store().orders().stream().filter(o -> o.get("customer_id").getAsInt() == 1).forEach(o -> o.addProperty("status", status));
        Activity shown = open(screen, null);
        ListView list = shown.findViewById(R.id.listview);
        eventually("a full page", 10, () -> list.getAdapter().getCount());
        ((SmartRefreshLayout) shown.findViewById(R.id.refresh)).autoRefresh();
        // Scrolling a full height while the refresh is pending makes the list ask its adapter for
        // rows during the reload. The test passes when ten rows come back.
        list.scrollListBy(list.getHeight());
        eventually("the first page back", 10, () -> list.getAdapter().getCount());
    }

    private View homeView(MainActivity main) {
        // IndexFragment and its view attach only after MainActivity starts, so the wait covers
        // both before the view is returned.
        idleUntil("the home tab", () -> fragment(main, IndexFragment.class) != null && fragment(main, IndexFragment.class).getView() != null);
        return fragment(main, IndexFragment.class).getView();
    }

    /** The screen opened while the order is elsewhere shows its empty view; a refresh once it is back shows it. */
    private void refreshFindsTheOrder(Class<? extends Activity> screen, int orderId, int status) {
        // Status 5 is in neither screen's list (receiving shows 4, exceptions 6), so the first
        // load finds nothing and shows the empty view.
        order(orderId).addProperty("status", 5);
        Activity shown = open(screen, null);
        ListView list = shown.findViewById(R.id.listview);
        ViewGroup state = shown.findViewById(R.id.state_layout);
        // The state layout's last child is its empty view. It is read once, so the same view can
        // be checked as shown and then as gone.
        View empty = state.getChildAt(state.getChildCount() - 1);
        assertEquals("暂无相关订单", text(empty, R.id.tv_tip));
        idleUntil("the empty view", empty::isShown);
        order(orderId).addProperty("status", status);
        ((SmartRefreshLayout) shown.findViewById(R.id.refresh)).autoRefresh();
        // Once the order is back in the list's status, the refresh must bring exactly that one
        // row.
        eventually("the order found", 1, () -> rows(list, R.id.tv_status).size());
        assertFalse(screen.getSimpleName() + ": the empty view gone", empty.isShown());
    }

    /** Scrolls the list to its end and pulls it up as a finger does, then waits for any page that asks for to land. */
    private static void pullUp(ListView list, SmartRefreshLayout refresh) {
        // Selecting the last row scrolls the list to its end, so the drag that follows reaches the
        // load-more footer instead of pulling to refresh.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle(50);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // y falls from 400 to 350 to 20 and is released at 20, with events 20 ms apart: a
        // 380-pixel upward drag.
        float[] ys = {400, 350, 20, 20};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], 100, ys[i], 0));
        }
        // The content child's translationY returning to 0 means the footer has closed, so any page
        // that was asked for has landed.
        idleUntil("the load over", () -> refresh.getChildAt(0).getTranslationY() == 0);
    }

    private WayBillDetailActivity openDetail(int item) {
        // Every direct open passes the same status extras. Differences between tests therefore
        // come only from the item id and the logged-in role.
        Intent intent = new Intent(app(), WayBillDetailActivity.class).putExtra("wayItemId", item).putExtra("status", 20).putExtra("status_", "");
        return open(WayBillDetailActivity.class, intent);
    }

    /** The texts of the given ids in each row of the list (as its adapter draws them, seen or scrolled to), joined by a space. */
    private static List<String> rows(ListView list, int... ids) {
        // getView(i, null, list) builds a new row for every position, so rows scrolled off screen
        // are read too. For example, plate and status give "车牌号:浙A23456 配送中".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(String.join(" ", Arrays.stream(ids).mapToObj(id -> ((TextView) row.findViewById(id)).getText()).toArray(CharSequence[]::new)));
        }
        return rows;
    }

    private static void eventually(String message, int expected, Supplier<Integer> shown) {
        // Compares as strings, so the shared eventually reports both the expected and the shown
        // value in one form.
        eventually(message, String.valueOf(expected), () -> String.valueOf(shown.get()));
    }

    private static JsonObject message(int id) {
        // Gives null when no message has the id, which is how a deletion is asserted. item()
        // instead throws from get() when the id is missing.
        return Server.store().table("messages").stream().filter(m -> m.get("message_id").getAsInt() == id).findFirst().orElse(null);
    }
    private static JsonObject item(int id) {
        return Server.store().table("waybill_items").stream().filter(w -> w.get("waybill_item_id").getAsInt() == id).findFirst().get();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Reads the pixels row by row, with the width as stride, into one ARGB array.
        // HybridBinarizer thresholds it, and QRCodeReader returns the text or throws if it finds
        // no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The number a BadgeHelper draws beside the target ("" when hidden), as HomeLoadsTest reads it. */
    private static String badge(View target) {
        // The badge is taken to be the last child of the target's parent.
        ViewGroup box = (ViewGroup) target.getParent();
        BadgeHelper badge = (BadgeHelper) box.getChildAt(box.getChildCount() - 1);
        StringBuilder drawn = new StringBuilder();
        if (badge.getVisibility() == View.VISIBLE) {
            // A Canvas whose drawText records its text captures the number the badge paints
            // without reading any pixels. A badge that is not VISIBLE gives "".
            badge.draw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text);
                }
            });
        }
        return drawn.toString();
    }
}
