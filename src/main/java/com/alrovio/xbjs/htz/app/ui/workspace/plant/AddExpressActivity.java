/*
 * Collects a contract number, an express name, a leader name and a leader mobile for one logistics
 * entry and submits them. It creates a new entry, or edits an existing one when a "model"
 * parcelable arrives in the intent extras. initTitle stores that extra in bean, which initView
 * then reads to prefill the fields. Four flags, one per field, are updated by text watchers and
 * combined by judgeData to enable the action button. After a successful request it posts
 * AddExpressEvent so a listening list can reload, then closes.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddExpressEvent;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:添加/修改 物流信息
 */

public class AddExpressActivity extends BaseActivity {

  @BindView(R.id.et_contract)
  EditText etContract;
  @BindView(R.id.et_express)
  EditText etExpress;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.btn_action)
  Button    btnAction;
  /**
   * Each flag says whether one field currently holds acceptable input. The first three need
   * non-blank text; the phone flag needs exactly 11 characters after trimming.
   */
  private boolean isFirst  = false;
  private boolean isSecond = false;
  private boolean isThird  = false;
  private boolean isFour   = false;

  @Override
  public int getLayoutRes() {
    return R.layout.activity_add_express;
  }

  /**
   * Entry being edited, or null when adding. It decides the title, the button label, the prefill
   * and whether express_id is sent.
   */
  private PlantExpressListModel.InfoBean bean;

  protected void initTitle() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // Reads the same "model" key that ExpressManagerActivity.onItemClick writes.
      bean = getIntent().getExtras().getParcelable("model");
    }
    getCustomTitleLayout().setTitle(bean == null ? "添加物流" : "修改物流");
  }

  @Override
  protected void initView() {
    // The watchers are attached only after this block, so these setText calls never reach them.
    // That is why the flags are set to true by hand here, so the button matches the prefilled
    // form.
    if (bean != null) {
      etContract.setText(bean.getContract_no());
      etExpress.setText(bean.getExpress_name());
      etName.setText(bean.getLeader_name());
      etPhone.setText(bean.getLeader_mobile());
      isFirst = true;
      isSecond = true;
      isThird = true;
      isFour = true;
      btnAction.setEnabled(true);
      btnAction.setText("确认修改");
    } else {
      // In add mode every field starts empty, so the button stays disabled until all four watchers
      // have reported valid input.
      btnAction.setEnabled(false);
      btnAction.setText("确认添加");
    }
    etContract.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimming makes text made only of spaces count as empty.
        isFirst = (s.toString().trim().length() > 0);
        btnAction.setEnabled(judgeData());
      }
    });

    etExpress.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        isSecond = (s.toString().trim().length() > 0);
        btnAction.setEnabled(judgeData());
      }
    });

    etName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        isThird = (s.toString().trim().length() > 0);
        btnAction.setEnabled(judgeData());
      }
    });

    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the trimmed length is checked, not the characters. Eleven characters with spaces
        // around them pass; 10 or 12 characters clear the flag and disable the button.
        isFour = (s.toString().trim().length() == 11);
        btnAction.setEnabled(judgeData());
      }
    });
  }

  /**
   * The non-short-circuit & evaluates all four flags but gives the same result as &&: true only
   * when every field is valid.
   */
  private boolean judgeData() {
    return isFirst & isSecond & isThird & isFour;
  }

  @OnClick(R.id.btn_action)
  public void onClick(View view) {
    if (view.getId() == R.id.btn_action) {
      sendData();
    }
  }

  /**
   * Shows the loading view while the request runs on the schedulers that Transformer supplies. On
   * failure only the loading view is dismissed, so the screen and its inputs stay available for
   * another attempt.
   */
  private void sendData() {
    showLoading();
    NetRequest.getInstance()
              .plantAddExpress(getExpressParams())
              .compose(Transformer.switchSchedulers(this))
              .subscribe(new ResponseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                  disLoading();
                  EventBus.getDefault().post(new AddExpressEvent());
                  finish();
                }

                @Override
                public void onFail(int status, String msg) {
                  disLoading();
                }
              });
  }

  /**
   * Builds the request body from the trimmed field texts. express_id, taken from bean.getEid(), is
   * the only key that differs between edit mode and add mode.
   */
  private HashMap<String, Object> getExpressParams() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("contract_no", etContract.getText().toString().trim());
    params.put("express_name", etExpress.getText().toString().trim());
    params.put("leader_name", etName.getText().toString().trim());
    params.put("leader_mobile", etPhone.getText().toString().trim());
    if (bean != null) {
      params.put("express_id", bean.getEid());
    }
    return params;
  }
}
