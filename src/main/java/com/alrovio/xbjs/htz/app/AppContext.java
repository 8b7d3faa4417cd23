/*
 * Sets up app-wide services when the process starts and holds process-wide state. The static
 * blocks register default pull-to-refresh header and footer factories before any instance exists.
 * onCreate then stores the instance in a static field and initializes Fresco, the logger, activity
 * lifecycle tracking, a crash handler that relaunches SplashActivity, Bugly and the X5 web core,
 * and starts a service that loads X5. The lazy static getters for the location client, network
 * manager and preferences helper all build their objects from that static field, so calling them
 * before onCreate would pass a null context. Location fixes arrive in onLocationChanged, which
 * uploads a position only once a DRIVER user model has been set.
 */
package com.alrovio.xbjs.htz.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alrovio.xbjs.htz.app.eventbus.LocationEvent;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.NetworkManager;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.SplashActivity;
import com.alrovio.xbjs.htz.app.util.ActivityLifeCycle;
import com.alrovio.xbjs.htz.app.util.AppManager;
import com.alrovio.xbjs.htz.app.util.SPUtils;
import com.alrovio.xbjs.htz.app.widget.logger.LogLevel;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AMapLocationListener so that getLocationInstance can register this application object
 * as the callback of the shared location client.
 */
public class AppContext extends Application implements AMapLocationListener {

    private static NetworkManager networkManager;
    private static AMapLocationClient locationInstance;

    /**
     * Assigned in onCreate and null before it; getInstance and every static getter read this
     * field.
     */
    private static AppContext context;
    /**
     * The last fix accepted by onLocationChanged, which updates it only for a DRIVER with non-zero
     * coordinates, or a value set through the setter.
     */
    private AMapLocation aMapLocation;

    private static SPUtils spUtils;

    private CrashHandler crashHandler = null;

    /**
     * The logged-in user. It is null until setModel is called, and onLocationChanged uploads
     * nothing while it is null.
     */
    private UserModel model;


