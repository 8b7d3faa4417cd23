/*
 * Drives the plant account's screens under Robolectric against the in-process backend store
 * reached through Server.store(), and checks each job both on screen and in the store rows it
 * changes. Each test logs in as PLANT and may edit the store first (supply, verify_status) to
 * shape the server's replies. It then clicks, types, taps rows or long-presses through the real
 * activities, dialogs and drop-downs. The helpers at the end turn store rows and list adapters
 * into comparable strings (openOrders against orders), locate rows by id, and build the touch and
 * key events that rows, drop-downs and the contract field react to. Store edits must come before
 * the login or screen opening whose replies they should shape.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.PlantIndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.customer.AccountActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.MessageActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.PlanListActivity;
import com.alrovio.xbjs.htz.app.ui.index.plant.BindProjectActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.ErrorOrderActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.ui.order.plant.OrderComfirmActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.CommentCenterActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.PlantWorkSpaceFragment;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.MemberActivity;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import backend.Server;

/**
 * The plant's jobs (project filter, projects, hauliers, confirming production, workspace entries) through its own
 * screens against the replacement server (stubs/server).
 */
public class PlantJobsTest extends JobTest {

    /**
     * Login of the plant account; the store rows checked below use plant_id 1 for it, and
     * Server.store().user(PLANT) reaches its user record.
     */
    private static final String PLANT = "13800000002";

    @Test
    public void homeFilterKeepsTheTickedProjectsOrdersAndShortcutsOpen() {
        // Hands contract HT11009 to the plant before login, so the filter sheet lists three
        // projects: the plant's own 1 and 2 plus 11009.
        supply(11009);
        MainActivity main = logInToMain(PLANT);
        ListView home = homeList(main);
        // Before any filter the home must list every open order of the plant, compared as the
        // string form of the ids, newest first.
        eventually("all open orders", openOrders(p -> true), () -> orders(home));

        fragment(main, PlantIndexFragment.class).getView().findViewById(R.id.tv_project).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView projects = sheet.findViewById(R.id.listview);
        // The sheet's adapter fills in after a reply, so all three rows must be there before their
        // positions are looked up.
        idleUntil("the plant's projects 1, 2, 11009", () -> projects.getAdapter().getCount() == 3);
        // Ticks projects by id, not by fixed row, since position scans the adapter for the row
        // whose project id matches.
        tap(projects, position(projects, 2));
        tap(projects, position(projects, 11009));
        sheet.findViewById(R.id.tv_ok).performClick();
        // The predicate mirrors the ticks: only orders whose project_id is 2 or 11009 stay in the
        // expected list.
        eventually("project 2's open orders only", openOrders(p -> p == 2 || p == 11009), () -> orders(home));

        View view = fragment(main, PlantIndexFragment.class).getView();
        view.findViewById(R.id.tv_error).performClick();
        assertOpens(ErrorOrderActivity.class, nextStarted(main));
        idle(10);  // taps a moment apart: the bindings' debouncing
        view.findViewById(R.id.iv_plan).performClick();
        assertOpens(PlanListActivity.class, nextStarted(main));
        idle(10);
        view.findViewById(R.id.tv_message).performClick();
        assertOpens(MessageActivity.class, nextStarted(main));
    }

