/*
 * Single-line input dialog with a title, a hint, and optional limits on length, allowed digits and
 * pattern, sized to 85% of the screen width. OK hides the soft keyboard and passes the trimmed
 * text to OkEditClickListener without dismissing the dialog; cancel only dismisses it. Once a
 * pattern is set through setEditRegix(String), a text watcher checks each edit, colours the text
 * and enables OK only while the text passes. The setters return this, so calls can be chained
 * after getInstance.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.util.AppUtil;

public class InputDialog extends Dialog {
    private Context context;
    private View dialogView;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOK;
    private EditText etInput;
    private OkEditClickListener listener;

    /**
     * Obtained from the context in init; OK checks it for null before hiding the keyboard.
     */
    private InputMethodManager imm;
    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init(context);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
        getWindow().setAttributes(attributes);
    }
    public static InputDialog getInstance(Context context){
        return new InputDialog(context, R.style.dialog);
    }

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_input_dialog, null);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView(dialogView);
        setContentView(dialogView);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        etInput = view.findViewById(R.id.et_input);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvOK = view.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null) {
                    // The keyboard is hidden before the callback runs, so it is gone even if the
                    // listener dismisses the dialog or opens another screen.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (listener != null) {
                    listener.okEditClick(etInput.getText().toString().trim());
                }
            }
        });

       etInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
                // Checking runs only after the one-argument setEditRegix has set isWatch. Until
                // then edits are not checked, and OK keeps whatever enabled state it had.
                if (isWatch) {
                    // Text that passes is shown in #333333 and text that fails in errorColor. The
                    // same judgeData result decides whether OK is enabled.
                    etInput.setTextColor(AppUtil.judgeData(s.toString().trim(),regix) ? Color.parseColor("#333333") : errorColor);
                    tvOK.setEnabled(AppUtil.judgeData(s.toString().trim(),regix));
                }
           }
       });


    }
    public InputDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        return this;
    }
    /**
     * inputSource must be non-null, because its length is used to put the cursor at the end of the
     * text.
     */
    public InputDialog setEditText(String inputSource){
        etInput.setText(inputSource);
        etInput.setSelection(inputSource.length());
        return this;
    }
    public InputDialog setEditInputType(int type) {
        etInput.setInputType(type);
        return this;
    }
    public InputDialog setEditDigit(String digit){
        // Replaces the key listener so that only the characters in digit can be typed; for
        // example, "0123456789." allows digits and a dot.
        etInput.setKeyListener(DigitsKeyListener.getInstance(digit));
        return this;
    }

    public InputDialog setTextHint(String hintTxt){
        etInput.setHint(hintTxt);
        return this;
    }
    /**
     * 正则表达式过滤
     */
    private String regix;
    //红色警告
    private int errorColor = Color.RED;
    private boolean isWatch=false;
    /**
     * OK gets a state selector background and starts disabled, because the watcher enables it
     * again only after an edit that passes. The current errorColor is passed through unchanged.
     */
    public InputDialog setEditRegix(String regix){
        isWatch=true;
        tvOK.setBackgroundResource(R.drawable.selector_dialog_ok);
        tvOK.setEnabled(false);
        return setEditRegix(regix,errorColor);
    }
    /**
     * Stores only the pattern and the colour; called on its own it does not turn on checking, so
     * no input is checked.
     */
    public InputDialog setEditRegix(String regix,int errorColor){

        this.errorColor = errorColor;
        this.regix=regix;
        return this;
    }

    /**
     * EditText：设置输入框最大长度
     *
     * @param length
     */
    public InputDialog setEditLenght(int length) {
        // Replaces any existing filters; for example, a length of 11 stops input at 11 characters,
        // and pasted text is cut to fit.
        InputFilter[] filters = { new InputFilter.LengthFilter(length) };

        etInput.setFilters(filters);
        return this;
    }

    public interface OkEditClickListener {
        void okEditClick(String input);
    }
    public InputDialog setOkClick(OkEditClickListener listener) {

        return setOkClick("",listener);
    }
    public InputDialog setOkClick(String okName, OkEditClickListener listener) {
        this.tvOK.setText(TextUtils.isEmpty(okName) ? "确定" : okName);
        this.listener = listener;
        return this;
    }

}
