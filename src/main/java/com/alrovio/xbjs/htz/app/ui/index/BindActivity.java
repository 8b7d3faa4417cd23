/*
 * Lets the user bind to, or add, a construction project by contract number. When the contract
 * field loses focus, getProjectInfo fetches the project and fills in the name, company, user name
 * and department list. Editing the contract afterwards clears all of that and disables the action
 * button until a new lookup succeeds. The action button calls bindProject, which sends the map
 * from getBindParams, posts events, updates the user's verify status and closes. In bind mode
 * (isAdd false), the title's left button and the back key both go through a confirm dialog, and
 * swipe-back is off.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.eventbus.CreateProjectEvent;
import com.alrovio.xbjs.htz.app.model.ProjectInfoModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindActivity extends BaseActivity {

    TextView tvKS;
    Button btnAction;
    EditText etContract;
    TextView tvProjectName;
    TextView tvCompanyName;
    EditText tvUserName;
    private MtitlePopupWindow mtitlePopupWindow;
    /**
     * Department names from the last successful lookup, in server order. They feed the popup list
     * and are cleared whenever the contract text changes.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * True only after a lookup returned at least one department. It stops repeat lookups on focus
     * loss and gates the action button in the user-name watcher.
     */
    private boolean isGetData = false;
    private boolean isAdd = false;
    private String currentContract;//输入的contract合同号
    /**
     * Project from the last successful lookup. getBindParams dereferences it without a null check,
     * so bindProject needs a lookup to have succeeded first.
     */
    private ProjectInfoModel currentProjectModel;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initTitle() {
        // initView reads isAdd, so it depends on this being set first; a missing extra means bind
        // mode.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        getCustomTitleLayout().setTitle(isAdd ? "添加工程" : "绑定工程");
    }

    @Override
    protected void initView() {
        if (!isAdd) {
            getCustomTitleLayout().setListener(new CustomTitleLayout.TitleOnClickListener() {
                @Override
                public void onLeftClick() {
                    showExitDialog();
                }
            });
            // Swipe-back is disabled in bind mode so that leaving always passes through
            // showExitDialog.
            setSwipeBackEnable(false);
        }
        //合同号输入框失去焦点时查询项目信息
        etContract.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when focus leaves, the trimmed text is non-empty and no
                // departments are loaded yet. Tabbing away from "  " does nothing.
                if (!hasFocus && !TextUtils.isEmpty(etContract.getText().toString().trim()) && !isGetData) {
                    getProjectInfo(etContract.getText().toString().trim());
                }
            }
        });
        etContract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is compared with the trimmed contract saved on success, so "AB1 "
                // after loading "AB1" counts as a change. That wipes the fields, the list and
                // isGetData, and disables the button. Retyping exactly "AB1" keeps everything.
                if (!s.toString().equals(currentContract)) {
                    tvProjectName.setText("");
                    tvCompanyName.setText("");
                    tvKS.setText("");
                    datas.clear();
                    isGetData = false;
                    btnAction.setEnabled(false);
                }
            }
        });
        // Both start disabled. The button waits for a lookup, and the department field waits for a
        // non-empty department list.
        btnAction.setEnabled(false);
        tvKS.setEnabled(false);
        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs a non-empty trimmed name and loaded departments. Clearing the name
                // disables the button; retyping it re-enables the button only if isGetData is
                // true.
                btnAction.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && isGetData);
            }
        });
    }

    /**
     * 获取项目信息,一方面是为了获取到项目名称等信息,一方面是为了获取到挂到这个项目下的科室
     * 验证contract合同号
     */
    private void getProjectInfo(String contract) {
        NetRequest.getInstance().projectInfoByNo(contract)
                .compose(Transformer.<ProjectInfoModel>switchSchedulers(this))
                .subscribe(new ResponseObserver<ProjectInfoModel>() {
                    @Override
                    public void onSuccess(ProjectInfoModel model) {
                        // A null model leaves the screen unchanged; failures are only logged.
                        if (model != null) {
                            currentProjectModel = model;
                            // Taken from the field's current trimmed text rather than the request
                            // argument, so the contract watcher compares against what is shown
                            // when the reply arrives.
                            currentContract = etContract.getText().toString().trim();
                            tvProjectName.setText(model.getConstruction_name());
                            tvCompanyName.setText(model.getCompany_name());
                            // Overwrites the name only when the server supplies one, so typed
                            // input survives an empty value. Setting it also fires the user-name
                            // watcher.
                            if (!TextUtils.isEmpty(model.getUser_name())) {
                                tvUserName.setText(model.getUser_name());
                            }
                            if (null != model.getDepartment_info() && model.getDepartment_info().size() > 0) {//返回的科室信息不为空
                                tvKS.setEnabled(true);
                                isGetData = true;
                                // The first department is preselected. datas is rebuilt in server
                                // order, so popup positions match department_info indices.
                                tvKS.setText(model.getDepartment_info().get(0).getName());
                                datas.clear();
                                for (int i = 0; i < model.getDepartment_info().size(); i++) {
                                    datas.add(model.getDepartment_info().get(i).getName());
                                }
                            } else {//返回的科室信息是空的
                                // With no departments, a placeholder is shown and the field stays
                                // disabled. isGetData stays false, so the next focus loss repeats
                                // the lookup.
                                tvKS.setEnabled(false);
                                tvKS.setText("没有配置科室");
                            }
                            // Enabled after any non-null reply, even one with no departments.
                            btnAction.setEnabled(true);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.e(msg);
                    }
                });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                bindProject();
                break;
            case R.id.tv_ks:
                // A second tap while the popup is showing closes it.
                if (mtitlePopupWindow != null && mtitlePopupWindow.isShowing()) {
                    mtitlePopupWindow.dismiss();
                } else {
                    // An empty list opens nothing. While the popup is open, the background is
                    // dimmed to 0.9 and tvKS is disabled; onDismiss restores full brightness and
                    // re-enables it. A fresh popup is built on each opening.
                    if (datas.size() > 0) {
                        AppUtil.changeBg(this, 0.9f);
                        tvKS.setEnabled(false);
                        mtitlePopupWindow = new MtitlePopupWindow(BindActivity.this, tvKS);
                        mtitlePopupWindow.changeData(datas);
                        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                            @Override
                            public void onPopupWindowItemClick(int position) {
                                // position indexes datas; getDepartMentId later maps the chosen
                                // name back to an id.
                                tvKS.setText(datas.get(position));
                            }
                        });
                        mtitlePopupWindow.showAsDropDown(tvKS);
                        mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                AppUtil.changeBg(BindActivity.this, 1f);
                                tvKS.setEnabled(true);
                            }
                        });
                    }
                }
                break;
        }
    }


    /**
     * Combines the loaded project, the typed user name and the shown department text. company_id
     * becomes a string by concatenation.
     */
    private HashMap<String, Object> getBindParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contract_no", currentContract);
        params.put("user_name", tvUserName.getText().toString().trim());
        params.put("company_name", currentProjectModel.getCompany_name());
        params.put("department_name", tvKS.getText().toString().trim());
        params.put("construction_name", currentProjectModel.getConstruction_name());
        params.put("company_id", "" + currentProjectModel.getCompany_id());
        // Resolved from the displayed name, so it is "" when the text matches no department, as
        // with the placeholder.
        params.put("department_id", getDepartMentId(tvKS.getText().toString().trim()));
        //固定的占位地址
        params.put("construction_address", "少女的肚兜");
        return params;
    }

    /**
     * On success, it shows a mode-specific toast, posts CreateProjectEvent and BindEvent(true),
     * sets the cached user's verify status to 2, and finishes. Failures are only logged, and the
     * screen stays open.
     */
    private void bindProject() {
        NetRequest.getInstance().projectCreate(getBindParams())
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        AppContext.getInstance().showToast(isAdd?"新建成功":"绑定成功");
                        EventBus.getDefault().post(new CreateProjectEvent());
                        EventBus.getDefault().post(new BindEvent(true));
                        AppContext.getInstance().getModel().getUser_info().setVerify_status(2);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.e(msg);
                    }
                });
    }

    /**
     * A linear search by exact name that returns the first match's id, so duplicate names resolve
     * to the first. No model, no departments or no match all give "".
     */
    private String getDepartMentId(String departName) {
        if (null != currentProjectModel && null != currentProjectModel.getDepartment_info()
                && currentProjectModel.getDepartment_info().size() > 0) {
            for (int i = 0; i < currentProjectModel.getDepartment_info().size(); i++) {
                if (departName.equals(currentProjectModel.getDepartment_info().get(i).getName())) {
                    return currentProjectModel.getDepartment_info().get(i).getId();
                }
            }
        }
        return "";
    }


    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In bind mode, back shows the dialog and returns without calling super, so the activity
        // is not closed here. Add mode keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isAdd) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示框
     */
    private void showExitDialog() {
        final NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("绑定工程");
        dialog.setContentCenter("是否要退出绑定工程");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                // Confirming dismisses the dialog before finishing the activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

}
