/*
 * Form for adding a team member to a project or editing one, chosen by the isEdit extra. initView
 * reads isEdit, which only initTitle sets, so initTitle must run first. initView prefills the
 * fields from the passed bean when editing and then fetches the company's departments. When that
 * fetch finishes, successfully or not, init attaches text watchers, so each later edit re-checks
 * isAction and enables or disables the submit button. Submitting sends getMemberParams to the add
 * or edit endpoint, then on success posts AddMemberEvent, which makes MemberActivity reload, and
 * closes. In add mode a contact picker, guarded by the contacts permission, can fill name and
 * phone.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddMemberEvent;
import com.alrovio.xbjs.htz.app.model.DepartmentListModel;
import com.alrovio.xbjs.htz.app.model.MemberListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.util.PermissionUtils;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberAddActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_ks)
    TextView tvKS;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.tv_phone_book)
    TextView tvBook;

    /**
     * Request code that onActivityResult matches to recognise the contact picker's reply.
     */
    private final int GET_BOOK = 1;
    /**
     * Request code handed to PermissionUtils when asking for the contacts permission.
     */
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * Limits the "grant manually" toast to one per permission result; it is set back to true at
     * the end of each callback.
     */
    private boolean isToast = true;

    /**
     * Departments from the last successful fetch. strData holds their names in the same order, so
     * one popup position indexes both lists.
     */
    private List<DepartmentListModel.InfoBean> datas = new ArrayList<>();
    private List<String> strData = new ArrayList<>();
    private MtitlePopupWindow mtitlePopupWindow;
    /**
     * Department sent by getMemberParams. In edit mode it is seeded from the member's own
     * department; in add mode it is the first fetched department until the user picks another.
     */
    private DepartmentListModel.InfoBean currentBean;

    /**
     * True only after a fetch returned at least one department; isAction requires it.
     */
    private boolean isGetDataSuccess = false;
    /**
     * Member being edited; null in add mode, so it is read only when isEdit is true.
     */
    private MemberListModel.InfoBean bean;
    private int projectId = 0;
    private int companyId = 0;
    private boolean isEdit = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_member_add;
    }

    @Override
    protected void initTitle() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        getCustomTitleLayout().setTitle(isEdit ? "修改成员" : "添加成员");
    }

    @Override
    protected void initView() {
        projectId = getIntent().getIntExtra("projectId", 0);
        companyId = getIntent().getIntExtra("companyId", 0);
        bean = getIntent().getParcelableExtra("bean");
        // In edit mode the name is locked and the button starts enabled without waiting for a text
        // change; in add mode the button waits for valid input.
        etName.setEnabled(!isEdit);
        btnAction.setEnabled(isEdit);
        etName.setText(isEdit ? bean.getUser_name() : "");
        etPhone.setText(isEdit ? bean.getPhone() : "");
        tvKS.setText(isEdit ? bean.getDepartment_name() : "");
        btnAction.setText(isEdit ? "确认修改" : "确认添加");
        tvBook.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        if (isEdit) {
            currentBean = new DepartmentListModel.InfoBean();
            // The `+ ""` turns the department id into a String. Only id and name are filled, which
            // is all getMemberParams reads.
            currentBean.setId(bean.getDepartment_id() + "");
            currentBean.setName(bean.getDepartment_name());
        }
        getDepartmentList();
    }

    /**
     * Called after each department fetch finishes, so typing cannot enable the button before
     * isGetDataSuccess is known. The name field gets no watcher in edit mode because it is
     * disabled.
     */
    private void init() {
        if (!isEdit) {
            etName.addTextChangedListener(this);
        }
        etPhone.addTextChangedListener(this);
    }

    /**
     * For example, a valid phone with a blank name gives false, and so does any input while no
     * department list has loaded.
     */
    private boolean isAction() {
        boolean isNick = TextUtils.isEmpty(etName.getText().toString().trim());
        boolean isPhone = AppUtil.isMobileNO(etPhone.getText().toString().trim());
        return !isNick && isPhone && isGetDataSuccess;
    }

    /**
     * Both lists are rebuilt on a non-empty reply. A null or empty reply sets isGetDataSuccess
     * false and shows a toast. Either way init runs afterwards.
     */
    private void getDepartmentList() {
        showLoading("获取科室列表...");
        NetRequest.getInstance().departMentList(companyId)
                .compose(Transformer.<DepartmentListModel>switchSchedulers(this))
                .subscribe(new ResponseObserver<DepartmentListModel>() {
                    @Override
                    public void onSuccess(DepartmentListModel data) {
                        disLoading();
                        if (data != null && data.getInfo().size() > 0) {
                            isGetDataSuccess = true;
                            datas.clear();
                            strData.clear();
                            datas.addAll(data.getInfo());
                            // when editing, keep the member's current department selected
                            if (!isEdit || currentBean == null) {
                                currentBean = data.getInfo().get(0);
                            }
                            if (!isEdit) {
                                // In add mode the label shows the first department, matching
                                // currentBean; in edit mode it keeps the member's department name
                                // set in initView.
                                tvKS.setText(data.getInfo().get(0).getName());
                            }
                            for (int i = 0; i < data.getInfo().size(); i++) {
                                strData.add(data.getInfo().get(i).getName());
                            }
                        } else {
                            isGetDataSuccess = false;
                            AppContext.getInstance().showToast("没有科室列表");
                        }
                        init();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // A failed fetch leaves isGetDataSuccess false, so any later text change
                        // disables the button until a tap on the department label fetches
                        // successfully.
                        isGetDataSuccess = false;
                        init();
                        disLoading();
                    }
                });
    }

    @OnClick({R.id.tv_ks, R.id.btn_action, R.id.tv_phone_book})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_book:
                if (PermissionUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.READ_CONTACTS})) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), GET_BOOK);
                }
                break;
            case R.id.tv_ks:
                // A second tap while the popup is open closes it instead of opening another.
                if (mtitlePopupWindow != null && mtitlePopupWindow.isShowing()) {
                    mtitlePopupWindow.dismiss();
                    return;
                }
                if (datas == null || datas.size() == 0) {
                    //去请求科室数据
                    getDepartmentList();
                    return;
                }
                // While the popup is open the background is dimmed to 0.9 and the label disabled;
                // the dismiss listener restores both.
                if (strData.size() > 0) {
                    AppUtil.changeBg(this, 0.9f);
                    tvKS.setEnabled(false);
                    mtitlePopupWindow = new MtitlePopupWindow(this, tvKS);
                    mtitlePopupWindow.changeData(strData);
                    mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                        @Override
                        public void onPopupWindowItemClick(int position) {
                            // The same position indexes strData and datas, so the name shown and
                            // the department sent stay in step.
                            tvKS.setText(strData.get(position));
                            currentBean = datas.get(position);
                        }
                    });
                    mtitlePopupWindow.showAsDropDown(tvKS);
                    mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AppUtil.changeBg(MemberAddActivity.this, 1f);
                            tvKS.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.btn_action:
                if (isEdit) {
                    requestEdit();
                } else {
                    requestAdd();
                }
                break;
        }
    }

    /**
     * On failure only the loading dialog is hidden; the form stays open for another try.
     */
    private void requestAdd() {
        showLoading("请求数据...");
        // The map is built by getMemberParams.
        NetRequest.getInstance().memberAdd(getMemberParams())
                .compose(Transformer.<Object>switchSchedulers(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("添加成功");
                        EventBus.getDefault().post(new AddMemberEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Same flow as requestAdd against the edit endpoint. Both post AddMemberEvent on success, so
     * MemberActivity reloads from page 1.
     */
    private void requestEdit() {
        showLoading("修改中...");
        NetRequest.getInstance().memberEdit(getMemberParams())
                .compose(Transformer.<Object>switchSchedulers(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("修改成功");
                        EventBus.getDefault().post(new AddMemberEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Builds the request body shared by add and edit. Add sends project_id and edit sends
     * member_id instead; department_id, department_name, user_name and phone are common.
     * currentBean must be set; in add mode that holds once a department fetch succeeds, which
     * isAction checks before enabling the button.
     */
    private HashMap<String, Object> getMemberParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (!isEdit) {
            params.put("project_id", projectId + "");
        }
        params.put("department_id", currentBean.getId());
        params.put("department_name", currentBean.getName());
        params.put("user_name", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        if (isEdit) {
            params.put("member_id", bean.getMember_id());
        }
        return params;
    }

    /**
     * Handles the permission reply without checking requestCode. When a denial comes with
     * shouldShowRequestPermissionRationale returning false, meaning the system will not ask again,
     * one toast appears. Any denial closes the screen, while a full grant opens the contact
     * picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //判断是否勾选禁止后不再询问
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!showRequestPermission) {
                    if (isToast) {
                        AppContext.getInstance().showToast("请手动打开该应用需要的权限");
                        isToast = false;
                    }
                }
                isAllGranted = false;
            }
        }
        isToast = true;
        if (isAllGranted) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), GET_BOOK);
        } else {
            finish();
        }
    }

    /**
     * Reads the picked contact's display name and _ID, then its phone rows; only the first row of
     * each cursor is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the contact picker is cancelled, so nothing changes
        // then.
        if (requestCode == GET_BOOK && data != null) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = contentResolver.query(contactData, null, null, null, null);
            if (cursor == null) {
                AppContext.getInstance().showToast("获取电话失败");
                return;
            }
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=?", new String[]{contactId}, null);
            if (phone == null) {
                cursor.close();
                AppContext.getInstance().showToast("获取电话号码失败");
                return;
            }
            // a contact without any phone number yields an empty cursor
            if (!phone.moveToFirst()) {
                cursor.close();
                phone.close();
                AppContext.getInstance().showToast("获取电话号码失败");
                return;
            }
            // data1 is the number column of the phone rows. Spaces and every "+86" are removed
            // before the check, so "+86 139 ..." is validated as "139...". A number that fails
            // clears both fields rather than keeping old values, and setting either field fires
            // the watchers, so the button state follows.
            String usernumber = phone.getString(phone.getColumnIndex("data1"));
            if (AppUtil.isMobileNO(usernumber.replace(" ", "").replace("+86", ""))) {
                etName.setText(username);
                etPhone.setText(usernumber.replace(" ", "").replace("+86", ""));
            } else {
                etName.setText("");
                etPhone.setText("");
                AppContext.getInstance().showToast("只支持手机号联系人");
            }
            cursor.close();
            phone.close();
        }
    }

    /**
     * Runs for every watched field after each change.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        btnAction.setEnabled(isAction());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
