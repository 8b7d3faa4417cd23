/*
 * Robolectric tests drive the haulier's screens against Server.store(), checking views and the
 * stored rows after each action. The field main holds the main activity of the last login through
 * tab, and fromWorkspace and nextStarted(main) read it, so a test must call tab before using them.
 * Unlike the adapter counts in the workspace tests, most helpers here read the row views laid out
 * on screen (getChildCount, getChildAt), so waits also require the rows to be drawn. Some tests
 * change the seed rows before logging in to force full pages or failing replies.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.ExpressIndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillListActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.SignActivity;
import com.alrovio.xbjs.htz.app.ui.index.express.AddPlantActivity;
import com.alrovio.xbjs.htz.app.ui.index.express.OrderManagerActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.ExpressWorkSpaceFragment;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import backend.Server;

/**
 * The haulier's jobs end to end against the replacement server (stubs/server): the waybill manager, plants,
 * drivers, cars, the report export and the statistics page.
 */
public class ExpressJobsTest extends JobTest {

    /**
     * This haulier's data has express_id 1: its waybill items, drivers and cars all carry that id.
     */
    private static final String HAULIER = "13800000003";
    /** A haulier with no plant bound yet (unverified) and no email (seed id 12001). */
    private static final String NEW_HAULIER = "13800012001";

    /**
     * Set by tab and reused by fromWorkspace and by the nextStarted(main) checks.
     */
    private MainActivity main;

    @Test
    public void waybillManagerCountsEachStateAndOpensTheOrder() {
        View home = tab(HAULIER, ExpressIndexFragment.class);
        // the home's trace rows: the order under way opens its waybills, another its detail (E1)
        ListView traces = home.findViewById(R.id.listview);
        // Waits until the rows are laid out, since the statuses below come from the child views.
        idleUntil("the trace rows", () -> traces.getChildCount() > 0);
        List<String> statuses = texts(traces, R.id.tv_status);
        // The order under way (1004) opens its waybill list; the last waiting row (1003) opens the
        // order detail.
        tapRow(traces, statuses.indexOf("配送中"));
        assertOpensOrder(WayBillListActivity.class, 1004, nextStarted(main));
        tapRow(traces, statuses.lastIndexOf("待配送"));
        assertOpensOrder(OrderDetailActivity.class, 1003, nextStarted(main));

        home.findViewById(R.id.tv_order).performClick();
        OrderManagerActivity manager = openNext(main, OrderManagerActivity.class);
        ListView tabs = manager.findViewById(R.id.left_listview);
        ListView items = manager.findViewById(R.id.listview);
        // Five status tabs, and the item rows drawn.
        idleUntil("the tabs and items", () -> tabs.getChildCount() == 5 && items.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shown.add(text(tabs.getChildAt(i), R.id.tv_name) + " " + text(tabs.getChildAt(i), R.id.tv_num));
        }
        List<JsonObject> mine = Server.store().table("waybill_items");
        mine.removeIf(w -> w.get("express_id").getAsInt() != 1);
        // Expected labels come from counting this haulier's items by delivery_status: 10 is 待配送,
        // 20 is 配送中, 30 is 已完成 and 90 is 异常单.
        assertEquals(Arrays.asList("全部 " + mine.size(), "待配送 " + count(mine, 10), "配送中 " + count(mine, 20),
                "已完成 " + count(mine, 30), "异常单 " + count(mine, 90)), shown);
        // The first tab, 全部, lists every item of the haulier.
        assertEquals(mine.size(), items.getAdapter().getCount());

        tapRow(tabs, 1);
        // Every row shown must say 待配送, and there must be as many rows as items with status 10.
        idleUntil("the waiting items", () -> texts(items, R.id.tv_status).equals(Collections.nCopies(count(mine, 10), "待配送")));
        tapRow(items, 0);
        assertOpensOrder(OrderDetailActivity.class, 1003, nextStarted(manager));
        tapRow(tabs, 2);
        // Exactly one item is under way.
        idleUntil("the item under way", () -> texts(items, R.id.tv_status).equals(Arrays.asList("配送中")));
        tapRow(items, 0);
        assertOpensOrder(WayBillListActivity.class, 1004, nextStarted(manager));
    }