    /**
     * 创建默认的Header
     */
    static {
        // Runs once when the class loads, so every refresh layout created later without its own
        // header gets this classic header, drawn fixed behind the content.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind);
                classicsHeader.setPrimaryColor(Color.parseColor("#F0F3F9"));
                classicsHeader.setAccentColorId(android.R.color.black);

                // In SimpleDateFormat only ASCII letters are pattern letters, so the unquoted
                // Chinese prefix is printed as-is, followed by month-day and 24-hour time such as
                // 03-07 14:05.
                classicsHeader.setTimeFormat(new SimpleDateFormat("上次刷新 MM-dd HH:mm"));
                return classicsHeader;
            }
        });
    }

    /**
     * 创建Footer
     */
    static {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Set on each layout when its footer is created, so load-more can trigger even
                // when the content does not fill the screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setBackgroundColor(Color.parseColor("#F0F3F9"));
                classicsFooter.setSpinnerStyle(SpinnerStyle.Scale);
                return classicsFooter;
            }
        });
    }

    /**
     * Returns the instance stored in onCreate, or null if called before it.
     */
    public static AppContext getInstance() {
        return context;
    }

    /**
     * Builds the toast on the application instance, so no Activity is needed; like any Toast it
     * must be shown from a thread with a Looper, normally the main thread.
     */
    public void showToast(String text) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the static getters read this field.
        context = this;
        Fresco.initialize(this);
        Logger.init("AppLog")
                .setMethodCount(2)
                .hideThreadInfo()
                .setLogLevel(LogLevel.NONE);

        registerActivityLifecycleCallbacks(new ActivityLifeCycle());

        crashHandler = new CrashHandler(this);
        // Becomes the handler for every thread that has no handler of its own; see CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // 10 * 1000 = 10000 ms delay for Bugly's Beta module; it is assigned before Bugly.init
        // reads its settings.
        Beta.initDelay = 10 * 1000;

        // The last argument, false, turns off Bugly's debug mode.
        Bugly.init(this, BuildConfig.BUGLY_KEY, false);
        // The X5 core is pre-initialized here on the application context, and the service started
        // next runs the full initX5Environment.
        preinitX5WebCore();
        startService(new Intent(this, AdvanceLoadX5Service.class));
    }

    private void preinitX5WebCore() {
        if (!QbSdk.isTbsCoreInited()) {
            // 仅在X5内核尚未初始化时预初始化
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    /**
     * On any uncaught exception it prints the trace, calls AppManager.killAll, starts
     * SplashActivity and then exits the process with status 0.
     */
    class CrashHandler implements Thread.UncaughtExceptionHandler {

        private Application app = null;

        public CrashHandler(Application app) {
            this.app = app;
        }

        @Override
        public void uncaughtException(Thread thread, final Throwable ex) {
            ex.printStackTrace();
            AppManager.getAppManager().killAll();

            Intent intent = new Intent(app, SplashActivity.class);

            // NEW_TASK is required when an activity is started from a non-Activity context such as
            // the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * Double-checked lazy creation of a single shared location client. Creating it does not start
     * locating; a caller must start the client.
     */
    public static AMapLocationClient getLocationInstance() {
        if (locationInstance == null) {
            synchronized (AppContext.class) {
                if (locationInstance == null) {
                    locationInstance = new AMapLocationClient(context);
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
                    // In the AMap SDK, setOnceLocationLatest(true) also switches single-shot mode
                    // on. The later setOnceLocation(false) switches it off again, so the client
                    // keeps reporting every 30 s, and that call must stay after this one.
                    option.setOnceLocationLatest(true);
                    //设置定位间隔,单位毫秒
                    option.setInterval(30 * 1000);
                    // Rejects fixes that come from mock location providers.
                    option.setMockEnable(false);
                    // 20 * 1000 = 20000 ms network timeout for each location request.
                    option.setHttpTimeOut(20 * 1000);
                    option.setLocationCacheEnable(true);
                    //给定位客户端对象设置定位参数
                    option.setOnceLocation(false);
                    locationInstance.setLocationOption(option);
                    //设置定位回调
                    locationInstance.setLocationListener(context);
                }
            }
        }
        return locationInstance;
    }

    /**
     * Same double-checked lazy pattern, but it locks on NetworkManager.class rather than
     * AppContext.class.
     */
    public static NetworkManager getNetWorkInstance() {
        if (networkManager == null) {
            synchronized (NetworkManager.class) {
                if (networkManager == null) {
                    networkManager = new NetworkManager(context);
                }
            }
        }
        return networkManager;
    }

    /**
     * Lazily builds one SPUtils bound to the name "htz" and reuses it on every later call.
     */
    public static SPUtils getSpUtils() {
        if (spUtils == null) {
            synchronized (AppContext.class) {
                if (spUtils == null) {
                    spUtils = new SPUtils(context, "htz");
                }
            }
        }
        return spUtils;
    }

    public UserModel getModel() {
        return model;
    }

    public void setModel(UserModel model) {
        this.model = model;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    private static final String TAG = "AppLog";

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Uploads only when a user model is set, its role is exactly "DRIVER", and both
        // coordinates are non-zero. For example, a fix with latitude 0.0 is dropped, and
        // aMapLocation keeps its previous value.
        if (model != null && model.getUser_info().getRole_type().equals("DRIVER") && aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
            this.aMapLocation = aMapLocation;
            // Every value is sent as a string by concatenating it with "". "time" is the device
            // clock in epoch milliseconds at upload time, not the time of the fix.
            HashMap<String, Object> map = new HashMap<>();
            map.put("driver_id", "" + model.getUser_info().getUser_id());
            map.put("longitude", "" + aMapLocation.getLongitude());
            map.put("latitude", "" + aMapLocation.getLatitude());
            map.put("bearing", "" + aMapLocation.getBearing());
            map.put("speed", "" + aMapLocation.getSpeed());
            map.put("time", "" + System.currentTimeMillis());
            // On success a LocationEvent is posted to the default EventBus for each uploaded
            // point; a failure is silently ignored.
            NetRequest.getInstance().driverPath(map)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new ResponseObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            Log.e("AppLog", "onSuccess: 坐标上传成功");
                            EventBus.getDefault().post(new LocationEvent());
                        }

                        @Override
                        public void onFail(int code, String message) {

                        }
                    });
        }

    }

    /**
     * Static nested service, started from onCreate, that runs initX5Environment with a callback
     * whose methods do nothing. Because onBind returns null, it can only be started, not bound.
     */
    public static class AdvanceLoadX5Service extends Service {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        @Override
        public void onCreate() {
            super.onCreate();
            initX5();
        }

        private void initX5() {
            // 预加载x5内核
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
