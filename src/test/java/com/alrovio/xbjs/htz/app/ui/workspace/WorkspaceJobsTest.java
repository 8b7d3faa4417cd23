/*
 * Robolectric tests drive the customer's and the plant's screens through the real activities and
 * then check both what the views show and the JSON rows in Server.store(). Each test logs in
 * through the JobTest helpers, taps or types into views, and waits with idleUntil or eventually
 * because the replies come back asynchronously. Several tests change the store before logging in
 * (addProperty, addCopies), so that setup must come first. The private helpers at the end imitate
 * user input: choosing from a drop-down, turning date wheels, dragging a list up to load the next
 * page, and answering a contact pick from a one-row phone book.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.BindActivity;
import com.alrovio.xbjs.htz.app.ui.index.IndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.PlantIndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.customer.AccountActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.PlanListActivity;
import com.alrovio.xbjs.htz.app.ui.mine.SettingActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.MemberActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.MemberAddActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.ProjectManagerActivity;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import backend.Server;

/**
 * The customer's workspace and the screens customer and plant share, end to end against the replacement server
 * (stubs/server): binding a project, the project manager, members, statements, production plans, statistics and
 * the about-us page.
 */
public class WorkspaceJobsTest extends JobTest {

    /**
     * Phone numbers used to log in. CUSTOMER reaches WorkSpaceFragment, PLANT reaches
     * PlantWorkSpaceFragment, and UNVERIFIED still sees the bind banner on the home tab.
     */
    private static final String CUSTOMER = "13800000001";
    private static final String PLANT = "13800000002";
    private static final String UNVERIFIED = "13800000006";