    @Test
    public void projectIsBoundFromTheHomeAndCreatedFromTheProjectManager() {
        // Sets the user's verify_status to 1 before login; with it the home shows the ll_add
        // block, which is the way into BindProjectActivity here.
        Server.store().user(PLANT).addProperty("verify_status", 1);
        MainActivity main = logInToMain(PLANT);
        idleUntil("the home tab", () -> fragment(main, PlantIndexFragment.class) != null
                && fragment(main, PlantIndexFragment.class).getView() != null);
        View add = fragment(main, PlantIndexFragment.class).getView().findViewById(R.id.ll_add);
        assertEquals("unverified", View.VISIBLE, add.getVisibility());
        add.findViewById(R.id.tv_add).performClick();
        BindProjectActivity bind = openNext(main, BindProjectActivity.class);
        assertEquals("绑定工程", text(bind, R.id.tv_title));
        // The lookup reply fills the project, company, user and first site fields that the next
        // assertions read.
        lookUp(bind, "HT11010");
        eventually("the contract's project", "钱塘湾花园", () -> text(bind, R.id.tv_project_name));
        assertEquals("宏达建工有限公司", text(bind, R.id.tv_company_name));
        assertEquals("李明", text(bind, R.id.tv_user_name));
        assertEquals("first site", "1号地块", text(bind, R.id.tv_site));
        // Opens the site drop-down and picks its second row (index 1); the store later records
        // that site's name and id 11002.
        ShadowView.clickOn(bind.findViewById(R.id.tv_site));
        pick(1);
        assertEquals("2号地块", text(bind, R.id.tv_site));
        type(bind, R.id.et_project_address, "江东大道9号");
        ShadowView.clickOn(bind.findViewById(R.id.btn_action));
        idleUntil("bound", bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // add is the view captured before binding, so this checks that the live home fragment
        // reacted to the bind by itself.
        assertEquals("BindEvent hides 添加", View.GONE, add.getVisibility());
        // The bind must write a project row for HT11010 with the chosen site, set the contract's
        // plant_id to 1 and move the user's verify_status from 1 to 2.
        JsonObject project = find("projects", "contract_no", "HT11010");
        assertEquals("2号地块", project.get("site_name").getAsString());
        assertEquals("11002", project.get("site_id").getAsString());
        assertEquals(1, find("contracts", "contract_no", "HT11010").get("plant_id").getAsInt());
        assertEquals(2, Server.store().user(PLANT).get("verify_status").getAsInt());

        // Opened with no Intent extras; the manager lists the plant's projects 1 and 2 plus the
        // one just bound.
        PlantProjectManagerActivity manager = open(PlantProjectManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.listview);
        idleUntil("projects 1, 2 and the one bound", () -> list.getAdapter().getCount() == 3);
        // ll_more opens the same BindProjectActivity in create mode, told apart by its title.
        ShadowView.clickOn(manager.findViewById(R.id.ll_more));
        BindProjectActivity create = openNext(manager, BindProjectActivity.class);
        assertEquals("新建工程", text(create, R.id.tv_title));
        lookUp(create, "HT11011");
        // HT11011 has a single site, so it is preselected without using the drop-down.
        eventually("its only site", "主楼", () -> text(create, R.id.tv_site));
        ShadowView.clickOn(create.findViewById(R.id.btn_action));
        idleUntil("created", create::isFinishing);
        assertTrue(ShadowToast.showedToast("新建成功"));
        // The new project must appear at row 0 of the manager list, which is still open, without
        // the test reloading it.
        eventually("listed first on CreateProjectEvent", "工程名称：运河湾公寓", () -> rowText(list, 0, R.id.tv_project_name));
    }

    @Test
    public void projectManagerPagesDeletesAndOpensMembers() {
        // Nine supplied contracts plus the plant's projects 1 and 2 give 11 projects, one more
        // than the first page of 10 holds.
        supply(11001, 11002, 11003, 11004, 11005, 11006, 11007, 11008, 11009);  // 11 projects
        MainActivity main = logInToMain(PLANT);
        idleUntil("the workspace tab", () -> fragment(main, PlantWorkSpaceFragment.class) != null
                && fragment(main, PlantWorkSpaceFragment.class).getView() != null);
        fragment(main, PlantWorkSpaceFragment.class).getView().findViewById(R.id.ll_project_manager).performClick();
        PlantProjectManagerActivity manager = openNext(main, PlantProjectManagerActivity.class);
        ListView list = manager.findViewById(R.id.listview);
        idleUntil("the first page", () -> list.getAdapter().getCount() == 10);
        // Scrolling row 9 into view reaches the end of the list, which loads the next page holding
        // only the 11th project.
        shown(list, 9);
        idleUntil("scrolled to the end: the next page", () -> list.getAdapter().getCount() == 11);
        assertEquals("工程名称：滨江花园二期", rowText(list, 10, R.id.tv_project_name));

        // The delete confirmed on row 0 is checked against project 11009's store row, whose status
        // becomes 2; the row stays listed and is redrawn with another background colour, read back
        // by building row 0's view afresh from the adapter.
        longPress(list, 0);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定删除工程“瓶窑镇中心小学”吗？", ((TextView) sure.findViewById(R.id.tv_content)).getText().toString());
        sure.findViewById(R.id.tv_ok).performClick();
        idleUntil("the row greyed", () -> ((ColorDrawable) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.ll_back).getBackground()).getColor() == 0xFFF0F3F9);
        assertEquals("disabled", 2, find("projects", "project_id", 11009).get("status").getAsInt());

        // Row 10, the last one loaded, opens the members screen with projectId and companyId 1.
        tap(list, 10);
        Intent members = nextStarted(manager);
        assertEquals(1, members.getIntExtra("projectId", 0));
        assertEquals(1, members.getIntExtra("companyId", 0));
        assertOpens(MemberActivity.class, members);
        // The captured Intent is then opened for real to check that the members list loads project
        // 1's three members.
        ListView people = open(MemberActivity.class, members).findViewById(R.id.listview);
        idleUntil("project 1's members", () -> people.getAdapter().getCount() == 3);
    }

