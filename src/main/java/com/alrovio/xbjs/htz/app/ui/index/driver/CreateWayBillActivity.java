/*
 * Fetches a scanned waybill using the "id1" and "id2" extras and shows its fourteen values in text
 * fields. When the action is tapped, the same model is turned into a field map and sent to
 * createWaybill. model is set only by setData, so a tap before a successful load shows an error
 * toast and sends nothing. After a successful create, location tracking starts, a
 * CreateWayBillEvent is posted and the screen closes.
 */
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
     * Stays null until setData completes; onRightClick uses it as the request body.
     */
    private CreateWayBillModel model;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单详情");
    }

    @Override
    protected void initView() {
        // "id1" is passed to driverScan as its second argument and "id2" as its first.
        String siteId = getIntent().getExtras().getString("id1");
        String waybillNo = getIntent().getExtras().getString("id2");
        // Both callbacks call disLoading, so the indicator is dismissed after a filled reply, a
        // null reply or a failure.
        showLoading();
        NetRequest.getInstance().driverScan(waybillNo, siteId).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<CreateWayBillModel>() {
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

    private void setData(CreateWayBillModel model) {
        if (model == null) {
            return;
        }
        tvSCJHBH.setText(model.getProducePlanNo());
        // Numbers are joined with "" so setText receives text; an int passed to setText would be
        // read as a string resource id.
        tvSCRWID.setText(model.getProduceTaskID() + "");
        tvHNTBHID.setText(model.getTCementGradeID() + "");
        tvHNTSL.setText(model.getConcreteVolume() + "");
        tvSJSL.setText(model.getMortarVolume() + "");
        tvGCXH.setText(model.getTankerID() + "");
        tvGCSJID.setText(model.getTankerDriverUserID() + "");
        tvBCID.setText(model.getPumpID() + "");
        tvBSFL.setText(model.getPumpVolume() + "");
        tvFHSJ.setText(model.getDeliveryTime());
        tvLJFL.setText(model.getSumCube() + "");
        tvLJCC.setText(model.getSumCount() + "");
        tvCJSJ.setText(model.getCreatetime());
        tvGrade.setText(model.getGrade());

        // Stored last, so model stays null if any view update above throws.
        this.model = model;
    }

    @OnClick(R.id.tv_action)
    public void onRightClick() {
        if (model == null) {
            AppContext.getInstance().showToast("运单信息错误");
            return;
        }
        try {
            // Any exception from building the map or starting the request is caught below and only
            // printed, and the screen stays open.
            HashMap<String, Object> map = AppUtil.objectToMap(model);
            NetRequest.getInstance().createWaybill(map).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
                @Override
                public void onSuccess(Object result) {
                    AppContext.getInstance().showToast("创建子运单成功");
                    AppContext.getLocationInstance().startLocation();
                    EventBus.getDefault().post(new CreateWayBillEvent());
                    // The screen closes only here; after a failure it stays open and the action
                    // can be tapped again.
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
