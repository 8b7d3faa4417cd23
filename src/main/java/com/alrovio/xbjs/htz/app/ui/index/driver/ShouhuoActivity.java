/*
 * Shows a waybill's details and, when the action button is pressed, confirms receipt together with
 * the distance travelled. initView starts two requests: wayBillDetail fills the views, and
 * pathList turns the stored points into TraceLocation entries. LBSTraceClient then processes those
 * points asynchronously and reports back through the TraceListener methods. The button only
 * becomes usable once the path step ends, so the distance sent to driverScanCustomer is either 0
 * or the traced value. A successful receipt stops location tracking, posts SHEvent and closes the
 * screen.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.SHEvent;
import com.alrovio.xbjs.htz.app.model.PathListModel;
import com.alrovio.xbjs.htz.app.model.WayBillDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShouhuoActivity extends BaseActivity implements TraceListener {

    @BindView(R.id.ll_jhjz)
    LinearLayout llJHJZ;
    @BindView(R.id.tv_jhtj)
    TextView tvJHTJ;
    @BindView(R.id.ll_yjsc)
    LinearLayout llYJSC;
    @BindView(R.id.tv_yjsc)
    TextView tvYJSC;
    @BindView(R.id.ll_yjsd)
    LinearLayout llYJSD;
    @BindView(R.id.tv_yjsd)
    TextView tvYJSD;
    @BindView(R.id.ll_ddwc)
    LinearLayout llDDWC;
    @BindView(R.id.tv_ddwc)
    TextView tvDDWC;
    @BindView(R.id.ll_ycsb)
    LinearLayout llYCSB;
    @BindView(R.id.tv_ycsb)
    TextView tvYCSB;

    TextView tvJHJZ;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_cube)
    TextView tvCube;
    @BindView(R.id.tv_jzfs)
    TextView tvJZFS;
    @BindView(R.id.tv_tld)
    TextView tvTLD;
    @BindView(R.id.ll_ybcmc)
    LinearLayout llYBCMC;
    @BindView(R.id.tv_ybcmc)
    TextView tvYBCMC;
    @BindView(R.id.ll_ybcdh)
    LinearLayout llYBCDH;
    @BindView(R.id.tv_ybcdh)
    TextView tvYBCDH;
    @BindView(R.id.ll_wl)
    LinearLayout llWL;
    @BindView(R.id.tv_wl)
    TextView tvWL;
    @BindView(R.id.ll_wldh)
    LinearLayout llWLDH;
    @BindView(R.id.tv_wldh)
    TextView tvWLDH;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_grade)
    TextView tvGrade;

    /**
     * The "id" extra kept as a string; Integer.valueOf parses it for both requests, so a
     * non-numeric value throws NumberFormatException in initView.
     */
    private String id;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("货物送达");

    }


    @Override
    protected void initView() {
        // Re-enabled by an empty or failed path reply, onRequestFailed or onFinished.
        btnAction.setEnabled(false);
        showLoading();
        id = getIntent().getExtras().getString("id");
        // Runs before the requests, so the views are looked up before any reply can write to them.
        initLayout();
        NetRequest.getInstance().wayBillDetail(Integer.valueOf(id)).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<WayBillDetailModel>() {
            @Override
            public void onSuccess(WayBillDetailModel model) {
                if (model != null) {
                    setData(model);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        // This request runs alongside wayBillDetail, and the replies may arrive in either order;
        // only this path step ends the loading indicator.
        getLocationPoints(Integer.valueOf(id));

    }

    private void getLocationPoints(int id) {
        NetRequest.getInstance().pathList(id).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<PathListModel>() {
            @Override
            public void onSuccess(PathListModel model) {
                // Each server point becomes a TraceLocation in list, in server order; points
                // receives the same coordinates as LatLng values.
                if (model != null && model.getInfo().size() > 0) {
                    for (int i = 0; i < model.getInfo().size(); i++) {
                        TraceLocation traceLocation = new TraceLocation();
                        traceLocation.setTime(model.getInfo().get(i).getTime());
                        traceLocation.setSpeed(model.getInfo().get(i).getSpeed());
                        traceLocation.setLongitude(model.getInfo().get(i).getLongtitude());
                        traceLocation.setLatitude(model.getInfo().get(i).getLatitude());
                        traceLocation.setBearing(model.getInfo().get(i).getBearing());
                        LatLng latLng = new LatLng(model.getInfo().get(i).getLatitude(), model.getInfo().get(i).getLongtitude());
                        points.add(latLng);
                        list.add(traceLocation);
                    }

                    // init runs only when at least one point arrived; loading and the disabled
                    // button then stay until a TraceListener callback.
                    init(id);
                } else {
                    disLoading();
                    btnAction.setEnabled(true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // No path to measure: distance stays 0, as with an empty path.
                disLoading();
                btnAction.setEnabled(true);
            }
        });
    }

    /**
     * Points for the trace query; appended to and never cleared, and filled once, since
     * getLocationPoints is called only from initView.
     */
    List<TraceLocation> list = new ArrayList<>();
    List<LatLng> points = new ArrayList<>();
    private LBSTraceClient lbsTraceClient;

    /**
     * The waybill id doubles as the trace line id, which is the lineID the callbacks receive; the
     * points are passed as TYPE_AMAP coordinates.
     */
    private void init(int id) {
        lbsTraceClient = new LBSTraceClient(getApplicationContext());
        lbsTraceClient.queryProcessedTrace(id, list, LBSTraceClient.TYPE_AMAP, this);
    }


    private void initLayout() {
        // Looks up the same ids that ButterKnife binds; this is also where tvJHJZ, which has no
        // binding, gets its view.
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
        tvGrade = findViewById(R.id.tv_grade);
    }

    private void setData(WayBillDetailModel model) {
        if (model != null) {
            // Each optional row is hidden when its text is empty, and TextUtils.isEmpty counts
            // null as empty; for example, a null getPlant_name hides llYBCMC.
            llJHJZ.setVisibility(TextUtils.isEmpty(model.getPlan_submit_time()) ? View.GONE : View.VISIBLE);
            tvJHTJ.setText(model.getPlan_submit_time());
            llYJSC.setVisibility(TextUtils.isEmpty(model.getPredict_produce_time()) ? View.GONE : View.VISIBLE);
            tvYJSC.setText(model.getOpening_time());
            llYJSD.setVisibility(TextUtils.isEmpty(model.getPredict_arrival_time()) ? View.GONE : View.VISIBLE);
            tvYJSD.setText(model.getPredict_arrival_time());
            llDDWC.setVisibility(View.GONE);
            llYCSB.setVisibility(View.GONE);

            // This second write leaves llJHJZ hidden on every load, whatever the earlier line
            // chose.
            llJHJZ.setVisibility(View.GONE);
            tvPosition.setText(model.getLocation());
            // The project cube value is shown followed by a unit suffix.
            tvCube.setText(model.getProject_cube() + " 立方米");
            tvJZFS.setText(model.getPouring_method());
            tvTLD.setText(model.getSlump());
            llYBCMC.setVisibility(TextUtils.isEmpty(model.getPlant_name()) ? View.GONE : View.VISIBLE);
            tvYBCMC.setText(model.getPlant_name());
            llYBCDH.setVisibility(TextUtils.isEmpty(model.getPlant_phone()) ? View.GONE : View.VISIBLE);
            tvYBCDH.setText(model.getPlant_phone());
            llWL.setVisibility(TextUtils.isEmpty(model.getExpress_name()) ? View.GONE : View.VISIBLE);
            tvWL.setText(model.getExpress_name());
            llWLDH.setVisibility(TextUtils.isEmpty(model.getExpress_phone()) ? View.GONE : View.VISIBLE);
            tvWLDH.setText(model.getExpress_phone());

            // Status code 20 shows the first label; any other value shows the second.
            tvStatus.setText(model.getDelivery_status() == 20 ? "配送中" : "已收货");
            tvGrade.setText(model.getGrade());
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shouhuo;
    }

    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        disLoading();
        btnAction.setEnabled(true);
    }

    /**
     * Written only by onFinished; it stays 0 if the trace never finishes.
     */
    private int distance = 0;

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

    }

    @Override
    public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waittime) {

        // The distance reported by the trace client, kept for the next receipt request.
        this.distance = distance;

        disLoading();
        btnAction.setEnabled(true);
    }

    @OnClick(R.id.btn_action)
    public void onClick(View view) {

        // Both callbacks dismiss loading; after a failure the screen stays open and the button is
        // still enabled, so the receipt can be sent again.
        showLoading();
        NetRequest.getInstance().driverScanCustomer(id, distance).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object result) {
                AppContext.getInstance().showToast("收货成功");
                // Stops the location tracking that CreateWayBillActivity starts after creating a
                // waybill.
                AppContext.getLocationInstance().stopLocation();
                EventBus.getDefault().post(new SHEvent());
                disLoading();
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }
}