    @Test
    public void plantBoundFromTheHomeVerifiesTheHaulierAndIsListed() {
        View home = tab(NEW_HAULIER, ExpressIndexFragment.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_add).getVisibility());
        home.findViewById(R.id.tv_add).performClick();
        AddPlantActivity add = openNext(main, AddPlantActivity.class);
        // The settlement types load first, and the first one is shown as the default.
        eventually("the first settlement type", "按方量结算", () -> text(add, R.id.tv_ks));

        type(add, R.id.et_contract, "WL12001");
        // Focus in and then out of the contract field starts the lookup, as with the bind screen.
        add.findViewById(R.id.et_contract).requestFocus();
        add.findViewById(R.id.tv_phone).requestFocus();
        eventually("the contract's plant", "宏达混凝土搅拌站", () -> text(add, R.id.tv_plant_name));
        add.findViewById(R.id.tv_ks).performClick();
        // Picking the second type shows its description and stores settlement_type 2.
        pick(1);
        assertEquals("按运输车次结算", text(add, R.id.tv_desc));

        add.findViewById(R.id.btn_action).performClick();
        // An empty plant phone is refused before any request is sent.
        assertEquals("no phone", "手机号不能为空", ShadowToast.getTextOfLatestToast());
        idle(10);  // a user's second tap: the first one's debounce is over
        type(add, R.id.tv_phone, "057188012002");
        add.findViewById(R.id.btn_action).performClick();
        idleUntil("the plant bound", add::isFinishing);
        // The partners row with id 12001 is the one matched by contract WL12001.
        JsonObject contract = row("partners", "id", 12001);
        assertEquals(2, contract.get("settlement_type").getAsInt());
        assertEquals("057188012002", contract.get("plant_phone").getAsString());
        assertEquals("verified", 2, Server.store().user(NEW_HAULIER).get("verify_status").getAsInt());
        // Binding a plant verifies the haulier and hides the home's add row.
        assertEquals("the home's 添加 hidden", View.GONE, home.findViewById(R.id.ll_add).getVisibility());

