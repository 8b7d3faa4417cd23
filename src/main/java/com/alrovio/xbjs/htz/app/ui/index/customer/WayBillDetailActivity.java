/*
 * Shows one waybill item's details and, for an item in delivery, draws the truck's recorded path
 * on an AMap map. initView reads the item id and status from the intent extras, sets views by the
 * signed-in user's role, then starts the detail request. That request's result fills the screen
 * through setData and is kept in model, which the 退土 (return) request and the call-plant tap read
 * later. For an in-delivery item, getLocationPoints fills the parallel traceLocations and points
 * lists, marks the last point and passes the list to LBSTraceClient, whose callbacks on this
 * activity draw the corrected line. Each lifecycle method forwards to the MapView.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.PathListModel;
import com.alrovio.xbjs.htz.app.model.WayBillDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.order.OrderErrorActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.util.Utils;
import com.alrovio.xbjs.htz.app.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TraceListener so that init can pass this activity to queryProcessedTrace and receive
 * the trace results in onRequestFailed, onTraceProcessing and onFinished.
 */
public class WayBillDetailActivity extends BaseActivity implements TraceListener {

    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;

    /**
     * Created in init, only after the path points have arrived, so the trace callbacks can only
     * run once it exists.
     */
    private TraceOverlay mTraceOverlay;
    /**
     * Set to null again in onFinished and onRequestFailed once the query has ended.
     */
    private LBSTraceClient lbsTraceClient;
    @BindView(R.id.ll_oper)
    LinearLayout llOperation;

