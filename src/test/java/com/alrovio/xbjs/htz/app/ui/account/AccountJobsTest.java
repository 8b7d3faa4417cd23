/*
 * Drives the account flows through the app's real activities while the main looper is advanced by
 * hand and backend.Server answers the requests. Tests share state through the app's model, the
 * saved "phone" and "password" entries and Server.store(), and they check all three after each
 * step. A session comes first from typeLogin, requestLogin or logInToMain; screens that need a
 * login are opened only after that. The splash tests time its three second delay and check what it
 * does when a login is saved and when it is left early.
 */
package com.alrovio.xbjs.htz.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.SplashActivity;
import com.alrovio.xbjs.htz.app.ui.mine.MineFragment;
import com.alrovio.xbjs.htz.app.ui.mine.SettingActivity;
import com.alrovio.xbjs.htz.app.ui.mine.UserInfoActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The account jobs end to end: start, log in per role, wrong password, session expiry, log out and change of
 * password, through the app's own screens against the replacement server (stubs/server).
 */
public class AccountJobsTest extends JobTest {

    /**
     * The seeded customer account, which is also the first row of the per-role table.
     */
    private static final String CUSTOMER = "13800000001";

    @Test
    public void splashWithoutSavedLoginOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 2900 ms and then 100 ms brackets the three second mark, so the login screen must
        // open at 3 s and not before.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull("nothing before 3 s", shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertOpens(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeThreeSecondsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before its delay ends, and the full 3 s are idled afterward so
        // that any leftover navigation would still have time to fire.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashWithSavedLoginLogsInAndOpensMain() {
        // With a saved phone and password, the splash logs in by itself instead of opening the
        // login screen.
        sp().put("phone", CUSTOMER);
        sp().put("password", PASSWORD);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpens(MainActivity.class, nextStarted(splash));
        UserModel model = app().getModel();
        assertNotNull("model set by the auto-login", model);
        assertEquals(CUSTOMER, model.getUser_info().getMobile());
        assertEquals("CUSTOMER", model.getUser_info().getRole_type());
        assertFalse(model.getUser_info().getLogin_token().isEmpty());
    }

    @Test
    public void loginAsEachRoleOpensThatRolesTabsAndFragmentsAndSavesTheLogin() {
        // Each row holds the phone, the expected role_type and then the tab labels in order;
        // subList(2, length) keeps only the labels, so DRIVER expects three tabs.
        String[][] roles = {
                {"13800000001", "CUSTOMER", "首页", "订单管理", "工作台", "我的"},
                {"13800000002", "PLANT", "首页", "订单管理", "工作台", "我的"},
                {"13800000003", "EXPRESS", "首页", "工作台", "我的"},
                {"13800000004", "DRIVER", "首页", "我的运单", "我的"},
        };
        // Fragment class names per role are sorted alphabetically, because the assertion sorts the
        // shown names; rows line up with roles by index r.
        String[][] fragments = {
                {"IndexFragment", "MineFragment", "OrderFragment", "WorkSpaceFragment"},
                {"MineFragment", "OrderFragment", "PlantIndexFragment", "PlantWorkSpaceFragment"},
                {"ExpressIndexFragment", "ExpressWorkSpaceFragment", "MineFragment"},
                {"DriverIndex2Fragment", "DriverOrderFragment", "MineFragment"},
        };
        for (int r = 0; r < roles.length; r++) {
            String[] role = roles[r];
            // Clearing the model makes each role's login start with no session left from the role
            // before.
            app().setModel(null);
            LoginActivity login = typeLogin(role[0], PASSWORD);
            Intent next = nextStarted(login);
            assertOpens(MainActivity.class, next);
            assertTrue(login.isFinishing());
            assertEquals(role[1], app().getModel().getUser_info().getRole_type());
            assertEquals(role[0], sp().getString("phone"));
            assertEquals(PASSWORD, sp().getString("password"));

            MainActivity main = open(MainActivity.class, next);
            List<String> tabs = new ArrayList<>();
            TabLayout tabLayout = main.findViewById(R.id.tabLayout);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Each label lives in its tab's custom view, so the text is read from tv_tab.
                tabs.add(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
            }
            assertEquals(role[1] + " tabs", Arrays.asList(role).subList(2, role.length), tabs);
            // Idling lets the pager attach its fragments before their views are inspected.
            idle(300);
            List<String> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment whose view has no parent exists but is not shown in the pager.
                assertNotNull(f + " has its view in the pager", f.getView().getParent());
                shown.add(f.getClass().getSimpleName());
            }
            Collections.sort(shown);
            assertEquals(role[1] + " fragments", Arrays.asList(fragments[r]), shown);
        }
    }

    @Test
    public void wrongPasswordIsToastedAndNothingSaved() {
        LoginActivity login = typeLogin(CUSTOMER, "000000");
        // The refusal arrives asynchronously, so the test waits for a toast before reading it.
        idleUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull("no MainActivity", shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(app().getModel());
        // Reading with a null default shows that neither key was written.
        assertNull(sp().getString("phone", null));
        assertNull(sp().getString("password", null));
    }

    @Test
    public void sessionUnknownToTheServerGoesBackToLogin() {
        // The cast holds because the seeded password makes requestLogin return the model and not a
        // message.
        app().setModel((UserModel) requestLogin(CUSTOMER, PASSWORD));
        // After the reset, the token in the model is unknown to the server, so the next request
        // that needs a login is refused.
        Server.reset();  // the server forgets every session
        // UserInfoActivity loads get-user-ext, which needs a login: answered 201
        UserInfoActivity info = open(UserInfoActivity.class, null);
        Intent next = nextStarted(info);
        assertOpens(LoginActivity.class, next);
        // FLAG_ACTIVITY_NEW_TASK shows that the login screen was started from the application and
        // not from the activity.
        assertTrue("started from the application", (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(app().getModel());
        // The expiry finishes screens that are already open, as well as opening login.
        assertTrue("open screens closed", info.isFinishing());
    }

    @Test
    public void logoutFromSettingsForgetsPasswordKeepsPhone() {
        // nextStarted only carries the login through; its intent is not inspected.
        nextStarted(typeLogin(CUSTOMER, PASSWORD));
        assertEquals("saved by the login", PASSWORD, sp().getString("password"));
        SettingActivity setting = open(SettingActivity.class, null);
        setting.findViewById(R.id.tv_logout).performClick();
        Intent next = nextStarted(setting);
        assertOpens(LoginActivity.class, next);
        assertTrue(setting.isFinishing());
        assertNull(app().getModel());
        // Dropping the password stops the next splash from logging in, while the kept phone
        // refills the login field.
        assertNull(sp().getString("password", null));
        assertEquals(CUSTOMER, sp().getString("phone"));
        // the login screen offers the phone again
        LoginActivity login = open(LoginActivity.class, next);
        assertEquals(CUSTOMER, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void changePasswordFromMine() {
        MainActivity main = logInToMain(CUSTOMER);
        // MineFragment and its view may appear only after MainActivity opens, so the test polls
        // for both.
        idleUntil("MineFragment's view", () -> fragment(main, MineFragment.class) != null && fragment(main, MineFragment.class).getView() != null);
        fragment(main, MineFragment.class).getView().findViewById(R.id.ll_change_pwd).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertOpens(ChangePasswordActivity.class, open);

        ChangePasswordActivity change = open(ChangePasswordActivity.class, open);
        type(change, R.id.et_old_password, PASSWORD);
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_confirm_password, "654321");
        change.findViewById(R.id.btn_action).performClick();
        idleUntil("the screen closes", change::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The store keeps AppUtil.string2MD5 of the password, so the test compares hashes and not
        // plain text.
        assertEquals(AppUtil.string2MD5("654321"), Server.store().passwordMd5(CUSTOMER));
        assertEquals("saved for the next start", "654321", sp().getString("password"));

        assertTrue("new password logs in", requestLogin(CUSTOMER, "654321") instanceof UserModel);
        // A refused login returns the toast message as a String, so the old password yields that
        // message instead of a UserModel.
        assertEquals("old password refused", "密码错误", requestLogin(CUSTOMER, PASSWORD));
    }

    // ---- helpers ----

    /** NetRequest.login as the app calls it: the UserModel, or the message it was refused with. */
    @SuppressWarnings("unchecked")
    private static Object requestLogin(String phone, String password) {
        // The anonymous observer can't assign a local variable, so it writes into this one-element
        // holder; null means no reply yet.
        final Object[] reply = new Object[1];
        // The call goes through the app's own Transformer.switchSchedulers, as the screens do, and
        // the result is waited for below.
        NetRequest.getInstance().login(phone, password, "3").compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel data) {
                        reply[0] = data;
                    }

                    @Override
                    public void onFail(int code, String message) {
                        reply[0] = message;
                    }
                });
        // Both callbacks fill the holder, so either outcome ends the wait.
        idleUntil("the login reply", () -> reply[0] != null);
        return reply[0];
    }
}
