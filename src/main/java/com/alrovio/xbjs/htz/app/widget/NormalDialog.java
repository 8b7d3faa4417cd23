/*
 * Shows a confirm dialog with a title, a content line and OK and cancel buttons, inflated once
 * when built and sized to a share of the screen width. Text and click listeners are set afterwards
 * through chained setters, which only work after construction because they write into views found
 * in initView. The cancel button falls back to closing the dialog when no cancel listener is set,
 * while the OK button only forwards to its listener.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

/**
 * 普通的提示对话框
 */
public class NormalDialog extends Dialog {


    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOk;
    private View dialogView;
    private OKClickListener listener;
    private CancelClickListener cancelClickListener;
    private Context context;

    public NormalDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init(context);

        // The window width is set to 85% of the display width, e.g. a 1080 px wide display gives
        // (int)(1080 × 0.85) = 918 px; the height keeps whatever the window attributes already
        // hold.
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.85);
        getWindow().setAttributes(lp);
    }

    public static NormalDialog getInstance(Context context) {
        return new NormalDialog(context, R.style.dialog);
    }

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_normal_dialog, null);
        initView(dialogView);
        setContentView(dialogView);
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        tvTitle = view.findViewById(R.id.tv_title);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvOk = view.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cancel listener, once set, replaces the default dismiss, so that
                        // listener must close the dialog itself if that is wanted.
                        if (cancelClickListener != null) {
                            cancelClickListener.cancelClick();
                        } else {
                            dismiss();
                        }
                    }
                }
        );

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK never dismisses the dialog here; with no listener set, the tap does nothing.
                if (listener != null){
                    listener.okClick();
                }
            }
        });
    }

    public NormalDialog setTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    public NormalDialog setContentCenter(String message) {
        tvContent.setText(message);
        tvContent.setGravity(Gravity.CENTER);
        return this;
    }

    public NormalDialog setContent(String message) {
        tvContent.setText(message);
        return this;
    }

    public NormalDialog setContentTab(String message){
        // Two extra characters are prepended and painted transparent by a span over indices 0 to
        // 2, so the text appears indented by their width while they still take up space.
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + message);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        builder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
        return this;
    }

    public interface OKClickListener {
        void okClick();
    }

    public NormalDialog setOkClick(OKClickListener listener){
        return setOkClick("",listener);
    }

    public NormalDialog setOkClick(String okTx, OKClickListener listener) {
        // Empty or null button text falls back to a fixed default label, which is what the
        // overload without text relies on.
        okTx = TextUtils.isEmpty(okTx) ? "确定" : okTx;
        tvOk.setText(okTx);
        this.listener = listener;
        return this;
    }

    public interface CancelClickListener {
        void cancelClick();
    }

    public NormalDialog setCancelClick(CancelClickListener listener){
        return setCancelClick("",listener);
    }


    public NormalDialog setCancelClick(String cancelTx, CancelClickListener cancelClickListener) {
        cancelTx = TextUtils.isEmpty(cancelTx) ? "取消" : cancelTx;
        tvCancel.setText(cancelTx);
        this.cancelClickListener = cancelClickListener;
        return this;
    }
}