    @Test
    public void unverifiedCustomerBindsAProjectAndIsVerified() {
        MainActivity main = logInToMain(UNVERIFIED);
        View home = tab(main, IndexFragment.class);
        // The bind row is shown only while the user is unverified; the same view is checked again
        // after binding, where it must be GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bind).getVisibility());
        tap(home.findViewById(R.id.tv_bind));
        BindActivity bind = openNext(main, BindActivity.class);

        // The lookup starts when the field loses focus, and the project, company and user fields
        // then fill in from the contract.
        enterContract(bind, "HT2024001");
        eventually("project", "滨江花园二期", () -> text(bind, R.id.tv_project_name));
        assertEquals("华建建设有限公司", text(bind, R.id.tv_company_name));
        assertEquals("the user's name", "孙丽", text(bind, R.id.tv_user_name));
        assertEquals("first department", "工程部", text(bind, R.id.tv_ks));
        tap(bind.findViewById(R.id.tv_ks));
        // Picking 材料部 instead of the first department proves the chosen department is the one
        // sent, not the default.
        pickFromPopup("材料部");
        assertEquals("材料部", text(bind, R.id.tv_ks));
        tap(bind.findViewById(R.id.btn_action));

        // Waiting for the screen to finish first means the toast and the home view are read only
        // after the bind reply has been handled.
        idleUntil("the bind screen closes", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.ll_bind).getVisibility());
        // verify_status 2 is checked twice: in the app's cached model and in the server's user
        // row, so both sides must change.
        assertEquals(2, AppContext.getInstance().getModel().getUser_info().getVerify_status());
        JsonObject user = Server.store().user(UNVERIFIED);
        assertEquals(2, user.get("verify_status").getAsInt());
        JsonObject member = member(1, UNVERIFIED);
        assertEquals("材料部", member.get("department_name").getAsString());
        // The department chosen in the popup is stored on the new member row with its id, 12.
        assertEquals(12, member.get("department_id").getAsInt());
    }

    @Test
    public void unknownContractGetsTheServersMessageAndEnablesNothing() {
        logIn(UNVERIFIED);
        BindActivity bind = open(BindActivity.class, null);
        enterContract(bind, "HT404");
        // Waits for the server's own error text; an unknown contract must leave the action button,
        // the department picker and the project name untouched.
        idleUntil("the refusal", () -> "合同号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.findViewById(R.id.btn_action).isEnabled());
        assertFalse(bind.findViewById(R.id.tv_ks).isEnabled());
        assertEquals("", text(bind, R.id.tv_project_name));
    }

    @Test
    public void unverifiedCustomerCantOpenTheProjectManager() {
        MainActivity main = logInToMain(UNVERIFIED);
        tap(tab(main, WorkSpaceFragment.class).findViewById(R.id.ll_project_manager));
        assertEquals("请先完成认证", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the toast is the only result of the tap.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void projectManagerPagesAddsAndDeletesProjects() {
        ProjectManagerActivity projects = projectManager();
        ListView list = projects.findViewById(R.id.listview);
        // The customer has 11 projects and a page holds 10, so the first load shows 10 and the
        // pull-up adds exactly one.
        idleUntil("the first page", () -> rows(list) == 10);
        pullUp(projects);
        idleUntil("the second page", () -> rows(list) == 11);
        // Projects are listed newest first, so project 1 (滨江花园二期) ends up in the last row,
        // position 10.
        assertEquals("oldest last", "滨江花园二期", projectName(list, 10));

        ShadowView.clickOn(projects.findViewById(R.id.ll_more));
        // The captured intent is passed to open so that the same BindActivity runs in add mode,
        // with isAdd set to true.
        Intent add = nextStarted(projects);
        assertTrue(add.getBooleanExtra("isAdd", false));
        BindActivity bind = open(BindActivity.class, add);
        enterContract(bind, "HT10001");
        eventually("project", "钱江新城商务中心", () -> text(bind, R.id.tv_project_name));
        tap(bind.findViewById(R.id.btn_action));
        idleUntil("the add screen closes", bind::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        // The guard returns "" while the reload has emptied the list, so projectName is never
        // asked for a row that does not exist.
        eventually("listed first after the reload", "钱江新城商务中心", () -> rows(list) > 0 ? projectName(list, 0) : "");
        JsonObject created = project("钱江新城商务中心");
        assertEquals("HT10001", created.get("contract_no").getAsString());
        // A project created by contract makes the creator a member, placed in that contractor's
        // first department.
        assertEquals("远洋建设集团有限公司's departments", "项目部", member(created.get("project_id").getAsInt(), CUSTOMER).get("department_name").getAsString());

        int row = 0;
        // The long-click listener is called directly with a freshly built row view; row 0 is the
        // project just created.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The row is redrawn with the #F0F3F9 grey once the delete is confirmed, and the project's
        // status becomes 2 on the server instead of the row being removed.
        idleUntil("the row greys", () -> background(list, row) == Color.parseColor("#F0F3F9"));
        assertEquals(2, project("钱江新城商务中心").get("status").getAsInt());
    }

    @Test
    public void membersAreListedAddedEditedAndDeleted() {
        ProjectManagerActivity projects = projectManager();
        ListView projectList = projects.findViewById(R.id.listview);
        idleUntil("the projects", () -> rows(projectList) == 10);
        pullUp(projects);
        idleUntil("project 1 on the second page", () -> rows(projectList) == 11);
        // After the second page, row 10 is project 1, the oldest one.
        projectList.performItemClick(null, 10, 10);
        MemberActivity members = openNext(projects, MemberActivity.class);
        ListView list = members.findViewById(R.id.listview);
        idleUntil("project 1's members", () -> rows(list) == 3);
        assertEquals("姓名：刘洋", rowText(list, 1, R.id.tv_project_name));

        // a contact picked from the phone book fills name and phone
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShadowView.clickOn(members.findViewById(R.id.ll_more));
        MemberAddActivity add = openNext(members, MemberAddActivity.class);
        eventually("first department", "工程部", () -> text(add, R.id.tv_ks));
        tap(add.findViewById(R.id.tv_phone_book));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI names contact 7; the app reads the name and number from the provider,
        // and the expected phone shows the "+86" prefix and the spaces removed.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王小明", text(add, R.id.et_name));
        assertEquals("13912345678", text(add, R.id.et_phone));
        tap(add.findViewById(R.id.tv_ks));
        pickFromPopup("财务部");
        tap(add.findViewById(R.id.btn_action));
        idleUntil("the add screen closes", add::isFinishing);
        // Project 1 goes from 3 to 4 members once the list reloads.
        idleUntil("the reload", () -> rows(list) == 4);
        assertEquals("财务部", member(1, "13912345678").get("department_name").getAsString());

        list.performItemClick(null, 1, 1);
        MemberAddActivity edit = openNext(members, MemberAddActivity.class);
        eventually("the member's department", "材料部", () -> text(edit, R.id.tv_ks));
        // In edit mode the name cannot be changed, so only the phone is edited, and the row found
        // afterwards still carries 刘洋.
        assertFalse("name locked", edit.findViewById(R.id.et_name).isEnabled());
        type(edit, R.id.et_phone, "13900010009");
        tap(edit.findViewById(R.id.btn_action));
        idleUntil("the edit screen closes", edit::isFinishing);
        eventually("the reload", "手机号：13900010009", () -> rows(list) == 4 ? rowText(list, 1, R.id.tv_project_number) : "");
        assertEquals("刘洋", member(1, "13900010009").get("user_name").getAsString());

        // A null view is enough here because the listener uses only the position, which is member
        // row 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        idleUntil("the row removed", () -> rows(list) == 3);
        assertNull(member(1, "13900010009"));
    }

    @Test
    public void aFullPageFollowedByAnEmptyOneKeepsItsRowsShown() {
        // the customer leaves project 10009's team: 10 projects; project 1 gets 10 members
        Server.store().table("members").stream().filter(m -> m.get("member_id").getAsInt() == 10013).findFirst().get()
                .addProperty("phone", "13900000000");
        // Project 1 already has 3 members, and 7 copies of the customer's membership bring it to
        // exactly 10, one full page.
        addCopies("members", member(1, CUSTOMER), "member_id", 7);
        ProjectManagerActivity projects = projectManager();
        ListView list = projects.findViewById(R.id.listview);
        idleUntil("the full page", () -> rows(list) == 10);
        pullUp(projects);
        // The second page comes back empty; the 10 rows must stay and the empty state must not
        // replace them.
        letRepliesLand();
        assertEquals(10, rows(list));
        assertEquals("rows shown, no 暂无工程", StateLayout.CONTENT_STATE_HIDE, projects.getStateLayout().getContentState());

        // With one project fewer there are 10, so project 1, the oldest, is now at row 9.
        list.performItemClick(null, 9, 9);
        MemberActivity members = openNext(projects, MemberActivity.class);
        ListView people = members.findViewById(R.id.listview);
        idleUntil("project 1's full page", () -> rows(people) == 10);
        pullUp(members);
        letRepliesLand();
        assertEquals(10, rows(people));
        assertEquals("rows shown, no 暂无数据", StateLayout.CONTENT_STATE_HIDE, members.getStateLayout().getContentState());
    }

    @Test
    public void customerStatementPreviewsBySiteAndExportsAfterSavingTheEmail() {
        // An empty email makes the export ask for an address, which the test then checks is saved.
        Server.store().user(CUSTOMER).addProperty("email", "");
        MainActivity main = logInToMain(CUSTOMER);
        tap(tab(main, WorkSpaceFragment.class).findViewById(R.id.ll_scbb));
        AccountActivity account = openNext(main, AccountActivity.class);
        eventually("the plant supplying the projects", "恒通一号搅拌站", () -> text(account, R.id.tv_select));
        tap(account.findViewById(R.id.tv_select));
        pickFromPopup("恒通一号搅拌站");
        // pickTime takes year, month, day and hour; the start becomes 2025-06-01 00:00:00.
        pickTime(account.findViewById(R.id.tv_start), 2025, 6, 1, 0);
        pickTime(account.findViewById(R.id.tv_end), 2025, 6, 30, 23);
        assertEquals("2025-06-01 00:00:00", text(account, R.id.tv_start));
        tap(account.findViewById(R.id.tv_review));

        // 5760 is 12 m³ × 480 for order 1004 (C35), the last total to appear; order 1005 gives 12
        // × 420 = 5040.
        idleUntil("the table", () -> cells(account.findViewById(R.id.table)).contains("5760"));
        // orders 1005 (C25) and 1004 (C35), 12 m³ received each
        List<String> cells = cells(account.findViewById(R.id.table));
        assertTrue(cells.toString(), cells.containsAll(List.of("城北实验学校", "C25", "12", "420", "5040", "滨江花园二期", "C35", "480")));
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_daochu).getVisibility());

        tap(account.findViewById(R.id.tv_daochu));
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.et_input)).setText("zhang.jg@example.cn");
        tap(email.findViewById(R.id.tv_ok));
        idleUntil("the export", () -> "导出报表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zhang.jg@example.cn", Server.store().user(CUSTOMER).get("email").getAsString());
        // The export creates a task row: type 2 for this statement, with the chosen site and the
        // end time picked above.
        JsonObject task = Server.store().table("tasks").get(0);
        assertEquals(2, task.get("type").getAsInt());
        assertEquals("1", task.get("site_id").getAsString());
        assertEquals("2025-06-30 23:00:00", task.get("end_time").getAsString());
    }

    @Test
    public void statementOpenedInTheDaysLastHourStartsAtTheNextMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // Finds the UTC offset that puts local time in hour 23. For example, at UTC 10:xx, (23 −
        // 10 + 24) % 24 = 13, which is more than 12 and so becomes −11; in UTC−11 it is then
        // 23:xx.
        int hours = (int) ((23 - System.currentTimeMillis() / 3600000 % 24 + 24) % 24);
        // The offset is kept between −11 and +12 hours so it stays a plausible zone.
        TimeZone.setDefault(new SimpleTimeZone((hours > 12 ? hours - 24 : hours) * 3600000, "23:xx now"));
        try {
            logIn(CUSTOMER);
            AccountActivity account = open(AccountActivity.class, new Intent().putExtra("from", 0));
            // Next hour, cut to the whole hour; this must be midnight, and the check on the
            // following line also fails if the hour changes while the test runs.
            String next = new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(System.currentTimeMillis() + 3600000));
            assertTrue(next, next.endsWith(" 00:00:00"));
            // Both the start and the end default to that next midnight.
            assertEquals(Arrays.asList(next, next), Arrays.asList(text(account, R.id.tv_start), text(account, R.id.tv_end)));
        } finally {
            // The default zone is shared with every later test, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void plantStatementPreviewsByProject() {
        MainActivity main = logInToMain(PLANT);
        tap(tab(main, PlantWorkSpaceFragment.class).findViewById(R.id.ll_scbb));
        AccountActivity account = openNext(main, AccountActivity.class);
        // For a plant the selector defaults to its newest project instead of a site.
        eventually("the plant's newest project", "城北实验学校", () -> text(account, R.id.tv_select));
        pickTime(account.findViewById(R.id.tv_start), 2025, 6, 1, 0);
        tap(account.findViewById(R.id.tv_review));
        // 5040 = 12 m³ × 420 for order 1005 on project 2; project 1's orders must not appear.
        idleUntil("the table", () -> cells(account.findViewById(R.id.table)).contains("5040"));
        assertFalse("only project 2's orders", cells(account.findViewById(R.id.table)).contains("滨江花园二期"));

        tap(account.findViewById(R.id.tv_daochu));
        idleUntil("the export", () -> "导出报表成功".equals(ShadowToast.getTextOfLatestToast()));
        // The plant's export task carries the selected project's id.
        assertEquals("2", Server.store().table("tasks").get(0).get("project_id").getAsString());
    }

    @Test
    public void plantPlansAreListedByTheWindowAndExported() {
        MainActivity main = logInToMain(PLANT);
        tap(tab(main, PlantIndexFragment.class).findViewById(R.id.tv_plan));
        PlanListActivity plans = openNext(main, PlanListActivity.class);
        ListView list = plans.findViewById(R.id.listview);
        // Only the start is moved, to 2025-06-26 00:00; the end keeps its default.
        pickTime(plans.findViewById(R.id.tv_start), 2025, 6, 26, 0);
        // orders 1002, 1001 and 9005 (1003 is due before the window, 1004-1006 are under way or done)
        idleUntil("the plans", () -> rows(list) == 3);
        assertEquals("计划时间:2025-06-28 07:30:00", rowText(list, 0, R.id.tv_time));
        assertEquals("部位:3层顶板", rowText(list, 1, R.id.tv_position));

        // The export button sends the window, closes the screen and creates a task of type 1,
        // starting at the picked start time.
        tap(plans.findViewById(R.id.tv_plan));
        idleUntil("the plan screen closes", plans::isFinishing);
        assertEquals("导出报表成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = Server.store().table("tasks").get(0);
        assertEquals(1, task.get("type").getAsInt());
        assertEquals("2025-06-26 00:00:00", task.get("start_time").getAsString());
    }

    @Test
    public void statisticsAndAboutUsOpenTheirPages() {
        MainActivity main = logInToMain(CUSTOMER);
        tap(tab(main, WorkSpaceFragment.class).findViewById(R.id.ll_tjxx));
        Intent statistics = nextStarted(main);
        // The statistics entry opens the web page screen with a fixed URL, while the about-us URL
        // below is built on Server.baseUrl().
        assertEquals(ContractActivity.class.getName(), statistics.getComponent().getClassName());
        assertEquals("统计信息", statistics.getStringExtra("title"));
        assertEquals("http://api.sample.example/statistic/index", statistics.getStringExtra("url"));

        SettingActivity setting = open(SettingActivity.class, null);
        tap(setting.findViewById(R.id.tv_about_us));
        Intent about = nextStarted(setting);
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals(Server.baseUrl() + "pages/about-us.html", about.getStringExtra("url"));
    }

    // ---- helpers ----

    /** A phone book of one contact (id 7, 王小明, "+86 139 1234 5678"), as the contacts provider answers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric complete setup of the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone-number queries are told apart from contact queries by their URI prefix.
            // Selection, projection and arguments are ignored, so every query returns its one row.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            // "data1" is the column that holds a phone number; "_id" and "display_name" are what a
            // contact lookup reads.
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name"});
            cursor.addRow(phones ? new Object[]{"+86 139 1234 5678"} : new Object[]{"7", "王小明"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Logs in as CUSTOMER and opens the project manager from the workspace tab; shared by the
     * project and member tests.
     */
    private ProjectManagerActivity projectManager() {
        MainActivity main = logInToMain(CUSTOMER);
        tap(tab(main, WorkSpaceFragment.class).findViewById(R.id.ll_project_manager));
        return openNext(main, ProjectManagerActivity.class);
    }

    /** Types a contract number and leaves the field: the lookup runs when it loses the focus. */
    private static void enterContract(BindActivity bind, String contract) {
        EditText field = bind.findViewById(R.id.et_contract);
        // The field must take the focus first, so that moving the focus to tv_user_name counts as
        // a loss of focus and starts the lookup.
        field.requestFocus();
        field.setText(contract);
        bind.findViewById(R.id.tv_user_name).requestFocus();
    }

    /** Taps the row of the drop-down shown last. */
    private static void pickFromPopup(String row) {
        // Reads the last popup shown in the app, so it must be called right after the tap that
        // opens the drop-down.
        ListView rows = shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        for (int i = 0; i < rows.getCount(); i++) {
            // Compares the item with equals, so it matches only when the adapter's items are
            // Strings; the first match wins, and no match raises an AssertionError.
            if (row.equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(row + " not offered");
    }

    /** Opens the field's picker, turns its wheels to the date and hour (each turn reported as a scroll does) and taps 确定. */
    private static void pickTime(View field, int... time) {
        tap(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel order follows the varargs, so time needs at least four values: year, month,
        // day and hour.
        int[] wheels = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = picker.findViewById(wheels[i]);
            int old = wheel.getValue();
            wheel.setValue(time[i]);
            // setValue does not notify the listener, so the change is reported by hand, as a real
            // scroll would report it.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, time[i]);
        }
        tap(picker.findViewById(R.id.tv_ok));
    }

    /** Scrolls the list to its end and pulls it up, as a finger does, so that the next page is asked for. */
    private static void pullUp(BaseActivity screen) {
        ListView list = screen.findViewById(R.id.listview);
        // Selecting the last row puts the list at its bottom; only then can the drag be read as
        // "load more" instead of an overscroll.
        list.setSelection(rows(list) - 1);
        idle(50);
        View refresh = screen.getSmartRefreshLayout();
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Drags the finger from y 400 up to y 20, about 380 px, with events 20 ms apart from the
        // down event to the up event.
        float[] ys = {400, 350, 20, 20};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], 100, ys[i], 0));
        }
    }

    private static int rows(ListView list) {
        // Counts the adapter's rows, which are all loaded rows, not only the ones laid out on
        // screen.
        return list.getAdapter().getCount();
    }
    private static String projectName(ListView list, int row) {
        // Removes the "工程名称：" label so that names compare directly.
        return rowText(list, row, R.id.tv_project_name).replace("工程名称：", "");
    }

    private static int background(ListView list, int row) {
        // Builds the row's view anew, so the color reflects the adapter's current data; it throws
        // ClassCastException if the background is not a plain color.
        return ((ColorDrawable) list.getAdapter().getView(row, null, list).findViewById(R.id.ll_back).getBackground()).getColor();
    }

    /** The texts of all cells of the statement table. */
    private static List<String> cells(View view) {
        // Depth-first walk that collects the text of every TextView below the view; other leaf
        // views contribute nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static JsonObject project(String name) {
        // Throws NoSuchElementException if no project has that name, which fails the test at that
        // point.
        return Server.store().table("projects").stream().filter(p -> p.get("project_name").getAsString().equals(name)).findFirst().get();
    }

    /** The member of the project with that phone, or null. */
    private static JsonObject member(int projectId, String phone) {
        List<JsonObject> found = Server.store().table("members").stream()
                .filter(m -> m.get("project_id").getAsInt() == projectId && m.get("phone").getAsString().equals(phone))
                .collect(Collectors.toList());
        // The first match is returned if there are several; null lets a test assert that a delete
        // removed the row.
        return found.isEmpty() ? null : found.get(0);
    }
}
