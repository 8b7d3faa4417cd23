/*
 * Shows the driver's home screen: order counts, online time, sign-in state, an ad banner, a
 * message badge and, while a waybill item is in progress, a map with that item's route. startLoad
 * calls iniData, which sends two independent requests: driver status, which may start location,
 * show the map and fetch path points, and index data, which fills the banner and badge. Path
 * points go into the shared lists list and points, are sent to the trace client, and the corrected
 * line is drawn by the TraceListener callbacks. Pull-to-refresh and each subscribed event remove
 * the marker, clear the shared lists and reload, so old points never mix with new ones. Button
 * taps pass through verification and permission checks, and a scan result is dispatched in
 * onActivityResult by its prefix.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.CreateWayBillEvent;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.eventbus.LocationEvent;
import com.alrovio.xbjs.htz.app.eventbus.SHEvent;
import com.alrovio.xbjs.htz.app.eventbus.SignEvent;
import com.alrovio.xbjs.htz.app.model.DriverStatusModel;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.PathListModel;
import com.alrovio.xbjs.htz.app.model.WayItemIdModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.MessageActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.CreateWayBillActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShouhuoActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.SignActivity;
import com.alrovio.xbjs.htz.app.ui.zbar.CaptureActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.util.PermissionUtils;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 司机首页的fragment
 */
