/*
 * Dialog for choosing a start and an end time before an export. It inflates dialog_export, sizes
 * itself to 85% of the screen width, and fills the start with today at midnight and the end with
 * the current hour. Tapping either time passes its current text to a ViewClick, so a picker can be
 * shown and the result written back with setUp or setDown. OK hands both trimmed strings to
 * OKClickListener. The setters return this, so calls can be chained after getInstance.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportDialog extends Dialog {
    private View dialogView;
    private TextView tvUp,tvDown;
    private TextView tvCancel;
    private TextView tvOk;
    private OKClickListener listener;
    private CancelClickListener cancelClickListener;
    private ViewClick viewClick;
    public ExportDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        // Width is applied after setContentView has run in init; for example, a 1080-pixel display
        // gives (int)(1080 * 0.85) = 918 pixels.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
        getWindow().setAttributes(attributes);
    }

    public static ExportDialog getInstance(Context context){
        return new ExportDialog(context, R.style.dialog);
    }

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_export, null);
        initView(dialogView);
        setContentView(dialogView);
    }

    private void initView(View view) {
        tvUp = view.findViewById(R.id.tv_up);
        tvDown = view.findViewById(R.id.tv_down);
        // The pattern hard-codes 00:00:00, so only the date part comes from the clock.
        tvUp.setText(new SimpleDateFormat("yyyy-MM-dd 00:00:00")
                .format(new Date()));
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=viewClick){
                    viewClick.upSelect(tvUp.getText().toString().trim());
                }

            }
        });
        // The end time keeps the current hour, and the literal :00:00 zeroes its minutes and
        // seconds.
        tvDown.setText(new SimpleDateFormat("yyyy-MM-dd HH:00:00")
                .format(new Date()));
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=viewClick){
                    viewClick.downSelect(tvDown.getText().toString().trim());
                }

            }
        });

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvOk = view.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener replaces the default dismissal, so the listener must dismiss
                // the dialog itself if it should close.
                if (cancelClickListener != null){
                    cancelClickListener.cancelClick();
                }else{
                    dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss the dialog itself; the listener decides whether to close it
                // after reading the two times.
                if (listener != null){
                    listener.okClick(tvUp.getText().toString().trim(),tvDown.getText().toString().trim());
                }
            }
        });
    }
    /**
     * Type 1 returns the start text; any other value, not only 2, returns the end text.
     */
    public String getTime(int type){//type:1 起始时间；2结束时间
        if (type==1){
            return tvUp.getText().toString().trim();
        }else{
            return tvDown.getText().toString().trim();
        }
    }
    public ExportDialog setClick(ViewClick viewClick){
        this.viewClick=viewClick;
        return this;
    }
    public ExportDialog setUp(String time){
        tvUp.setText(time);
        return this;
    }
    public ExportDialog setDown(String time){
        tvDown.setText(time);
        return this;
    }
    public interface OKClickListener {
        void okClick(String upTime,String downTime);
    }
    public interface ViewClick{
        void upSelect(String time);
        void downSelect(String time);
    }
    public interface CancelClickListener{
        void cancelClick();
    }
    public ExportDialog setOkClick(OKClickListener listener){
        return setOkClick("",listener);
    }
    /**
     * An empty or null name falls back to the label 确定.
     */
    public ExportDialog setOkClick(String okName, OKClickListener listener){
        this.tvOk.setText(TextUtils.isEmpty(okName) ? "确定" : okName);
        this.listener = listener;
        return this;
    }
    public ExportDialog setCancelClick(CancelClickListener cancelClickListener){
        return setCancelClick("",cancelClickListener);
    }
    public ExportDialog setCancelClick(String cancelName, CancelClickListener cancelClickListener){
        this.tvCancel.setText(TextUtils.isEmpty(cancelName) ? "取消" : cancelName);
        this.cancelClickListener = cancelClickListener;
        return this;
    }

}
