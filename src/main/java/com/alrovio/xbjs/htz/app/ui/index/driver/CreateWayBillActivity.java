package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.CreateWayBillEvent;
import com.alrovio.xbjs.htz.app.model.CreateWayBillModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the waybill returned by a driver scan and lets the driver submit it as a new sub-waybill.
 */
public class CreateWayBillActivity extends BaseActivity {

    @BindView(R.id.tv_scjhbh)
    TextView tvSCJHBH;
    @BindView(R.id.tv_scrwid)
    TextView tvSCRWID;
    @BindView(R.id.tv_hntbh)
    TextView tvHNTBHID;
    @BindView(R.id.tv_hntsl)
    TextView tvHNTSL;
    @BindView(R.id.tv_sjsl)
    TextView tvSJSL;
    @BindView(R.id.tv_gcxh)
    TextView tvGCXH;
    @BindView(R.id.tv_gcsj)
    TextView tvGCSJID;
    @BindView(R.id.tv_bcid)
    TextView tvBCID;
    @BindView(R.id.tv_bsfl)
    TextView tvBSFL;
    @BindView(R.id.tv_fhsj)
    TextView tvFHSJ;
    @BindView(R.id.tv_ljfl)
    TextView tvLJFL;
    @BindView(R.id.tv_ljcc)
    TextView tvLJCC;
    @BindView(R.id.tv_cjsj)
    TextView tvCJSJ;
    @BindView(R.id.tv_grade)
    TextView tvGrade;


    /**
     * Set only at the end of setData. Null means nothing has loaded yet, and onRightClick checks
     * for that.
     */
    private CreateWayBillModel mode;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单详情");
    }

    @Override
    protected void initView() {
        // The two extras go to driverScan in reverse order, id2 first.
        String id1 = getIntent().getExtras().getString("id1");
        String id2 = getIntent().getExtras().getString("id2");
        // The loading indicator is hidden again on both success and failure.
        showLoading();
        NetRequest.getInstance().driverScan(id2, id1).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<CreateWayBillModel>() {
            @Override
            public void onSuccess(CreateWayBillModel model) {
                if (model != null) {
                    setData(model);
                } else {
                    AppContext.getInstance().showToast("运单详情为空");
                }
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }

    private void setData(CreateWayBillModel mode) {
        if (mode == null) {
            return;
        }
        tvSCJHBH.setText(mode.getProducePlanNo());
        // Appending "" makes a string, so setText never picks the int overload, which would be
        // read as a resource id.
        tvSCRWID.setText(mode.getProduceTaskID() + "");
        tvHNTBHID.setText(mode.getTCementGradeID() + "");
        tvHNTSL.setText(mode.getConcreteVolume() + "");
        tvSJSL.setText(mode.getMortarVolume() + "");
        tvGCXH.setText(mode.getTankerID() + "");
        tvGCSJID.setText(mode.getTankerDriverUserID() + "");
        tvBCID.setText(mode.getPumpID() + "");
        tvBSFL.setText(mode.getPumpVolume() + "");
        tvFHSJ.setText(mode.getDeliveryTime());
        tvLJFL.setText(mode.getSumCube() + "");
        tvLJCC.setText(mode.getSumCount() + "");
        tvCJSJ.setText(mode.getCreatetime());
        tvGrade.setText(mode.getGrade());

        // Stored last, so mode stays null if any view update above throws.
        this.mode = mode;
    }

    @OnClick(R.id.tv_action)
    public void onRightClick() {
        if (mode == null) {
            AppContext.getInstance().showToast("运单信息错误");
            return;
        }
        try {
            // The whole model is sent as a field map. If the conversion throws, the catch below
            // swallows it and no request is made.
            HashMap<String, Object> map = AppUtil.objectToMap(mode);
            NetRequest.getInstance().createWaybill(map).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
                @Override
                public void onSuccess(Object result) {
                    AppContext.getInstance().showToast("创建子运单成功");
                    // After creation, location tracking starts and CreateWayBillEvent is posted to
                    // subscribers before this screen closes.
                    AppContext.getLocationInstance().startLocation();
                    EventBus.getDefault().post(new CreateWayBillEvent());
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_waybill;
    }
}
