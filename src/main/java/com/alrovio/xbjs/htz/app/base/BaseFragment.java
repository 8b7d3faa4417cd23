/*
 * Fragment base that inflates a layout, binds its views and calls startLoad only once the view
 * exists and the fragment is marked visible; after a load, a hidden hint calls stopLoad.
 * onCreateView and setUserVisibleHint both run isCanLoadData, so whichever of the two comes last
 * starts the load. onDestroyView resets the flags so a recreated view loads again. It also offers
 * badge helpers, a loading dialog created on demand and an ad click report.
 */
package com.alrovio.xbjs.htz.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.alrovio.xbjs.htz.app.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * True only between onCreateView and onDestroyView; isCanLoadData does nothing while it is
     * false.
     */
    protected boolean isInit = false;
    /**
     * Set on the first startLoad and kept until onDestroyView, so every later hidden hint calls
     * stopLoad, not just the first one.
     */
    protected boolean isLoad = false;
    protected final String TAG = "BaseFragment";
    private View view;
    protected Unbinder mUnBinder;
    private LoadingDialog dialog;

    protected abstract int setContentView();

    /**
     * fragment padding use
     */
    protected abstract void setPadding(View view);

    protected void init(Bundle savedInstanceState) {
    }

    protected abstract void initData();

    protected abstract void startLoad();

    protected void stopLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(setContentView(), container, false);
        // Bound before setPadding, init and initData so ButterKnife fields are usable in those
        // hooks.
        mUnBinder = ButterKnife.bind(this, view);
        // Must be set before the isCanLoadData call below, or that first check would return early.
        isInit = true;
        setPadding(view);
        init(savedInstanceState);
        initData();
        // Handles a visible hint that arrived before the view existed: the hint is true,
        // onCreateView runs, and this call then runs startLoad.
        isCanLoadData();
        return view;
    }

    protected View getBaseView() {
        return view;
    }

    /**
     * 视图是否已经对用户可见，系统的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 是否可以加载数据 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void isCanLoadData() {
        // Hints that come before the view exists are dropped here; onCreateView repeats the check
        // later.
        if (!isInit) return;
        if (getUserVisibleHint()) {
            startLoad();
            isLoad = true;
        } else if (isLoad) stopLoad();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
        if (mUnBinder != null) mUnBinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks inside the inflated layout; before onCreateView getBaseView returns null, and this
     * throws a NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return getBaseView().findViewById(id);
    }


    public void showBadge(View target, int badgeType, int badgeNum, boolean badgeOverlap) {
        // A new BadgeHelper is built on every call.
        BadgeHelper badge = new BadgeHelper(getActivity());
        badge.setBadgeType(badgeType)
                .setBadgeOverlap(badgeOverlap)
                .bindToTargetView(target);
        badge.setBadgeNumber(badgeNum);

    }

    /**
     * Defaults overlap to false.
     */
    public void showBadge(View target, int badgeType, int badgeNum) {
        showBadge(target, badgeType, badgeNum, false);
    }

    public void showBadge(View target, int badgeNum, boolean badgeOverlap) {
        showBadge(target, 1, badgeNum, badgeOverlap);
    }

    /**
     * Defaults the badge type to 1 and overlap to false through the overloads above.
     */
    public void showBadge(View target, int badgeNum) {
        showBadge(target, 1, badgeNum);
    }


    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        // Built on first use with the current activity and reused after that, so later calls only
        // change the message.
        if (dialog == null) dialog = LoadingDialog.getInstance(getActivity());
        dialog.setMessage(message);
        dialog.show();
    }

    protected void disLoading() {
        // Does nothing if showLoading was never called.
        if (dialog != null) dialog.dismiss();
    }


    //广告点击次数上传
    public void bannerClick(String advert_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("advert_id", advert_id);
        // Formats the current device time in the default time zone as year-month-day
        // hour:minute:second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put("click_time", format.format(new Date(System.currentTimeMillis())));
        // The result is ignored: both callbacks are empty, so a failed upload goes unnoticed.
        NetRequest.getInstance().bannerClick(map).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
