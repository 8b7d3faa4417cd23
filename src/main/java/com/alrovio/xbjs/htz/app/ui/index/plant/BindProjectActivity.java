/*
 * Looks up a project by contract number and sends a create-or-bind request for it. Pressing Enter
 * in the contract field runs the lookup, and a matching reply fills the project, company, user and
 * site fields, stores the model and contract, and enables the button. Any later edit that differs
 * from the looked-up contract clears those fields and disables the button again. The button checks
 * the user name and then sends the shared map, which holds the chosen site plus values from the
 * stored model and the form. On success it posts two events and closes.
 */
package com.alrovio.xbjs.htz.app.ui.index.plant;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.KeyboardBaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.eventbus.CreateProjectEvent;
import com.alrovio.xbjs.htz.app.model.ProjectInfoModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindProjectActivity extends KeyboardBaseActivity {


    Button btnAction;
    EditText etContract;
    TextView tvProjectName;
    TextView tvCompanyName;
    EditText tvUserName;


    EditText etProjectAddress;
    TextView tvSite;

    private boolean isGetData = false;


    @Override
    protected void initTitle() {
        // The isAdd extra only changes the title and the success toast; the same request is sent
        // either way.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        getCustomTitleLayout().setTitle(isAdd ? "新建工程" : "绑定工程");
    }

    private boolean isAdd = false;


    @Override
    protected void initView() {
        etContract.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter hides the keyboard and looks up the trimmed text; returning true consumes
                // the key, so the field does not receive it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInput();
                    getProjectInfo(etContract.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        etContract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // currentContract starts as null, so before the first accepted lookup every edit
                // takes this branch.
                if (!editable.toString().equals(currentContract)) {
                    tvProjectName.setText("");
                    tvCompanyName.setText("");
                    etProjectAddress.setText("");
                    isGetData = false;
                    btnAction.setEnabled(false);
                }
            }
        });
        // The button starts disabled; only a matching lookup reply enables it.
        btnAction.setEnabled(false);
    }

    private void hideInput() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then there is no window
        // to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Contract of the last accepted lookup; the text watcher compares edits against it, and the
     * request sends it as contract_no.
     */
    private String currentContract;

    private void getProjectInfo(String contract) {
        NetRequest.getInstance().projectInfoByNo(contract).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<ProjectInfoModel>() {
            @Override
            public void onSuccess(ProjectInfoModel model) {
                // A reply counts only while the field still holds the contract it was asked for.
                if (model != null && contract.equals(etContract.getText().toString().trim())) {
                    // currentModel and currentContract are set together, and getRequestParams
                    // reads both.
                    currentModel = model;
                    currentContract = contract;
                    tvProjectName.setText(model.getConstruction_name());
                    tvCompanyName.setText(model.getCompany_name());
                    // An empty user name in the reply keeps whatever the user has already typed.
                    if (!TextUtils.isEmpty(model.getUser_name())) {
                        tvUserName.setText(model.getUser_name());
                    }
                    if (model.getSite_info() != null && model.getSite_info().size() > 0) {
                        // The first site is preselected and written to map, so a bind works
                        // without opening the picker.
                        datas.clear();
                        datas.addAll(model.getSite_info());
                        tvSite.setText(datas.get(0).getName());
                        map.put("site_name", datas.get(0).getName());
                        map.put("site_id", datas.get(0).getId());
                    } else {
                        // No site of an earlier contract stays to be picked or sent.
                        datas.clear();
                        map.remove("site_name");
                        map.remove("site_id");
                        tvSite.setText("无");
                    }
                    // A null or outdated model leaves the button disabled.
                    btnAction.setEnabled(true);
                }

            }

            @Override
            public void onFail(int code, String message) {
                // A failed lookup only logs; the form and the button keep their state.
                Logger.e(message);
            }
        });
    }

    /**
     * Sites of the accepted project, in reply order; the picker's positions index into this list.
     */
    private List<ProjectInfoModel.SiteInfoBean> datas = new ArrayList<>();
    /**
     * Request parameters. Lookup and selection put site_name and site_id here, and getRequestParams
     * adds the rest.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Opens the picker only when there are two or more sites; a single site is already selected by
     * the lookup, and with none there is nothing to choose.
     */
    public void selectSite() {
        if (datas.size() > 1) {
            final List<String> list = new ArrayList<>();
            for (ProjectInfoModel.SiteInfoBean model : datas) {
                list.add(model.getName());
            }


            // The background is set to 0.9 while the popup is open and back to 1 when it is
            // dismissed.
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow popupWindow = new MtitlePopupWindow(this, tvSite);
            popupWindow.changeData(list);
            popupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int position) {
                    // list was built from datas in the same order, so position points to the same
                    // site in both.
                    tvSite.setText(list.get(position));
                    map.put("site_name", datas.get(position).getName());
                    map.put("site_id", datas.get(position).getId());
                }
            });
            popupWindow.showAsDropDown(tvSite);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(BindProjectActivity.this, 1f);
                }
            });
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_project;
    }


    /**
     * Last accepted lookup reply; it is set before the button is enabled, and getRequestParams
     * reads it.
     */
    private ProjectInfoModel currentModel;


    /**
     * Called by the view binding for the action button; a blank user name stops with a toast
     * before any request is sent.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_action) {
            String name = tvUserName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                AppContext.getInstance().showToast("姓名不能为空");
                return;
            }
            bindProject();
        }
    }


    /**
     * Writes into the shared map and returns it, so the site keys set by the lookup or the picker
     * are sent too. For example, a lookup with sites yields the six keys set here plus site_name
     * and site_id, while one without sites yields only the six.
     */
    private HashMap<String, Object> getRequestParams() {
        map.put("contract_no", currentContract);
        map.put("user_name", tvUserName.getText().toString().trim());
        map.put("company_name", currentModel.getCompany_name());
        map.put("construction_name", currentModel.getConstruction_name());
        map.put("company_id", currentModel.getCompany_id() + "");
        map.put("construction_address", etProjectAddress.getText().toString().trim());
        return map;
    }

    private void bindProject() {

        // On success a toast is shown and CreateProjectEvent and BindEvent(true) are posted on the
        // default EventBus before the screen closes; a failure only logs and leaves the screen
        // open.
        NetRequest.getInstance().projectCreate(getRequestParams()).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                AppContext.getInstance().showToast(isAdd ? "新建成功" : "绑定成功");
                EventBus.getDefault().post(new CreateProjectEvent());
                EventBus.getDefault().post(new BindEvent(true));
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                Logger.e(message);
            }
        });


    }
}