public class DriverIndex2Fragment extends BaseFragment implements OnBannerListener, OnRefreshListener, TraceListener, View.OnTouchListener {
    //region 变量定义
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_plate)
    TextView tvPlate;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Badge on the message button, created in initData and updated with the message count from
     * each index response.
     */
    BadgeHelper badgeHelper_tvMessage;
    //定位相关
    private AMap aMap;//地图控制器对象
    /**
     * Only the latest marker is kept by reference, so every reload path removes it before
     * getPoints adds a new one.
     */
    private Marker marker;
    /**
     * Raw fixes for the trace client, filled in the same loop iteration as points and cleared
     * together with it, so both lists always hold the same accepted fixes in the same order.
     */
    private List<TraceLocation> list = new ArrayList<>();
    private List<LatLng> points = new ArrayList<>();
    /**
     * Created anew by each queryTrace call and set to null when that trace finishes or fails.
     */
    private LBSTraceClient lbsTraceClient;
    private TraceOverlay mTraceOverlay;
    /**
     * Set from the status response when the status equals "工作中"; it gates the scan button and is
     * reset by a successful unSign.
     */
    private boolean isWork = false;

    /**
     * Car id from the status response, sent back to the server by unSign.
     */
    private int currentCarId;
    /**
     * Lets onRequestPermissionsResult toast at most once per result even when several permissions
     * are denied; it is set back to true at the end of every call.
     */
    private boolean isToast = true;
    /**
     * Banner urls and their ids at matching positions; OnBannerClick reads both with the same
     * position.
     */
    private List<String> banners = new ArrayList<>();
    private List<String> ids = new ArrayList<>();


    //endregion

    //region 生命周期相关

    @Override
    protected void startLoad() {
        // Every load fetches driver status and index data together.
        iniData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        isInit = false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The MapView needs onCreate with the saved state before it is used; the other lifecycle
        // overrides here forward onResume, onPause, onSaveInstanceState and onDestroy to it.
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void initData() {
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The map controller is fetched once and reused by every later reload.
        if (aMap == null) {
            aMap = mapView.getMap();
            //地图缩放按钮去除
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
        // This listener settles the drag conflict between the map and the refresh layout; see
        // onTouch.
        mapView.setOnTouchListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // While a refresh runs, the content does not react to touches, so no button fires against
        // half-reloaded state.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setOnBannerListener(this);
        //自定义的图片加载器
        banner.setImageLoader(new BannerLoader());
        // The banner stays hidden until an index response brings at least one ad url.
        banner.setVisibility(View.GONE);
        // Registers the fragment for the events handled in the EventBus region.
        EventBus.getDefault().register(this);
        badgeHelper_tvMessage = new BadgeHelper(getActivity());
        // The badge is bound to tvMessage without overlapping it; its number comes from
        // initIndexData.
        badgeHelper_tvMessage.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(tvMessage);
    }

    /**
     * Loads banner entries through a SimpleDraweeView; the cast requires every image passed to the
     * banner to be a String url.
     */
    private static class BannerLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setImageURI(Uri.parse((String) path));
        }

        @Override
        public ImageView createImageView(Context context) {
            return new SimpleDraweeView(context);
        }
    }

    /**
     * The two requests run independently, so their callbacks can arrive in either order.
     */
    private void iniData() {
        initDriverInfo();
        initIndexData();
    }

    private void initDriverInfo() {
        NetRequest.getInstance().driverStatus()
                .compose(Transformer.<DriverStatusModel>switchSchedulers())
                .subscribe(new ResponseObserver<DriverStatusModel>() {
                    @Override
                    public void onSuccess(DriverStatusModel data) {
                        // A null response leaves the whole screen unchanged.
                        if (data != null) {
                            tvToday.setText("今日接单\n\n" + data.getWaybill_count_today());
                            tvMonth.setText("本月接单\n\n" + data.getWaybill_count_month());
                            tvTime.setText("今日在线时长\n\n" + data.getWork_time_total());
                            // The status text decides both the sign label and isWork; onClick
                            // later compares the label text to choose sign-in or sign-out.
                            tvSign.setText(data.getWork_status().equals("工作中") ? "下班打卡" : "签到上班");
                            currentCarId = data.getCar_id();
                            isWork = data.getWork_status().equals("工作中");
                            if (isWork) {
                                tvPlate.setText(data.getPlate_no());
                                tvPlate.setVisibility(View.VISIBLE);
                            } else {
                                tvPlate.setVisibility(View.GONE);
                            }
                            // A nonzero waybill item id while the status is not "休息中" means a
                            // delivery is in progress: the scan label becomes "送达", location
                            // starts if permission is already held, and the item's route is
                            // fetched.
                            if (data.getWaybill_item_id()!=0&&!data.getWork_status().equals("休息中")){
                                tvScan.setText("送达");
                                // Request code 2000 makes a later grant in
                                // onRequestPermissionsResult start location only, without showing
                                // the map.
                                if (PermissionUtils.checkPermissionFirst(getActivity(), 2000, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
                                    AppContext.getLocationInstance().startLocation();
                                    mapView.setVisibility(View.VISIBLE);
                                } else {
                                    AppContext.getInstance().showToast("请打开手机定位权限");
                                }
                                // The route is fetched even without location permission, so the
                                // stored path can still be drawn.
                                getPoints(data.getWaybill_item_id());
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }

                });
    }

    private void initIndexData() {

        NetRequest.getInstance().indexOrderTraceList()
                .compose(Transformer.<IndexModel>switchSchedulers())
                .subscribe(new ResponseObserver<IndexModel>() {
                    @Override
                    public void onSuccess(IndexModel data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getAd_url().size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            // Both lists are cleared and refilled together so banner positions
                            // match the new images.
                            ids.clear();
                            banners.clear();
                            ids.addAll(data.getIds());
                            banners.addAll(data.getAd_url());
                            banner.setImages(data.getAd_url());
                            banner.start();
                        }
                        // finishRefresh runs on success and on failure, so the pull spinner always
                        // ends.
                        badgeHelper_tvMessage.setBadgeNumber(data.getStatistics().getMessage_nums());
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        smartRefreshLayout.finishRefresh();
                    }

                });
    }

    /**
     * Turns the item's stored path into TraceLocations and LatLngs, marks the last valid point and
     * asks for a corrected route; with an empty path it marks the current location instead.
     */
    private void getPoints(int id) {
        NetRequest.getInstance().pathList(id)
                .compose(Transformer.<PathListModel>switchSchedulers())
                .subscribe(new ResponseObserver<PathListModel>() {
                    @Override
                    public void onSuccess(PathListModel data) {
                        if (data != null&&data.getInfo().size()>0) {
                            for (int i = 0; i < data.getInfo().size(); i++) {
                                TraceLocation traceLocation = new TraceLocation();
                                traceLocation.setTime(data.getInfo().get(i).getTime());
                                traceLocation.setSpeed(data.getInfo().get(i).getSpeed());
                                traceLocation.setLongitude(data.getInfo().get(i).getLongtitude());
                                traceLocation.setLatitude(data.getInfo().get(i).getLatitude());
                                traceLocation.setBearing(data.getInfo().get(i).getBearing());
                                LatLng latLng = new LatLng(data.getInfo().get(i).getLatitude(),
                                        data.getInfo().get(i).getLongtitude());
                                // A fix is dropped only when both coordinates are zero: (0, 0) is
                                // skipped, while (0, 116.3) is kept.
                                if (traceLocation.getLatitude() != 0 || traceLocation.getLongitude() != 0) {
                                    points.add(latLng);
                                    list.add(traceLocation);
                                }
                            }

                            if (points.size() > 0) {
                                MarkerOptions options = new MarkerOptions();
                                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei));
                                // The marker sits on the last kept point, the newest fix; anchor
                                // 0.5, 1.0 puts the bottom centre of the icon on that coordinate.
                                options.position(new LatLng(points.get(points.size()-1).latitude, points.get(points.size()-1).longitude));
                                options.anchor(0.5f, 1.0f);
                                marker = aMap.addMarker(options);
                            }
                            // Runs whenever the response had entries, even if every one was
                            // filtered out as (0, 0).
                            queryTrace(id);

                        } else {
                            // Falls back to the last fix held by AppContext; with no fix, nothing
                            // is drawn and the camera does not move.
                            if (AppContext.getInstance().getaMapLocation() != null) {
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppContext.getInstance().getaMapLocation().getLatitude(),
                                        AppContext.getInstance().getaMapLocation().getLongitude())));
                                MarkerOptions options = new MarkerOptions();
                                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei));
                                options.position(new LatLng(AppContext.getInstance().getaMapLocation().getLatitude(), AppContext.getInstance().getaMapLocation().getLongitude()));
                                options.anchor(0.5f, 1.0f);
                                marker = aMap.addMarker(options);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }

                });
    }

    /**
     * Builds a new client and overlay on each call and fits the camera to the raw points first, so
     * the view is framed before the corrected line arrives; the item id is passed as the line id
     * that comes back in the callbacks.
     */
    private void queryTrace(int id) {
        lbsTraceClient = new LBSTraceClient(getContext());
        mTraceOverlay = new TraceOverlay(aMap);

        mTraceOverlay.setProperCamera(points);
        lbsTraceClient.queryProcessedTrace(id, list, LBSTraceClient.TYPE_AMAP, this);
        // The map is shown here as well, so a route is visible even when location permission was
        // refused.
        mapView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        // Marks the overlay as failed and drops the client; nothing is drawn for this line.
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FAILURE);
        lbsTraceClient = null;
        Log.e("BaseFragment", "onRequestFailed: " + errorInfo + "----" + lineID);
    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
        // Only the overlay status changes here; partial segments are not drawn, and the whole line
        // is added in onFinished.
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_PROCESSING);
    }

    @Override
    public void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FINISH);
        // The corrected route from the trace service.
        mTraceOverlay.add(linePoints);
        // The client is released once the corrected line has been added.
        lbsTraceClient = null;
        Log.e("BaseFragment", "onFinished: aaaa");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_index_driver;
    }

    //endregion


    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getActivity(), ContractActivity.class);
        intent.putExtra("title", "");
        // The same position indexes banners and ids, which initIndexData fills together.
        intent.putExtra("url", banners.get(position));
        startActivity(intent);
        bannerClick(ids.get(position));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The old marker and both point lists are cleared before reloading, or the new route would
        // be appended to the old one; banner lists are cleared too, ahead of the new index data.
        if (marker!=null){
            marker.remove();
        }
        points.clear();
        list.clear();
        banners.clear();
        ids.clear();
        iniData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch starting on the map turns pull-to-refresh off so the drag pans the map. Lifting
        // the finger turns it back on. Returning false lets the MapView still handle the
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //解决在mapview上滑动与refreashlayout滑动之间的冲突
            smartRefreshLayout.setEnableRefresh(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            smartRefreshLayout.setEnableRefresh(true);
        }
        return false;
    }

    @OnClick({R.id.tv_message, R.id.tv_sign, R.id.tv_scan})
    public void onClick(View view) {
        // A verify status of 1 blocks all three buttons with a toast.
        if (AppContext.getInstance().getModel().getUser_info().getVerify_status() == 1){
            AppContext.getInstance().showToast("请联系物流公司进行绑定认证，否则无法使用全部功能");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_sign:
                // "签到上班" is the label set when not working, by initDriverInfo and by unSign; any
                // other label means the driver is signed in.
                if (tvSign.getText().equals("签到上班")) {
                    // Request code 1000 makes a later grant fall into the last branch of
                    // onRequestPermissionsResult, which opens SignActivity.
                    if (PermissionUtils.checkPermissionFirst(getActivity(), 1000, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
                        startActivity(new Intent(getActivity(), SignActivity.class));
                    } else {
                        AppContext.getInstance().showToast("请打开手机定位权限");
                    }
                } else {
                    // Sign-out needs confirmation; unSign runs only when OK is tapped, and the
                    // dialog then closes.
                    final NormalDialog dialog = NormalDialog.getInstance(getActivity());
                    dialog.setTitle("");
                    dialog.setContentCenter("是否进行下班签到");
                    dialog.setOkClick(new NormalDialog.OKClickListener() {
                        @Override
                        public void okClick() {
                            unSign();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_scan:
                // Scanning requires the working state set from the status response.
                if (!isWork) {
                    AppContext.getInstance().showToast("请先签到上班");
                    return;
                }
                if (PermissionUtils.checkPermissionFirst(getActivity(), 1001, new String[]{android.Manifest.permission.CAMERA})) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // The current scan label is passed as the scanner title; the result comes back
                    // to onActivityResult, which does not check the request code.
                    intent.putExtra("title", tvScan.getText().toString());
                    startActivityForResult(intent, 1000);
                } else {
                    AppContext.getInstance().showToast("请打开照相机权限");
                }
                break;
        }
    }

    /**
     * Signs the driver out of the current car; on success it stops location, resets the label and
     * isWork, and hides the map, while the loading view is dismissed on either outcome.
     */
    private void unSign() {
        showLoading();
        NetRequest.getInstance().driverUnSign(currentCarId)
                .compose(Transformer.<Object>switchSchedulers())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        AppContext.getInstance().showToast("解绑车辆成功");
                        AppContext.getLocationInstance().stopLocation();
                        tvSign.setText("签到上班");
                        isWork = false;
                        mapView.setVisibility(View.INVISIBLE);
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }

                });
    }


    //region 权限相关
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPassed = true;
        // Any denied permission sets isPassed to false; the toast is shown only for the first
        // denial in this result.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (isToast) {
                    // Request code 1001 is the camera request; every other code is treated as a
                    // location request.
                    if (requestCode == 1001) {
                        AppContext.getInstance().showToast("请打开照相机权限");
                    } else {
                        AppContext.getInstance().showToast("请打开定位权限");
                    }
                    isToast = false;
                }
                isPassed = false;
            }
        }
        isToast = true;
        // On a full grant the interrupted action resumes: 1001 opens the scanner, 2000 starts
        // location, and any other code, such as 1000 from sign-in, opens SignActivity.
        if (isPassed) {
            if (requestCode == 1001) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("title", tvScan.getText().toString());
                startActivityForResult(intent, 1000);
            } else if (requestCode == 2000) {
                AppContext.getLocationInstance().startLocation();
            } else {
                startActivity(new Intent(getActivity(), SignActivity.class));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is handled, whatever the request or result code; the scanned text is
        // read from "extra_string".
        if (data != null) {
            String result = data.getExtras().getString("extra_string");
            // replace removes every occurrence of the prefix, not just the first, and trim drops
            // spaces: "customer 42" becomes the id "42".
            if (result.startsWith("customer")) {
                Intent intent = new Intent(getActivity(), ShouhuoActivity.class);
                intent.putExtra("id", result.replace("customer", "").trim());
                startActivity(intent);
            } else if (result.startsWith("huang")) {
                // The remainder must be JSON with an int "id" and a long "time"; for example
                // {"id":7,"time":12345} leads to getWayItemId(7, 12345). A parse error is only
                // logged.
                String payload = result.replace("huang", "").trim();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(payload);
                    getWayItemId(obj.getInt("id"), obj.getLong("time"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other text has its brackets removed and is split on commas, with no trimming
                // of fields: "[A1,B2]" gives id1 "A1" and id2 "B2", "[A1, B2]" gives id2 " B2",
                // and "[A1]" yields one field and the toast.
                String[] s = result.replace("[", "").replace("]", "").trim().split(",");
                if (s.length > 1) {
                    Intent intent = new Intent(getActivity(), CreateWayBillActivity.class);
                    intent.putExtra("id1", s[0]);
                    intent.putExtra("id2", s[1]);
                    startActivity(intent);
                } else {
                    AppContext.getInstance().showToast("数据异常");
                }
            }
        }
    }

    /**
     * Looks up the waybill item id for a device id and time, then opens ShouhuoActivity with it;
     * the loading view is dismissed on both outcomes.
     */
    private void getWayItemId(int devId, long time) {
        showLoading();
        NetRequest.getInstance().getWayItemId(devId, time)
                .compose(Transformer.<WayItemIdModel>switchSchedulers())
                .subscribe(new ResponseObserver<WayItemIdModel>() {
                    @Override
                    public void onSuccess(WayItemIdModel data) {
                        Intent intent = new Intent(getActivity(), ShouhuoActivity.class);
                        intent.putExtra("id", data.getItem_id());
                        startActivity(intent);
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }

                });
    }
    //endregion

    //region EventBus相关
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(SignEvent event) {
        // Each subscribed event repeats the reset-and-reload of onRefresh, except that the banner
        // lists are not cleared.
        if (marker!=null){
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(CreateWayBillEvent event) {
        if (marker != null) {
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IndexEvent event) {
        if (marker != null) {
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ActionEvent event) {
        if (marker != null) {
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LocationEvent event) {
        if (marker != null) {
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SHEvent event) {
        // The label is set before reloading, but initDriverInfo sets it to "送达" again if an item
        // is still in progress.
        tvScan.setText("送货");
        if (marker != null) {
            marker.remove();
        }
        points.clear();
        list.clear();
        iniData();
    }
    //endregion


    //region 其他


    @Override
    protected void setPadding(View status) {
        //顶部间隔一个状态栏的距离
        status.setPadding(0,AppUtil.getStatusHeight(getActivity()),0,0);


    }
    //endregion
}