        fragment(main, ExpressWorkSpaceFragment.class).getView().findViewById(R.id.ll_plant_manager).performClick();
        PlantManagerActivity plants = openNext(main, PlantManagerActivity.class);
        ListView list = plants.findViewById(R.id.listview);
        idleUntil("the plant listed", () -> texts(list, R.id.tv_express_plant_name).equals(Arrays.asList("宏达混凝土搅拌站")));
        assertEquals(Arrays.asList("057188012002"), texts(list, R.id.tv_express_plant_phone));
    }

    @Test
    public void plantEditedThenRemovedInThePlantManager() {
        PlantManagerActivity plants = fromWorkspace(HAULIER, R.id.ll_plant_manager, PlantManagerActivity.class);
        ListView list = plants.findViewById(R.id.listview);
        idleUntil("the plant", () -> texts(list, R.id.tv_express_plant_name).equals(Arrays.asList("恒通一号搅拌站")));

        tapRow(list, 0);
        AddPlantActivity edit = openNext(plants, AddPlantActivity.class);
        // In edit mode the contract and the phone are locked; only the settlement type can change.
        assertEquals("WL2024001", text(edit, R.id.et_contract));
        assertFalse("contract locked", edit.findViewById(R.id.et_contract).isEnabled());
        assertFalse("phone locked", edit.findViewById(R.id.tv_phone).isEnabled());
        assertEquals("按方量结算", text(edit, R.id.tv_ks));
        edit.findViewById(R.id.tv_ks).performClick();
        pick(1);
        edit.findViewById(R.id.btn_action).performClick();
        idleUntil("the change saved", edit::isFinishing);
        assertEquals(2, row("partners", "id", 1).get("settlement_type").getAsInt());

        // Both counts are required: the adapter must hold the reloaded row and the row view must
        // be drawn before it is long-pressed.
        idleUntil("the reloaded row", () -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performLongClick();
        okDialog();
        idleUntil("the plant removed", () -> list.getChildCount() == 0);
        assertNull(row("partners", "id", 1));
    }

    @Test
    public void driverAddedEditedAndUnboundAndTheNewOneLogsIn() {
        DriverManagerActivity drivers = fromWorkspace(HAULIER, R.id.ll_driver_manager, DriverManagerActivity.class);
        ListView list = drivers.findViewById(R.id.listview);
        idleUntil("the drivers", () -> names(list).equals(Arrays.asList("赵师傅", "钱师傅")));

        ShadowView.clickOn(drivers.findViewById(R.id.ll_more));
        DriverAddActivity add = openNext(drivers, DriverAddActivity.class);
        type(add, R.id.et_name, "孙师傅");
        // A new driver becomes a DRIVER user of express 1 with this phone, and can later log in
        // with it.
        type(add, R.id.et_phone, "13800012002");
        type(add, R.id.et_licence, "330100199001010033");
        add.findViewById(R.id.btn_action).performClick();
        idleUntil("the driver listed", () -> names(list).equals(Arrays.asList("赵师傅", "钱师傅", "孙师傅")));
        JsonObject driver = Server.store().user("13800012002");
        assertEquals("DRIVER", driver.get("role_type").getAsString());
        assertEquals(1, driver.get("express_id").getAsInt());

        // Row 2 is the driver just added.
        tapRow(list, 2);
        DriverAddActivity edit = openNext(drivers, DriverAddActivity.class);
        assertEquals("330100199001010033", text(edit, R.id.et_licence));
        type(edit, R.id.et_name, "孙志强");
        edit.findViewById(R.id.btn_action).performClick();
        idleUntil("the new name listed", () -> names(list).equals(Arrays.asList("赵师傅", "钱师傅", "孙志强")));
        assertEquals("孙志强", driver.get("user_name").getAsString());

        // Row 0, 赵师傅, is the user with phone 13800000004; unbinding sets that user's express_id to
        // 0 instead of deleting the user.
        list.getChildAt(0).performLongClick();
        okDialog();
        idleUntil("the driver unbound", () -> names(list).equals(Arrays.asList("钱师傅", "孙志强")));
        assertEquals(0, Server.store().user("13800000004").get("express_id").getAsInt());

        logIn("13800012002");
        assertEquals("DRIVER", app().getModel().getUser_info().getRole_type());
    }

    @Test
    public void carsAddedEditedFreedAndDeletedAndTheFreedOneIsOfferedAtCheckIn() {
        CarManagerActivity cars = fromWorkspace(HAULIER, R.id.ll_car_manager, CarManagerActivity.class);
        AbsListView grid = cars.findViewById(R.id.listview);
        idleUntil("all cars", () -> texts(grid, R.id.tv_name).equals(Arrays.asList("01", "02", "03")));
        // Filter tabs: 02 is the car currently working, 01 and 03 are idle.
        cars.findViewById(R.id.tv_working).performClick();
        idleUntil("the running car", () -> texts(grid, R.id.tv_name).equals(Arrays.asList("02")));
        cars.findViewById(R.id.tv_out_work).performClick();
        idleUntil("the idle cars", () -> texts(grid, R.id.tv_name).equals(Arrays.asList("01", "03")));
        cars.findViewById(R.id.tv_all).performClick();
        idleUntil("all cars again", () -> grid.getChildCount() == 3);

        ShadowView.clickOn(cars.findViewById(R.id.ll_more));
        CarAddActivity add = openNext(cars, CarAddActivity.class);
        type(add, R.id.et_car_no, "浙A45678");
        type(add, R.id.et_no, "04");
        type(add, R.id.et_licence, "330100000004");
        add.findViewById(R.id.tv_color).performClick();
        pick(1);
        add.findViewById(R.id.tv_type).performClick();
        pick(1);
        // Picking the second car type, 天泵, resets the length list to its first entry, 46米; pick(2)
        // then picks 52米, which is stored as car_volume.
        assertEquals("the pump's first length", "46米", text(add, R.id.tv_type1));
        add.findViewById(R.id.tv_type1).performClick();
        pick(2);
        add.findViewById(R.id.btn_action).performClick();
        idleUntil("the car listed", () -> texts(grid, R.id.tv_name).equals(Arrays.asList("01", "02", "03", "04")));
        JsonObject added = row("cars", "car_no", "04");
        // A new car has no driver, shown as driver_id 0.
        assertEquals(Arrays.asList("浙A45678", "BLUE", "天泵", "52米", "0"), Arrays.asList(added.get("plate_no").getAsString(),
                added.get("plate_color").getAsString(), added.get("car_type").getAsString(), added.get("car_volume").getAsString(),
                added.get("driver_id").getAsString()));

        tapRow(grid, 0);
        CarAddActivity edit = openNext(cars, CarAddActivity.class);
        // Car 01 opens in edit mode, with its stored color 黄色.
        assertEquals(Arrays.asList("确认修改", "黄色"), Arrays.asList(text(edit, R.id.btn_action), text(edit, R.id.tv_color)));
        type(edit, R.id.et_licence, "330100000011");
        edit.findViewById(R.id.btn_action).performClick();
        // Waits for the edit to close and the grid to show all four cars again before tapping the
        // next row.
        idleUntil("the change saved, the list reloaded", () -> edit.isFinishing() && grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
        assertEquals("330100000011", row("cars", "id", 1).get("driving_licence").getAsString());

        tapRow(grid, 1);
        CarAddActivity untie = openNext(cars, CarAddActivity.class);
        // Car 02 has a driver, so its screen offers unbinding, which sets driver_id to 0.
        assertEquals("确认解绑", text(untie, R.id.btn_action));
        untie.findViewById(R.id.btn_action).performClick();
        idleUntil("car 02 freed, the list reloaded", () -> untie.isFinishing() && grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
        assertEquals(0, row("cars", "id", 2).get("driver_id").getAsInt());

        // Child 2 is car 03.
        grid.getChildAt(2).performLongClick();
        okDialog();
        idleUntil("car 03 deleted", () -> texts(grid, R.id.tv_name).equals(Arrays.asList("01", "02", "04")));
        assertNull(row("cars", "id", 3));

        logIn("13800000004");
        SignActivity sign = open(SignActivity.class, null);
        AbsListView offered = sign.findViewById(R.id.grid_view);
        // The driver's check-in offers only the cars without a driver: the freed 02, the idle 01
        // and the new 04.
        idleUntil("the idle cars offered", () -> texts(offered, R.id.tv_name).equals(Arrays.asList("01", "02", "04")));
    }

    @Test
    public void reportExportAsksForTheEmailThenTheWindowAndCreatesTheTask() {
        // NEW_HAULIER has no email, so the report entry first asks for one.
        tab(NEW_HAULIER, ExpressWorkSpaceFragment.class).findViewById(R.id.ll_scbb).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.et_input)).setText("wu.example.com");
        email.findViewById(R.id.tv_ok).performClick();
        // An address without "@" is refused with a toast, and the dialog stays open.
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        assertTrue("kept open: nothing sent", email.isShowing());
        ((EditText) email.findViewById(R.id.et_input)).setText("wu@example.com");
        email.findViewById(R.id.tv_ok).performClick();
        // The second dialog is found by its tv_up view, which only the time-window dialog has.
        idleUntil("the window dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_up) != null);
        assertEquals("wu@example.com", Server.store().user(NEW_HAULIER).get("email").getAsString());

        Dialog window = ShadowDialog.getLatestDialog();
        // Each end opens a picker, and confirming keeps the picker's value; both texts are read
        // back after the loop.
        for (int end : new int[]{R.id.tv_up, R.id.tv_down}) {
            window.findViewById(end).performClick();
            okDialog();
        }
        String start = ((TextView) window.findViewById(R.id.tv_up)).getText().toString();
        String finish = ((TextView) window.findViewById(R.id.tv_down)).getText().toString();
        window.findViewById(R.id.tv_ok).performClick();
        eventually(null, "导出报表成功", ShadowToast::getTextOfLatestToast);
        JsonObject task = Server.store().table("tasks").get(0);
        // The task has type 3 and is tied to the haulier's user id 12001 and the chosen window.
        assertEquals(Arrays.asList("3", "12001", start, finish), Arrays.asList(task.get("type").getAsString(),
                task.get("user_id").getAsString(), task.get("start_time").getAsString(), task.get("end_time").getAsString()));
    }

    @Test
    public void statisticsOpensTheUrlTheCodeBuilds() {
        tab(HAULIER, ExpressWorkSpaceFragment.class).findViewById(R.id.ll_tjxx).performClick();
        Intent page = nextStarted(main);
        assertOpens(ContractActivity.class, page);
        assertEquals("统计信息", page.getStringExtra("title"));
        // The statistics page is opened with this fixed URL.
        assertEquals("http://api.app.example/statistic/index", page.getStringExtra("url"));
    }

    @Test
    public void aFullPageFollowedByAnEmptyOneKeepsItsRowsShown() {
        // the haulier's 10 waybill items, 10 cars, 10 plants: one full page each, the next empty
        addCopies("cars", row("cars", "id", 1), "id", 7);
        addCopies("partners", row("partners", "id", 1), "id", 9);
        logIn(HAULIER);
        OrderManagerActivity orders = open(OrderManagerActivity.class, null);
        CarManagerActivity cars = open(CarManagerActivity.class, null);
        PlantManagerActivity plants = open(PlantManagerActivity.class, null);
        AbsListView[] lists = {orders.findViewById(R.id.listview), cars.findViewById(R.id.listview), plants.findViewById(R.id.listview)};
        idleUntil("the full pages", () -> Arrays.stream(lists).allMatch(l -> l.getAdapter().getCount() == 10));
        // Asks for the next page directly, without the pull-up gesture.
        orders.onLoadMore(null);
        cars.onLoadMore(null);
        plants.onLoadMore(null);
        letRepliesLand();
        for (AbsListView list : lists) {
            assertEquals(10, list.getAdapter().getCount());
        }
        // The order and car screens have their own state layout, state_layout1, while the plant
        // screen uses the activity's own state layout.
        assertEquals("rows shown, no 暂无订单", StateLayout.CONTENT_STATE_HIDE, ((StateLayout) orders.findViewById(R.id.state_layout1)).getContentState());
        assertEquals("rows shown, no 没有相关车辆", StateLayout.CONTENT_STATE_HIDE, ((StateLayout) cars.findViewById(R.id.state_layout1)).getContentState());
        assertEquals("rows shown, no 暂无工程", StateLayout.CONTENT_STATE_HIDE, plants.getStateLayout().getContentState());
    }

    @Test
    public void aReloadTakesTheRowsItClearedOffTheScreenAtOnce() {
        logIn(HAULIER);
        DriverManagerActivity drivers = open(DriverManagerActivity.class, null);
        CarManagerActivity cars = open(CarManagerActivity.class, null);
        ListView list = drivers.findViewById(R.id.listview);
        AbsListView grid = cars.findViewById(R.id.listview);
        idleUntil("the drivers and cars", () -> list.getChildCount() == 2 && grid.getChildCount() == 3);
        // Holding the store's lock keeps the reload replies back, so the assertions see the lists
        // between the request and its reply.
        synchronized (Server.store()) {  // the server answers only after this block
            drivers.getSmartRefreshLayout().autoRefresh();
            cars.findViewById(R.id.tv_working).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The reload must clear the rows at once, so no old row can be tapped while the
            // request is pending.
            assertEquals("no driver row left to tap", 0, list.getChildCount());
            assertEquals("no car left to tap", 0, grid.getChildCount());
        }
    }

    @Test
    public void aPlantIsAddedOnlyWithTheSettlementTypes() {
        row("partners", "id", 12001).addProperty("settlement_type", "x");  // the settlement list fails
        logIn(NEW_HAULIER);
        AddPlantActivity add = open(AddPlantActivity.class, null);
        type(add, R.id.et_contract, "WL12001");
        add.findViewById(R.id.et_contract).requestFocus();
        add.findViewById(R.id.tv_phone).requestFocus();
        eventually("the contract's plant", "宏达混凝土搅拌站", () -> text(add, R.id.tv_plant_name));
        type(add, R.id.tv_phone, "057188012002");
        // With the settlement list failing, nothing can be picked and the button stays disabled
        // even after contract and phone are filled.
        assertFalse("no settlement type to send", add.findViewById(R.id.btn_action).isEnabled());
    }

    @Test
    public void waybillManagerClosesWhenItsCountsFail() {
        // A non-numeric status makes the count request fail, and the manager then closes itself.
        row("waybill_items", "express_id", 1).addProperty("delivery_status", "x");
        logIn(HAULIER);
        OrderManagerActivity manager = open(OrderManagerActivity.class, null);
        idleUntil("the screen closed", manager::isFinishing);
    }

    // ---- helpers ----

    /** Logs in, opens the main screen and answers the view of its tab of that fragment. */
    private View tab(String phone, Class<? extends Fragment> type) {
        // Also stores the main activity in main for the later nextStarted(main) and fromWorkspace
        // calls.
        main = logInToMain(phone);
        return tab(main, type);
    }

    /** Logs in, taps a workspace entry and opens the screen it starts. */
    private <T extends Activity> T fromWorkspace(String phone, int entry, Class<T> screen) {
        tab(phone, ExpressWorkSpaceFragment.class).findViewById(entry).performClick();
        return openNext(main, screen);
    }

    private static void assertOpensOrder(Class<? extends Activity> screen, int orderId, Intent intent) {
        assertOpens(screen, intent);
        assertEquals(orderId, intent.getIntExtra("orderId", 0));
    }

    private static void tapRow(AbsListView list, int row) {
        // row is both the child index and the position, so this holds only while the first visible
        // row is position 0.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }

    /** The text of one view of each row shown, without its label ("状态:"). */
    private static List<String> texts(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Removes everything up to the first ASCII or full-width colon, so "状态:配送中" becomes
            // "配送中"; text without a colon is left unchanged.
            texts.add(text(list.getChildAt(i), id).replaceFirst("^[^:：]*[:：]", ""));
        }
        return texts;
    }

    private static List<String> names(ListView drivers) {
        return texts(drivers, R.id.tv_express_driver_name);
    }

    /** Taps a row of the drop-down list shown last. */
    private static void pick(int row) {
        // Reads the last popup shown, so it must follow the tap that opens the drop-down.
        ListView rows = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        idle(10);
        tapRow(rows, row);
    }

    /** Taps 确定 on the dialog shown last. */
    private static void okDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the last dialog is already closed, so a dialog left over from an earlier step
        // is not tapped by mistake.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static int count(List<JsonObject> items, int status) {
        // Counts items whose delivery_status equals the given status code.
        return (int) items.stream().filter(w -> w.get("delivery_status").getAsInt() == status).count();
    }

    private static JsonObject row(String table, String key, Object value) {
        // Both sides are compared as strings, so numeric and text keys match alike, for example
        // ("partners", "id", 12001); it returns null when no row matches.
        return Server.store().table(table).stream().filter(r -> r.get(key).getAsString().equals(String.valueOf(value)))
                .findFirst().orElse(null);
    }
}