    TextView tvJHTJ;
    TextView tvYJSC;
    TextView tvDDWC;
    TextView tvYCSB;
    TextView tvJHJZ;
    TextView tvPosition;
    TextView tvCube;
    TextView tvJZFS;
    TextView tvTLD;
    TextView tvYBCMC;
    TextView tvYBCDH;
    TextView tvWL;
    TextView tvWLDH;
    TextView tvStatus;
    LinearLayout llJHJZ;
    LinearLayout llYJSC;
    TextView tvYJSD;
    LinearLayout llDDWC;
    LinearLayout llYCSB;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.ll_7)
    LinearLayout ll7;


    LinearLayout llYJSD;
    LinearLayout llYBCDH;
    LinearLayout llYBCMC;
    LinearLayout llWLDH;
    LinearLayout llWL;

    @BindView(R.id.ll_receive)
    LinearLayout llReceive;
    @BindView(R.id.tv_receive)
    TextView tvReceive;

    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    @BindView(R.id.tv_owner)
    TextView tvOwner;

    private TextView tvSure;
    @BindView(R.id.tv_time1)
    TextView tvTime1;

    /**
     * Filled in step with points, one entry per path point. Neither list is cleared, so points
     * received in a second load would be appended to the first.
     */
    List<TraceLocation> traceLocations = new ArrayList<>();
    List<LatLng> points = new ArrayList<>();

    /**
     * Null until the first detail load succeeds; returnBack and the call-plant tap read it.
     */
    private WayBillDetailModel model;
    /**
     * Stays -1 until initView reads the "wayItemId" extra. It is then used for the detail request,
     * the exception screen and the generated bitmap.
     */
    private int wayItemId = -1;
    private int status = -1;
    private String status_ = "";

    @BindView(R.id.tv_call_plant1)
    TextView tvContact;

    @BindView(R.id.ll_tuitu_cube)
    LinearLayout llTuiTu;

    @BindView(R.id.tv_tuitu_cube)
    TextView tvTuiTuCube;
    @BindView(R.id.tv_tuitu)
    TextView tvTuiTu;
    @BindView(R.id.ll_plate_no)
    LinearLayout llPlate;
    @BindView(R.id.tv_plate_no)
    TextView tvPlate;
    @BindView(R.id.tv_project_quality)
    TextView tvMortar;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;

    @BindView(R.id.ll_sjl)
    LinearLayout llSJL;

    /**
     * Total cube of the last loaded detail and the upper limit for a 退土 value. It stays 0 until
     * data arrives, so before then every value above 0 is refused.
     */
    private double cube = 0d;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_way_bill_item;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is a bound field used right after super.onCreate, so binding must already have
        // happened there; the MapView also needs this call before any other map use.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Turns the my-location layer on, refreshing every 1000 ms in follow mode, but hides the
        // location dot itself.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void initView() {

        initLayout();
        // The extras must be present, since getExtras() is dereferenced directly. A missing
        // "wayItemId" or "status" int reads as 0.
        wayItemId = getIntent().getExtras().getInt("wayItemId");
        status = getIntent().getExtras().getInt("status");
        status_ = getIntent().getExtras().getString("status_");

        // Either a numeric status of 20 or the text "配送中" counts as in delivery. Only then are the
        // map and the operation bar shown and the path requested.
        mapView.setVisibility((status == 20 || status_.equals("配送中") ? View.VISIBLE : View.GONE));
        llOperation.setVisibility((status == 20 || status_.equals("配送中") ? View.VISIBLE : View.GONE));

        if (status == 20 || status_.equals("配送中")) {
            getLocationPoints(wayItemId);
        }
        // Runs after initLayout, so for a driver this also hides tvContact, which initLayout had
        // just made visible for every role except PLANT.
        if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("DRIVER")) {
            tvSure.setVisibility(View.GONE);
            tvContact.setVisibility(View.GONE);
        }
        getDetail();
        tvTuiTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputDialog dialog = InputDialog.getInstance(WayBillDetailActivity.this);
                dialog.setTitle("退土");
                dialog.setTextHint("请输入数值");
                // Only digits and the dot can be typed, but text such as "1.2.3" is still
                // possible, so the parse below still checks it.
                dialog.setEditDigit("1234567890.");
                dialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String content) {

                        if (TextUtils.isEmpty(content)) {
                            AppContext.getInstance().showToast("不能为空");
                            return;
                        }
                        // A value that is no number, such as "." or "1.2.3", is refused like an
                        // empty one and stays in place for editing.
                        double value;
                        try {
                            value = Double.valueOf(content);
                        } catch (NumberFormatException e) {
                            AppContext.getInstance().showToast("请输入数值");
                            return;
                        }
                        // The check is strict, so a value equal to the cube is accepted: with cube
                        // 12, "12" is sent and "12.5" is refused.
                        if (value > cube) {
                            AppContext.getInstance().showToast("不能大于总方量");
                            return;
                        }
                        dialog.dismiss();
                        // The typed string is sent as it is, not the parsed double.
                        returnBack(content);
                    }
                });
                dialog.show();
            }
        });
    }

    private void returnBack(String cube) {
        // Needs model to be loaded. On success the detail is fetched again so the returned volume
        // shown in tvTuiTuCube is refreshed. A failure gives no feedback.
        NetRequest.getInstance().returnBack(model.getWaybill_item_id(), cube)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        AppContext.getInstance().showToast("操作成功");
                        getDetail();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    LinearLayout llJHTJ;

    private void initLayout() {

        llJHJZ = findViewById(R.id.ll_jhjz);
        tvJHTJ = findViewById(R.id.tv_jhtj);
        llYJSC = findViewById(R.id.ll_yjsc);
        tvYJSC = findViewById(R.id.tv_yjsc);
        llYJSD = findViewById(R.id.ll_yjsd);
        tvYJSD = findViewById(R.id.tv_yjsd);
        llDDWC = findViewById(R.id.ll_ddwc);
        tvDDWC = findViewById(R.id.tv_ddwc);
        llYCSB = findViewById(R.id.ll_ycsb);
        tvYCSB = findViewById(R.id.tv_ycsb);
        llJHJZ = findViewById(R.id.ll_jhjz);
        tvJHJZ = findViewById(R.id.tv_jhjz);
        tvPosition = findViewById(R.id.tv_position);
        tvCube = findViewById(R.id.tv_cube);
        tvJZFS = findViewById(R.id.tv_jzfs);
        tvTLD = findViewById(R.id.tv_tld);
        llYBCMC = findViewById(R.id.ll_ybcmc);
        tvYBCMC = findViewById(R.id.tv_ybcmc);
        llYBCDH = findViewById(R.id.ll_ybcdh);
        tvYBCDH = findViewById(R.id.tv_ybcdh);
        llWL = findViewById(R.id.ll_wl);
        tvWL = findViewById(R.id.tv_wl);

        llWLDH = findViewById(R.id.ll_wldh);
        tvWLDH = findViewById(R.id.tv_wldh);
        tvStatus = findViewById(R.id.tv_status);
        tvSure = findViewById(R.id.tv_sure);
        // Each role check is independent: CUSTOMER alone gets tvSure, PLANT alone loses tvContact
        // and DRIVER alone gets llReceive.
        String role_type = AppContext.getInstance().getModel().getUser_info().getRole_type();
        if (role_type.equals("CUSTOMER")) {
            tvSure.setVisibility(View.VISIBLE);
        } else {
            tvSure.setVisibility(View.GONE);
        }
        if (role_type.equals("PLANT")) {
            tvContact.setVisibility(View.GONE);
        } else {
            tvContact.setVisibility(View.VISIBLE);
        }
        if (role_type.equals("DRIVER")) {
            llReceive.setVisibility(View.VISIBLE);
        } else {
            llReceive.setVisibility(View.GONE);
        }

        // The seven numbered rows start hidden, and nothing later in this activity shows them
        // again.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        ll7.setVisibility(View.GONE);
    }

    /**
     * The loading indicator is closed on both success and failure. Success with null data leaves
     * the screen and model as they were.
     */
    private void getDetail() {

        showLoading();
        NetRequest.getInstance().wayBillDetail(wayItemId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<WayBillDetailModel>() {
                    @Override
                    public void onSuccess(WayBillDetailModel data) {
                        disLoading();
                        if (data != null) {
                            model = data;
                            setData(data);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Each optional row is hidden when its text is empty, so a null or "" value shows no blank
     * row.
     */
    private void setData(WayBillDetailModel data) {
        if (data != null) {

            tvTime1.setText("开始生产时间");
            llJHJZ.setVisibility(TextUtils.isEmpty(data.getPlan_submit_time()) ? View.GONE : View.VISIBLE);
            tvJHTJ.setText(data.getPlan_submit_time());
            llYJSC.setVisibility(TextUtils.isEmpty(data.getPredict_produce_time()) ? View.GONE : View.VISIBLE);
            // This row's visibility follows predict_produce_time, but it shows opening_time under
            // the fixed label set on tvTime1.
            tvYJSC.setText(data.getOpening_time());
            llYJSD.setVisibility(TextUtils.isEmpty(data.getPredict_arrival_time()) ? View.GONE : View.VISIBLE);
            tvYJSD.setText(data.getPredict_arrival_time());

            llDDWC.setVisibility(View.GONE);
            llYCSB.setVisibility(View.GONE);
            // This comes after the visibility set from plan_submit_time, so llJHJZ always ends up
            // hidden.
            llJHJZ.setVisibility(View.GONE);
            tvPosition.setText(data.getLocation());
            tvCube.setText(data.getProject_cube() + " 立方米");

            // Updated on every load, so the 退土 limit follows the latest detail.
            cube = data.getProject_cube();

            tvJZFS.setText(data.getPouring_method());

            // Only the pouring method "泵送" shows llSJL.
            if (data.getPouring_method().equals("泵送")) {
                llSJL.setVisibility(View.VISIBLE);
            } else {
                llSJL.setVisibility(View.GONE);
            }

            tvTLD.setText(data.getSlump());

            llYBCMC.setVisibility(TextUtils.isEmpty(data.getPlant_name()) ? View.GONE : View.VISIBLE);
            tvYBCMC.setText(data.getPlant_name());
            llYBCDH.setVisibility(TextUtils.isEmpty(data.getPlant_phone()) ? View.GONE : View.VISIBLE);
            tvYBCDH.setText(data.getPlant_phone());

            llWL.setVisibility(TextUtils.isEmpty(data.getExpress_name()) ? View.GONE : View.VISIBLE);
            tvWL.setText(data.getExpress_name());
            llWLDH.setVisibility(TextUtils.isEmpty(data.getExpress_phone()) ? View.GONE : View.VISIBLE);
            tvWLDH.setText(data.getExpress_phone());

            // Only codes 20, 30 and 90 set a text; any other code leaves tvStatus as it was.
            if (data.getDelivery_status() == 20) {//配送中
                    tvStatus.setText("配送中");
            } else if (data.getDelivery_status() == 30) {//已收货
                tvStatus.setText("已收货");
            } else if (data.getDelivery_status() == 90) {//异常单
                tvStatus.setText("异常单");
            }
            // Only a PLANT user's 退土 button changes here: shown while the status is 20, hidden
            // otherwise. Other roles keep the layout's own visibility.
            if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT")) {
                tvTuiTu.setVisibility(data.getDelivery_status() == 20 ? View.VISIBLE : View.GONE);
            }
            llTuiTu.setVisibility(View.VISIBLE);
            tvTuiTuCube.setText(data.getReturn_volume() + "立方米");

            llPlate.setVisibility(TextUtils.isEmpty(data.getPlate_no()) ? View.GONE : View.VISIBLE);
            tvPlate.setText(TextUtils.isEmpty(data.getPlate_no()) ? "" : data.getPlate_no());

            // A mortar volume of 0 or less shows an empty string, while 1.5 shows "1.5立方米".
            tvMortar.setText(data.getMortar_volume() > 0 ? data.getMortar_volume() + "立方米" : "");

            tvProjectName.setText(data.getProject_name());

            tvGrade.setText(data.getGrade());
            tvReceive.setText(data.getConsignee_phone());
            tvOwner.setText(data.getOwnerPhone());
        }
    }

    /**
     * Called once from initView for an in-delivery item. A failure or an empty list leaves the map
     * with no marker and no trace.
     */
    private void getLocationPoints(int waybill_item_id) {
        NetRequest.getInstance().pathList(waybill_item_id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<PathListModel>() {
                    @Override
                    public void onSuccess(PathListModel data) {
                        if (data != null) {

                            if (data.getInfo().size() > 0) {
                                // Each path point becomes both a TraceLocation (time, speed,
                                // bearing, position) for the trace query and a LatLng for the
                                // camera. Note that the longitude getter is spelled getLongtitude.
                                for (int i = 0; i < data.getInfo().size(); i++) {
                                    TraceLocation traceLocation = new TraceLocation();
                                    traceLocation.setTime(data.getInfo().get(i).getTime());
                                    traceLocation.setSpeed(data.getInfo().get(i).getSpeed());
                                    traceLocation.setLongitude(data.getInfo().get(i).getLongtitude());
                                    traceLocation.setLatitude(data.getInfo().get(i).getLatitude());
                                    traceLocation.setBearing(data.getInfo().get(i).getBearing());
                                    LatLng point = new LatLng(data.getInfo().get(i).getLatitude(), data.getInfo().get(i).getLongtitude());
                                    points.add(point);
                                    traceLocations.add(traceLocation);
                                }

                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei));
                                // Marks the last point received; the anchor (0.5, 1) puts the
                                // icon's bottom centre on that position.
                                markerOptions.position(new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude));
                                markerOptions.anchor(0.5f, 1);
                                aMap.addMarker(markerOptions);
                                // Runs only after the loop, because init fits the camera to the
                                // full points list and sends the full traceLocations list.
                                init(waybill_item_id);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }


    private void init(int wayId) {

        lbsTraceClient = new LBSTraceClient(getApplicationContext());
        mTraceOverlay = new TraceOverlay(aMap);
        mTraceOverlay.setProperCamera(points);
        // wayId is passed as the line id that comes back in the callbacks. TYPE_AMAP marks the
        // points as AMap coordinates.
        lbsTraceClient.queryProcessedTrace(wayId, traceLocations, LBSTraceClient.TYPE_AMAP, this);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * onResume, onPause and onSaveInstanceState each forward to the MapView after super, keeping
     * the map in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the views and leaves mapView null.
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows the failed state on the overlay and releases the client; no corrected line is drawn.
     */
    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FAILURE);
        lbsTraceClient = null;
    }

    /**
     * Only sets the overlay to processing; the partial segments are not drawn.
     */
    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_PROCESSING);
    }

    /**
     * Draws the corrected points returned by the trace service, not the raw points, and then
     * releases the client.
     */
    @Override
    public void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FINISH);
        mTraceOverlay.add(linePoints);
        lbsTraceClient = null;
    }

    /**
     * Reached only through the listeners set in WayBillDetailActivity_ViewBinding for
     * tv_send_error, tv_sure and tv_call_plant1.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_error://异常单
                Intent intent = new Intent(this, OrderErrorActivity.class);
                intent.putExtra("waybillId", wayItemId);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                // Opens a bottom sheet; making the design_bottom_sheet container transparent lets
                // the view_qrcode layout's own background show.
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                dialog.setContentView(R.layout.view_qrcode);
                dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.transparent));
                dialog.setCancelable(true);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                initDialog(dialog);
                dialog.show();
                break;
            case R.id.tv_call_plant1:
                // Needs model from a completed detail load; before one the tap does nothing.
                if (model != null) {
                    AppUtil.callPhoneDIAL(this, model.getPlant_phone());
                }
                break;
        }
    }

    /**
     * Must run after setContentView, since iv_qr is looked up in the dialog's content.
     */
    private void initDialog(BottomSheetDialog dialog) {

        ImageView img = dialog.findViewById(R.id.iv_qr);
        // The bitmap is built from "customer" plus the item id, for example "customer57" for id
        // 57, at 300 by 300 pixels.
        img.setImageBitmap(Utils.generateBitmap("customer" + wayItemId, 300, 300));

    }

}
