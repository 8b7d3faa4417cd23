/*
 * Activity base that places a subclass layout inside a shared frame holding a title bar, a refresh
 * container and a state layout, adds swipe-back, and serves as its own RxLifecycle provider.
 * onCreate builds the frame, inflates getLayoutRes into the container, binds views, and only then
 * calls initTitle and initView, so subclasses can use every helper from those hooks. Each
 * lifecycle callback pushes the matching ActivityEvent into a BehaviorSubject, and the bind
 * methods read from it. A loading dialog is created on demand.
 */
package com.alrovio.xbjs.htz.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.LoadingDialog;
import com.alrovio.xbjs.htz.app.widget.status.ErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.alrovio.xbjs.htz.app.widget.swipeback.SwipeBackActivityBase;
import com.alrovio.xbjs.htz.app.widget.swipeback.SwipeBackActivityHelper;
import com.alrovio.xbjs.htz.app.widget.swipeback.SwipeBackLayout;
import com.alrovio.xbjs.htz.app.widget.swipeback.Utils;
import com.noober.background.BackgroundLibrary;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

/**
 * 软键盘弹出遮不住其他控件的页面调用
 */
public abstract class KeyboardBaseActivity extends FragmentActivity implements SwipeBackActivityBase, LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, which lets bindToLifecycle
     * pick the end event from the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    @Nonnull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push into the subject.
        return lifecycleSubject.hide();
    }
    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull ActivityEvent event) {
        // Streams composed with this complete when the given event, for example PAUSE, is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends each stream at the event opposite the current one: a stream subscribed after CREATE
        // ends at DESTROY, and one subscribed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
    private CustomTitleLayout customTitleLayout;
    private SwipeBackActivityHelper mHelper;
    private LoadingDialog dialog;
    private Unbinder mUnBinder;
    private SmartRefreshLayout smartRefreshLayout;
    private StateLayout stateLayout;

    public CustomTitleLayout getCustomTitleLayout() {
        return customTitleLayout;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public StateLayout getStateLayout() {
        return stateLayout;
    }

    public abstract int getLayoutRes();

    protected abstract void initTitle();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the library's inflater hook is in place before any layout
        // inflates.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_base);
        // Emitted after super.onCreate, as START and RESUME follow their super calls, while PAUSE,
        // STOP and DESTROY come before theirs, so bound streams stop before the framework tears
        // down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        customTitleLayout = findViewById(R.id.ct_title);
        // Top padding equal to the status bar height keeps the title below the status bar.
        customTitleLayout.setPadding(0, AppUtil.getStatusHeight(this), 0, 0);
        customTitleLayout.setListener(new CustomTitleLayout.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        LinearLayout linearLayout = findViewById(R.id.contain);
        // The subclass layout is attached directly into the container view.
        LayoutInflater.from(this).inflate(getLayoutRes(), linearLayout);
        // Binds after inflation so that subclass views and llRoot exist.
        mUnBinder = ButterKnife.bind(this);
        smartRefreshLayout = findViewById(R.id.refresh);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        stateLayout = findViewById(R.id.state_layout);
        stateLayout.setNetErrorView(new ErrorView());
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        // Refresh and load more start disabled; subclasses turn them on through
        // getSmartRefreshLayout.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // Called last, after every frame view has been found and set up.
        initTitle();
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // mHelper is null until onCreate creates it; after that, views missing from the content
        // are looked up through the swipe-back helper.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Works only after onCreate, since mHelper is set there.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the previous screen shows through while this
        // page slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Filled by ButterKnife from R.id.ll_root; setGlobalColor needs this binding to have run.
     */
    LinearLayout llRoot;

    public void setGlobalColor(int color) {
        llRoot.setBackgroundColor(color);
        customTitleLayout.setBackGround(color);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }
    @Override
    protected void onPause() {
        // Emitted before super so streams bound to PAUSE end while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // DESTROY goes out first and ends bound streams, before views are unbound and the EventBus
        // registration is removed.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mUnBinder != null) mUnBinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        // Built once per activity on first use and reused afterwards; later calls only update the
        // message.
        if (dialog == null) dialog = LoadingDialog.getInstance(this);
        dialog.setMessage(message);
        dialog.show();
    }

    protected void disLoading() {
        if (dialog != null) dialog.dismiss();
    }
}