    @Test
    public void aLookupCountsOnlyForTheContractStillTypedAndBringsOnlyItsOwnSites() {
        logIn(PLANT);
        BindProjectActivity bind = open(BindProjectActivity.class, null);
        lookUp(bind, "HT11010");
        type(bind, R.id.et_contract, "HT11011");  // typed on while the lookup is on its way
        // Once every pending reply is handled, the HT11010 answer must be ignored because the
        // field now holds another contract: no project name, and the action button stays disabled.
        letRepliesLand();
        assertEquals("", text(bind, R.id.tv_project_name));
        assertFalse(bind.findViewById(R.id.btn_action).isEnabled());

        lookUp(bind, "HT11010");
        eventually("its first site", "1号地块", () -> text(bind, R.id.tv_site));
        // A second lookup replaces the first one's sites; HT11001 has none, so the bound project's
        // site name and id are both empty, checked together by joining them.
        lookUp(bind, "HT11001");
        eventually("a contract with no site", "无", () -> text(bind, R.id.tv_site));
        ShadowView.clickOn(bind.findViewById(R.id.btn_action));
        idleUntil("bound", bind::isFinishing);
        JsonObject project = find("projects", "contract_no", "HT11001");
        assertEquals("", project.get("site_name").getAsString() + project.get("site_id").getAsString());
    }

    @Test
    public void projectManagerKeepsAFullPageShownWhenTheNextIsEmpty() {
        // Eight supplied contracts plus projects 1 and 2 make exactly one full page of 10, so the
        // next page is empty.
        supply(11001, 11002, 11003, 11004, 11005, 11006, 11007, 11008);  // 10 projects
        logIn(PLANT);
        PlantProjectManagerActivity manager = open(PlantProjectManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.listview);
        idleUntil("the full page", () -> list.getAdapter().getCount() == 10);
        // Calls the load-more callback directly with a null layout; the empty next page must
        // neither clear the rows nor switch the state layout away from its content.
        manager.onLoadMore(null);
        letRepliesLand();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("rows shown, no 暂无工程", StateLayout.CONTENT_STATE_HIDE, manager.getStateLayout().getContentState());
    }

    @Test
    public void hauliersAreListedRemovedEditedPickedAndAddedByHand() {
        logIn(PLANT);
        ExpressManagerActivity manager = open(ExpressManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.listview);
        // Three partner rows for the plant; row 1 is a haulier without an account, shown with the
        // 待注册 suffix on its phone.
        idleUntil("the partner hauliers", () -> list.getAdapter().getCount() == 3);
        assertEquals("物流公司：安平运输队", rowText(list, 1, R.id.tv_express_name));
        assertEquals("no EXPRESS account", "联系电话：13900000007(待注册)", rowText(list, 1, R.id.tv_express_car_phone));
        assertEquals("car 2 has a driver", "可用车辆：1 辆", rowText(list, 0, R.id.tv_express_cars));

        // a long press removes partners row 11021 (haulier 11003)
        longPress(list, 2);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tv_ok).performClick();
        idleUntil("the row gone", () -> list.getAdapter().getCount() == 2);
        // find returns null when no row matches, so this proves that partner row 11021 was deleted
        // from the store.
        assertNull(find("partners", "id", 11021));

        // a tap edits the haulier in AddExpressActivity; the list reloads on AddExpressEvent
        tap(list, 1);
        AddExpressActivity edit = openNext(manager, AddExpressActivity.class);
        // The editor is pre-filled from partner 2's row, so the phone field starts with the stored
        // number.
        assertEquals("13900000007", text(edit, R.id.et_phone));
        type(edit, R.id.et_name, "周安平");
        type(edit, R.id.et_phone, "13900000008");
        ShadowView.clickOn(edit.findViewById(R.id.btn_action));
        idleUntil("edit saved", edit::isFinishing);
        eventually("reloaded", "负责人：周安平", () -> rowText(list, 1, R.id.tv_express_car_name));
        // Partner row 2 keeps its contract_no while leader_mobile takes the new number, so the
        // edit updates the existing partner instead of adding one.
        JsonObject partner = find("partners", "id", 2);
        assertEquals("13900000008", partner.get("leader_mobile").getAsString());
        assertEquals("WL2024002", partner.get("contract_no").getAsString());

