/*
 * Previews an order draft passed in the intent and lets the user submit it as an order or save it
 * as a template. initView reads the "model" parcelable and the "from" string from the extras. It
 * turns the model into the map field with AppUtil.objectToMap and fills the text views from the
 * model. The map is the request body for both orderCreate and templateCreate. Saving a template
 * first asks for a name in a dialog and adds it to map.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddTemplateEvent;
import com.alrovio.xbjs.htz.app.model.DraftModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ReviewActivity extends BaseActivity {

    LinearLayout llAction;
    TextView tvContract;
    TextView tvProjectName;
    TextView tvSite;
    TextView tvDistance;
    TextView tvTime;
    TextView tvPosition;
    TextView tvCube;
    TextView tvGrade;
    TextView tvImpreviousGrade;
    TextView tvFrosGrade;
    TextView tvBendingGrade;
    TextView tvPourintMethod;
    TextView tvPumpCar;
    FrameLayout flPumpCar;
    TextView tvSlump;
    TextView tvSP;
    TextView tvSM;
    TextView tvTemplate;

    /**
     * Draft shown on screen; read once in initView.
     */
    private DraftModel model;
    /**
     * 下单或创建模板所需参数
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_review;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("下单信息预览");
    }

    @Override
    protected void initView() {
        // The intent must carry extras; a missing "model" leaves the fields unset and map empty.
        model = getIntent().getExtras().getParcelable("model");

        // "from" must be present, since equals is called on it directly. Only
        // "create_order_by_template" hides the save-template action.
        String from = getIntent().getExtras().getString("from");
        tvTemplate.setVisibility(from.equals("create_order_by_template") ? View.GONE : View.VISIBLE);
        if (model != null) {
            try {
                // If conversion fails, the action bar is hidden and the method returns, so neither
                // request can be sent with an unconverted map.
                map = AppUtil.objectToMap(model);
            } catch (Exception e) {
                e.printStackTrace();
                llAction.setVisibility(View.GONE);
                AppContext.getInstance().showToast("数据异常");
                return;
            }

            llAction.setVisibility(View.VISIBLE);
            tvContract.setText(model.getContract_no());
            tvProjectName.setText(model.getProject_name());
            tvSite.setText(model.getSite_name());
            tvDistance.setText(model.getDelivery_distance());
            tvTime.setText(model.getProject_time());
            tvPosition.setText(model.getProject_unit());
            tvCube.setText(model.getProject_cube());
            tvGrade.setText(model.getGrade());
            tvImpreviousGrade.setText(model.getImprevious_grade());
            tvFrosGrade.setText(model.getFros_grade());
            tvBendingGrade.setText(model.getBending_grade());
            // An empty pouring method is shown as "无".
            tvPourintMethod.setText(TextUtils.isEmpty(model.getPouring_method()) ? "无" : model.getPouring_method());
            // The pump car row is only made visible for pumped pouring; otherwise it keeps its
            // layout visibility and tvPumpCar is not filled.
            if ("泵送".equals(model.getPouring_method())) {
                flPumpCar.setVisibility(View.VISIBLE);
                tvPumpCar.setText(model.getPump_car_name());
            }
            tvSlump.setText(model.getSlump());
            tvSP.setText(model.getSpecial_project_names());
            tvSM.setText(model.getSpecial_material_names());
        }
    }

    /**
     * Opens the name dialog with input limited to 10 characters. An empty name shows a toast and
     * keeps the dialog open. A non-empty name is stored under "template_name" and the template
     * request starts. The key stays in map, so a later order from this screen also carries it.
     */
    public void saveTemplate(View view) {
        InputDialog dialog = InputDialog.getInstance(this);

        dialog.setTextHint("给模板取个好听的名字吧~");
        dialog.setEditLenght(10);
        dialog.setTitle("");
        dialog.setOkClick(new InputDialog.OkEditClickListener() {
            @Override
            public void okEditClick(String context) {
                if (TextUtils.isEmpty(context)) {
                    AppContext.getInstance().showToast("名字不能为空");
                    return;
                }
                map.put("template_name", context);
                createTemplate();
                // The dialog closes right after the asynchronous request starts; the outcome is
                // reported by toast.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Click entry point bound to the send button; delegates to the no-argument overload.
     */
    public void createOrder(View view) {
        createOrder();
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Both outcomes call disLoading. Success opens CreateFinishActivity and closes this
        // screen.
        showLoading("提交中...");
        NetRequest.getInstance().orderCreate(map).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        AppContext.getInstance().showToast("创建订单成功");
                        disLoading();
                        startActivity(new Intent(ReviewActivity.this, CreateFinishActivity.class));
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // Failure only logs the message and stays on the preview, so the user can
                        // submit again.
                        Logger.e(msg);
                        disLoading();
                    }
                });
    }

    /**
     * 创建下单模板
     */
    private void createTemplate() {
        showLoading("生成模板...");
        NetRequest.getInstance().templateCreate(map).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("创建模板成功");

                        // The event is posted before finishing so listeners elsewhere learn a
                        // template was added.
                        EventBus.getDefault().post(new AddTemplateEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                        Logger.e(msg);
                    }
                });

    }
}
