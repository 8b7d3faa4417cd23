package com.alrovio.xbjs.htz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.net.NetworkManager;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.account.LoginActivity;
import com.alrovio.xbjs.htz.app.util.SPUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Server;
import backend.Store;

/**
 * What every job test does: the replacement server (stubs/server) started and seeded again, no saved login, a
 * background thread's throw failing the test, seed accounts logged in through the login screen, screens opened
 * and closed again, and the main looper run until the server's replies have landed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static final String PASSWORD = "123456";

    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Thread.UncaughtExceptionHandler appHandler;

    @Before
    public void startServer() {
        // before anything builds the app's NetworkManager, which reads htz.base_url once
        Server.start();
        Server.reset();
        app().setModel(null);
        sp().remove("phone");
        sp().remove("password");
        // AppContext's crash handler would end the JVM: keep what a background thread throws instead
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
    }

    @After
    public void closeScreens() {
        letRepliesLand();
        // the screens unregister from EventBus, whose default instance outlives the test
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        if (!uncaught.isEmpty()) {
            throw new AssertionError("a background thread threw", uncaught.get(0));
        }
    }

    protected static AppContext app() {
        return AppContext.getInstance();
    }

    protected static SPUtils sp() {
        return AppContext.getSpUtils();
    }

    /** Opens the login screen, types phone and password into its fields and taps the login button. */
    protected LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs a seed account in through the login screen and answers the MainActivity intent it starts. */
    protected Intent logIn(String phone) {
        Intent main = nextStarted(typeLogin(phone, PASSWORD));
        assertOpens(MainActivity.class, main);
        return main;
    }

    /** Logs a seed account in and opens the main screen as the login does. */
    protected MainActivity logInToMain(String phone) {
        return open(MainActivity.class, logIn(phone));
    }

    /** Builds the screen through onResume; it is destroyed after the test. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that the activity started last, waiting for it to be started. */
    protected <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertOpens(screen, next);
        return open(screen, next);
    }

    /** The first fragment of the type the activity holds, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The next activity started (from any context), waiting for replies to reach the main thread. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits (10 s at most) for what is shown to become the expected text, then asserts it. */
    protected static void eventually(String message, String expected, Supplier<String> shown) {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(shown.get()) && System.currentTimeMillis() < end) {
            idle(10);
        }
        assertEquals(message, expected, shown.get());
    }

    /** Lets io-thread replies reach the main thread until the condition holds (10 s at most). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(10);
        }
    }

    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Screens a test leaves open (started outside open()) stay subscribed to EventBus's default instance, which
     * outlives the test: a fresh instance for the next test keeps their reloads out of it.
     */
    @After
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Waits (5 s at most) for the app's requests still on their way, and lets their replies reach the screens: no call
     * running over twenty looks 10 ms apart (a request starts on an io thread a moment after it is made, later on a
     * busy machine).
     */
    protected static void letRepliesLand() {
        Dispatcher calls;
        try {
            Field client = NetworkManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(AppContext.getNetWorkInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            idle(10);
            quiet = calls.runningCallsCount() > 0 ? 0 : quiet + 1;
        }
    }

    /** Taps the view and runs what the tap posted (ButterKnife lets the next click through only then). */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of the main screen's tab of the given type, once it has one. */
    protected static View tab(MainActivity main, Class<? extends Fragment> type) {
        idleUntil(type.getSimpleName(), () -> fragment(main, type) != null && fragment(main, type).getView() != null);
        return fragment(main, type).getView();
    }

    /** The text of a view in the list's row as its adapter makes it ("(no row N)" while there is none). */
    protected static String rowText(AbsListView list, int row, int id) {
        return row < list.getAdapter().getCount() ? text(list.getAdapter().getView(row, null, list), id) : "(no row " + row + ")";
    }

    /** The server's order record. */
    protected static JsonObject order(int id) {
        return Server.store().orders().stream().filter(o -> num(o, "order_id") == id).findFirst().get();
    }

    /** The server's stored path points of one waybill item. */
    protected static List<JsonObject> track(int item) {
        return Server.store().table("paths").stream().filter(p -> num(p, "waybill_item_id") == item).collect(Collectors.toList());
    }

    protected static int num(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }

    /** Adds n copies of the server record to its table (Store.table() answers a copy), their key from 90001 on. */
    @SuppressWarnings("unchecked")
    protected static void addCopies(String table, JsonObject row, String key, int n) {
        List<JsonObject> rows;
        try {
            Method live = Store.class.getDeclaredMethod("rows", String.class);
            live.setAccessible(true);
            rows = (List<JsonObject>) live.invoke(Server.store(), table);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < n; i++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty(key, 90001 + i);
            rows.add(copy);
        }
    }

    /** A field of a server record as text, "" when missing. */
    protected static String str(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }
}