        // 新建物流: the registered hauliers not added yet; picking one fills its leader
        ShadowView.clickOn(manager.findViewById(R.id.ll_more));
        SelectExpressActivity select = openNext(manager, SelectExpressActivity.class);
        // The picker preselects the first unpartnered registered haulier, and its leader arrives
        // in a separate reply.
        eventually("first one's leader", "陈刚", () -> text(select, R.id.tv_name));
        assertEquals("速通物流有限公司", text(select, R.id.tv_express));
        ShadowView.clickOn(select.findViewById(R.id.tv_express));
        pick(1);
        // Picking another haulier clears the leader until its own reply lands, and the action
        // button stays disabled meanwhile.
        assertFalse("waits for its leader", select.findViewById(R.id.btn_action).isEnabled());
        eventually("second one's leader", "刘洋", () -> text(select, R.id.tv_name));
        ShadowView.clickOn(select.findViewById(R.id.btn_action));
        idleUntil("added", select::isFinishing);
        assertTrue(ShadowToast.showedToast("物流添加成功"));
        // The added partner links haulier 11002 to plant 1.
        assertEquals(1, find("partners", "express_id", 11002).get("plant_id").getAsInt());
        // A pull-to-refresh is triggered so the list reloads from the store before row 2 is
        // checked.
        manager.getSmartRefreshLayout().autoRefresh();
        eventually("listed after the pull", "物流公司：远航运输有限公司", () -> rowText(list, 2, R.id.tv_express_name));

