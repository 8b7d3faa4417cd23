/*
 * Form to add a mixing-plant binding, or to edit one when a "bean" extra is passed. The settlement
 * types come from a "model" extra or, without one, from expressPlantList. When the contract field
 * loses focus, getProjectInfo fills in the plant name and enables submit. Any edit that moves the
 * trimmed text away from currentContract clears phone and name and disables submit again. On
 * submit the phone must be non-empty; the form fields and the chosen type's id are then posted,
 * and success posts BindEvent(true), sets the cached verify status to 2 and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.index.express;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.model.ExpressPlantListModel;
import com.alrovio.xbjs.htz.app.model.ExpressPlantModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加预拌厂
 */
public class AddPlantActivity extends BaseActivity {

    EditText etContract, tvPhone;
    TextView tvPlantName;
    TextView tvType, tvDesc;

    Button btnAction;

    // 是否已获取合同对应的预拌厂信息
    private boolean isGetData = false;
    // 是否是修改
    private ExpressPlantListModel.InfoBean bean;
    // 上一个合同
    private String currentContract;

    /**
     * Chosen settlement type; its id becomes settlement_type in the request, and its desc fills
     * tvDesc.
     */
    private ExpressPlantListModel.SettlementBean currentBean;
    /**
     * Source of the settlement type list, from the intent or from getData.
     */
    private ExpressPlantListModel model;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_plant;
    }

    @Override
    protected void initTitle() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A present bean switches title, button text and initView into edit mode; initView
            // relies on it being read here.
            bean = getIntent().getExtras().getParcelable("bean");
        }

        getCustomTitleLayout().setTitle(bean == null ? "添加预拌厂" : "修改预拌厂");
        btnAction.setText(bean == null ? "确认添加" : "确认修改");
    }

    @Override
    protected void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            model = getIntent().getExtras().getParcelable("model");
        }

        // With a passed model, the first type is the default; otherwise the list is fetched and
        // the default is set when it arrives.
        if (model != null) {
            currentBean = model.getSettlement().get(0);
            tvType.setText(currentBean.getName());
        } else {
            getData();
        }

        // 合同输入焦点变化
        etContract.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Looks up the contract only when focus leaves, the trimmed text is non-empty and
                // no lookup has succeeded for the current text.
                if (!hasFocus && !TextUtils.isEmpty(etContract.getText().toString().trim()) && !isGetData) {
                    getProjectInfo(etContract.getText().toString().trim());
                }
            }
        });
        // 输入监听
        etContract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // currentContract is null before the first lookup, so in add mode every edit
                // resets the form. Afterwards, "A1 " still trims to "A1" and keeps the data.
                if (!s.toString().trim().equals(currentContract)) {
                    tvPhone.setText("");
                    tvPlantName.setText("");
                    isGetData = false;
                    btnAction.setEnabled(false);
                }
            }
        });

        if (bean != null) {
            // 修改
            currentContract = bean.getContract_no();
            etContract.setText(bean.getContract_no());
            // In edit mode the contract and phone are locked.
            etContract.setEnabled(false);
            tvPlantName.setText(bean.getPlant_name());
            tvPhone.setText(bean.getPlant_phone());
            tvPhone.setEnabled(false);

            // Replaces the default with the type whose id matches the saved settlement_type; with
            // no match the earlier default remains.
            int sType = bean.getSettlement_type();
            for (int i = 0; i < model.getSettlement().size(); i++) {
                if (model.getSettlement().get(i).getId() == sType) {
                    currentBean = model.getSettlement().get(i);
                    break;
                }
            }

            tvType.setText(currentBean.getName());
        } else {
            // In add mode submit waits for a successful contract lookup.
            btnAction.setEnabled(false);
        }

        // In the fetch path currentBean is still null here; getData sets the description later.
        if (currentBean != null) {
            tvDesc.setText(currentBean.getDesc());
        }
    }

    private void getData() {
        NetRequest.getInstance().expressPlantList(1, 1)
                .compose(Transformer.switchSchedulers(AddPlantActivity.this))
                .subscribe(new ResponseObserver<ExpressPlantListModel>(){
                    @Override
                    public void onSuccess(ExpressPlantListModel listModel) {
                        if (listModel == null) {
                            return;
                        }
                        model = listModel;
                        // Only the settlement list of the response is used, and its first entry
                        // becomes the default.
                        currentBean = model.getSettlement().get(0);
                        tvType.setText(currentBean.getName());
                        tvDesc.setText(currentBean.getDesc());
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 获取合同对应的项目信息
     */
    private void getProjectInfo(String contract) {
        showLoading();
        NetRequest.getInstance().expressContract(contract)
                .compose(Transformer.switchSchedulers(AddPlantActivity.this))
                .subscribe(new ResponseObserver<ExpressPlantModel>() {
                    @Override
                    public void onSuccess(ExpressPlantModel plantModel) {
                        // A null result leaves the button disabled, but the loading indicator is
                        // still dismissed. So does a settlement list that never came.
                        if (plantModel != null) {
                            tvPlantName.setText(plantModel.getPlant_name());
                            isGetData = true;
                            // Records the looked-up text so that the watcher's comparison keeps
                            // these results.
                            currentContract = etContract.getText().toString().trim();
                            // Submit stays off until a settlement type is known, since
                            // getRequestParams reads currentBean's id.
                            btnAction.setEnabled(currentBean != null);
                        }

                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_action) {
            // Only the phone is checked here; the contract and plant name depend on submit having
            // been enabled.
            if (TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                AppContext.getInstance().showToast("手机号不能为空");
                return;
            }

            sendData();
        }
    }

    /**
     * 选择费用类型
     */
    public void selectType(View view) {
        // A list with one type leaves nothing to choose, so no popup is shown.
        if (model == null || model.getSettlement() == null || model.getSettlement().size() == 0 || model.getSettlement().size() <= 1) {
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ExpressPlantListModel.SettlementBean bean : model.getSettlement()) {
            list.add(bean.getName());
        }
        // Called with 0.9 while the popup is open and with 1 again on dismiss.
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
        mtitlePopupWindow.changeData(list);
        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                tvType.setText(list.get(position));
                // position indexes the settlement list directly, because list was built from it in
                // the same order.
                currentBean = model.getSettlement().get(position);
                tvDesc.setText(currentBean.getDesc());
            }
        });
        mtitlePopupWindow.showAsDropDown(view);
        // Set after showAsDropDown, but it still applies whenever the popup is closed later.
        mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(AddPlantActivity.this, 1f);
            }
        });
    }

    private HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contract_no", etContract.getText().toString().trim());
        params.put("plant_name", tvPlantName.getText().toString());
        params.put("plant_phone", tvPhone.getText().toString());
        params.put("settlement_type", currentBean.getId());
        // Always sent as an empty string.
        params.put("settlement_price", "");
        return params;
    }


    private void sendData() {
        showLoading();
        NetRequest.getInstance().expressAddPlant(getRequestParams())
                .compose(Transformer.switchSchedulers(AddPlantActivity.this))
                .subscribe(new ResponseObserver<Object>(){
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new BindEvent(true));
                        // Updates the cached user info locally, without another request.
                        AppContext.getInstance().getModel().getUser_info().setVerify_status(2);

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
