/*
 * Collects free-text feedback and a mobile number, and submits them to the server. Two text
 * watchers recompute the validity flags isFeed and isPhone on every edit, and those flags drive
 * the submit button and the text colours. The button's click arrives through the generated
 * binding. It shows a loading indicator, sends both trimmed strings, and closes the screen on
 * success.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feed)
    EditText etFeed;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_action)
    Button btnAction;
    /**
     * Upper bound on feedback length, enforced by the input filter below, so the remaining-count
     * tip never drops below zero.
     */
    private int MAX_LENGTH = 200;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("意见反馈");
    }

    /**
     * Validity flags written by the two watchers; both start false, matching the button being
     * disabled in initView.
     */
    private boolean isFeed = false;
    private boolean isPhone = false;


    @Override
    protected void initView() {
        // Disabled until the watchers see valid input, so an empty form cannot be submitted.
        btnAction.setEnabled(false);
        tvTip.setText("剩余字数: " + MAX_LENGTH);
        etFeed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the trimmed length while the check below uses the raw length.
                // For example, "  abcdefgh  " (12 chars, 8 trimmed) shows 192 remaining yet passes
                // the 10-character minimum.
                tvTip.setText("剩余字数: " + (MAX_LENGTH - editable.toString().trim().length()));
                isFeed = editable.toString().length() >= 10;
                etFeed.setTextColor(isFeed ? Color.parseColor("#333333") : Color.RED);
                // Here enablement follows the feedback length alone; only the phone watcher
                // combines both flags, so the button state depends on which field was edited last.
                btnAction.setEnabled(isFeed);
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validity comes from AppUtil.isMobileNO on the trimmed text; a number it rejects
                // is shown in red.
                isPhone = AppUtil.isMobileNO(editable.toString().trim());
                etPhone.setTextColor(isPhone ? Color.parseColor("#333333") : Color.RED);
                btnAction.setEnabled(isFeed && isPhone);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.btn_action)
    public void onClick(View view) {
        // The loading indicator is cleared in both callbacks; on failure the screen stays open
        // with both fields unchanged, so the user can submit again.
        showLoading("提交中...");
        NetRequest.getInstance()
                .feedBack(etFeed.getText().toString().trim(), etPhone.getText().toString().trim())
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        disLoading();
                        AppContext.getInstance().showToast("意见反馈成功");
                        FeedbackActivity.this.finish();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        disLoading();
                    }
                });

    }
}