        // 添加物流 on the picker: one typed by hand, unregistered
        SelectExpressActivity again = open(SelectExpressActivity.class, null);
        // A second picker opened directly; its ll_more leads to the hand-entry form, which creates
        // a haulier row and its partner row.
        ShadowView.clickOn(again.findViewById(R.id.ll_more));
        AddExpressActivity add = openNext(again, AddExpressActivity.class);
        typeHaulier(add, "13900000009");
        ShadowView.clickOn(add.findViewById(R.id.btn_action));
        idleUntil("added by hand", add::isFinishing);
        // Row 3 of the manager list opened earlier; the hand-entered haulier has no account, so
        // its phone carries the suffix.
        eventually("listed", "联系电话：13900000009(待注册)", () -> rowText(list, 3, R.id.tv_express_car_phone));
        JsonObject haulier = find("hauliers", "name", "城东运输队");
        // The new haulier's id is read back from the store to find its partner row, which carries
        // the contract number typed in typeHaulier.
        assertEquals("HT11031", find("partners", "express_id", haulier.get("id").getAsInt()).get("contract_no").getAsString());
    }

    @Test
    public void aHaulierPhoneThatIsNoMobileNumberIsRefused() {
        logIn(PLANT);
        AddExpressActivity add = open(AddExpressActivity.class, null);
        // The first attempt fails on length alone; the second has eleven digits but starts with 2,
        // so it passes the form and only the server's reply refuses it, leaving the screen open
        // and no haulier row in the store.
        typeHaulier(add, "1390000000");
        assertFalse("10 digits: the button stays off", add.findViewById(R.id.btn_action).isEnabled());
        typeHaulier(add, "23900000009");
        ShadowView.clickOn(add.findViewById(R.id.btn_action));
        idleUntil("the server's refusal, toasted", () -> ShadowToast.showedToast("手机号格式不正确"));
        assertFalse(add.isFinishing());
        assertNull(find("hauliers", "name", "城东运输队"));
    }

    @Test
    public void confirmingProductionHandsTheOrderToTheTickedHauliers() {
        MainActivity main = logInToMain(PLANT);
        ListView home = homeList(main);
        // Order 1001 starts unconfirmed; status reads the text after the full-width colon in its
        // row.
        eventually("order 1001 on the home", "待确认", () -> status(home, 1001));
        tap(home, orderRow(home, 1001));
        OrderDetailActivity detail = openNext(main, OrderDetailActivity.class);
        GridView operations = detail.findViewById(R.id.grid_view);
        // Two operations are offered, and the first is clicked through performItemClick with a
        // view built from the adapter, since the grid has no row helper of its own.
        idleUntil("the operations", () -> operations.getAdapter().getCount() == 2);
        assertEquals("确认生产", rowText(operations, 0, R.id.tv_name));
        operations.performItemClick(operations.getAdapter().getView(0, null, operations), 0, 0);
        OrderComfirmActivity confirm = openNext(detail, OrderComfirmActivity.class);
        ListView list = confirm.findViewById(R.id.listview);
        idleUntil("the partner hauliers", () -> list.getAdapter().getCount() == 3);
        // Ticks rows 1 and 2, which the store check below ties to hauliers 2 and 11003, then
        // confirms and accepts the dialog.
        tap(list, 1);
        tap(list, 2);
        ShadowView.clickOn(confirm.findViewById(R.id.btn_action));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil("confirmed", confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
        JsonObject order = find("orders", "order_id", 1001);
        assertEquals("待生产", 2, order.get("status").getAsInt());
        // express_ids is compared as JSON text, so both ids and their order must match exactly.
        assertEquals("安平运输队 (2) and 捷运物流 (11003)", "[2,11003]", order.get("express_ids").toString());
        // The home list, still held from before, must refresh by itself after the confirmation.
        eventually("the home reloaded on ActionEvent", "待生产", () -> status(home, 1001));
    }

    @Test
    public void confirmingWithNoHaulierTickedIsRefused() {
        logIn(PLANT);
        // Opened directly with orderId 1001; the action button follows the ticks and is enabled
        // only while at least one haulier is ticked.
        OrderComfirmActivity confirm = open(OrderComfirmActivity.class, new Intent().putExtra("orderId", 1001));
        ListView list = confirm.findViewById(R.id.listview);
        idleUntil("the partner hauliers", () -> list.getAdapter().getCount() == 3);
        View action = confirm.findViewById(R.id.btn_action);
        assertFalse("none ticked", action.isEnabled());
        tap(list, 0);
        assertTrue(action.isEnabled());
        tap(list, 0);
        assertFalse("ticked and unticked", action.isEnabled());
        // Nothing was sent, so the order keeps status 1.
        assertEquals(1, find("orders", "order_id", 1001).get("status").getAsInt());
    }

    @Test
    public void workspaceOpensCommentsStatementAndStatistics() {
        MainActivity main = logInToMain(PLANT);
        idleUntil("the workspace tab", () -> fragment(main, PlantWorkSpaceFragment.class) != null
                && fragment(main, PlantWorkSpaceFragment.class).getView() != null);
        View workspace = fragment(main, PlantWorkSpaceFragment.class).getView();
        workspace.findViewById(R.id.ll_comment_center).performClick();
        // The comments screen is identified only by its title.
        assertEquals("评价中心", text(openNext(main, CommentCenterActivity.class), R.id.tv_title));
        workspace.findViewById(R.id.ll_scbb).performClick();
        Intent statement = nextStarted(main);
        // The statement screen is started with extra from = 1, then opened for real to read its
        // title.
        assertEquals("by project", 1, statement.getIntExtra("from", 0));
        assertOpens(AccountActivity.class, statement);
        assertEquals("对账单", text(open(AccountActivity.class, statement), R.id.tv_title));
        workspace.findViewById(R.id.ll_tjxx).performClick();
        Intent statistics = nextStarted(main);
        assertOpens(ContractActivity.class, statistics);
        // Statistics open ContractActivity with its title and URL passed as extras.
        assertEquals("统计信息", statistics.getStringExtra("title"));
        assertEquals("http://api.sample.example/statistic/index", statistics.getStringExtra("url"));
    }

    // ---- helpers ----

    private static JsonObject find(String table, String key, Object value) {
        // Linear scan of a store table that compares every value as a string, so numeric ids and
        // text keys match alike; returns the first match, or null when no row has the key with
        // that value.
        for (JsonObject row : Server.store().table(table)) {
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The plant (1) takes over the seed's free contracts HT11001 … HT11009, so their projects become its own. */
    private static void supply(int... projects) {
        for (int project : projects) {
            // Each project id n maps to contract "HT" + n; a contract missing from the seed makes
            // find return null and this call fail.
            find("contracts", "contract_no", "HT" + project).addProperty("plant_id", 1);
        }
    }

    /** Types a contract number and presses Enter. */
    private static void lookUp(BindProjectActivity bind, String contract) {
        EditText field = bind.findViewById(R.id.et_contract);
        field.setText(contract);
        // Dispatches both key actions, so a listener reacting to either the down or the up edge of
        // Enter starts the lookup.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The row of a project in the filter sheet. */
    private static int position(ListView projects, int projectId) {
        int i = 0;
        // Unlike orderRow it has no not-found result: the id must be listed, or getItem is asked
        // for rows past the last one.
        while (((ProjectListModel.InfoBean) projects.getAdapter().getItem(i)).getProject_id() != projectId) {
            i++;
        }
        return i;
    }

    private static void typeHaulier(AddExpressActivity add, String phone) {
        // Fills all four fields of the hand-entry form with a fixed contract, company and leader;
        // only the phone differs between tests.
        type(add, R.id.et_contract, "HT11031");
        type(add, R.id.et_express, "城东运输队");
        type(add, R.id.et_name, "吴东");
        type(add, R.id.et_phone, phone);
    }

    /** The plant home's order-trace list. */
    private static ListView homeList(MainActivity main) {
        // Waits until the home fragment exists and has its view, because the tab is built after
        // the main screen starts.
        idleUntil("the home tab", () -> fragment(main, PlantIndexFragment.class) != null
                && fragment(main, PlantIndexFragment.class).getView() != null);
        return fragment(main, PlantIndexFragment.class).getView().findViewById(R.id.listview);
    }

    /** The plant's open orders (neither finished nor cancelled) in the projects kept, newest first. */
    private static String openOrders(IntPredicate project) {
        // Rebuilds from the store what the home should list: orders of plant 1 whose project
        // passes the filter and whose status is neither 5 nor 7, ids sorted descending and printed
        // as a List string such as [1005, 1001], so it compares directly with orders().
        return Server.store().orders().stream()
                .filter(o -> o.get("plant_id").getAsInt() == 1 && project.test(o.get("project_id").getAsInt())
                        && o.get("status").getAsInt() != 5 && o.get("status").getAsInt() != 7)
                .map(o -> o.get("order_id").getAsInt()).sorted(Comparator.reverseOrder()).collect(Collectors.toList()).toString();
    }

    /** The orders the home lists. */
    private static String orders(ListView home) {
        // Reads the adapter's items rather than its child views, so rows off screen count too; the
        // List string format matches openOrders.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            ids.add(((IndexModel.InfoBean) home.getAdapter().getItem(i)).getOrder_id());
        }
        return ids.toString();
    }

    /** The home's row of an order, -1 when it is not listed. */
    private static int orderRow(ListView home, int orderId) {
        // Also reads adapter items, so the index it returns fits tap and rowText.
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            if (((IndexModel.InfoBean) home.getAdapter().getItem(i)).getOrder_id() == orderId) {
                return i;
            }
        }
        return -1;
    }

    /** The status an order's home row shows ("" when the order is not listed). */
    private static String status(ListView home, int orderId) {
        int row = orderRow(home, orderId);
        // The greedy pattern strips everything up to the last full-width colon, so a row text
        // "状态：待确认" yields "待确认".
        return row < 0 ? "" : rowText(home, row, R.id.tv_status).replaceFirst(".*：", "");
    }

    /** The row's view, the list scrolled to it (its layout pass waits for the next frame). */
    private static View shown(ListView list, int row) {
        // setSelection only requests the scroll; idling the main looper lets the layout run, and
        // the child index is the row minus the first visible position because the list recycles
        // views, for example row 9 with row 3 first visible is child 6.
        list.setSelection(row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int row) {
        // Passes the row's on-screen view with position and id both set to the row, which is what
        // the item-click listener receives.
        list.performItemClick(shown(list, row), row, row);
    }

    /** Holds a finger on a row until the list's long-press fires. */
    private static void longPress(ListView list, int row) {
        View child = shown(list, row);
        // The touch point is the child's centre in list coordinates.
        float x = child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press and tap timeouts plus a margin lets the pending long-press
        // callback run before ACTION_UP; releasing earlier would count as a plain click.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a row of the drop-down (MtitlePopupWindow) shown last. */
    private static void pick(int row) {
        // The drop-down is taken as the application's latest popup window.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv);
        // Its rows appear only after layout, so this waits until the requested index exists before
        // clicking that child.
        idleUntil("the drop-down's rows", () -> rows.getChildCount() > row);
        rows.performItemClick(rows.getChildAt(row), row, row);
    }
}
