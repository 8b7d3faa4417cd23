/*
 * Shows a loading dialog whose content is inflated from a layout once at construction. The message
 * line is shown only for non-empty text and hidden otherwise, and setters return the dialog so
 * calls can be chained.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

/**
 * 进度提示对话框
 * 
 */
public class LoadingDialog extends Dialog {


    private TextView tvMessage;
	private View dialogView;


	public LoadingDialog(Context context) {
		super(context);
        init(context);
    }

    /**
     * Builds the dialog with a fixed dialog style, unlike the one-argument constructor, which
     * keeps the default theme.
     */
    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context, R.style.MyDialogStyle);
    }
    
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	private void init(Context context) {
		dialogView = View.inflate(context, R.layout.dialog_loading, null);
		initView(dialogView);
		setContentView(dialogView);
	}
	
	private void initView(View view) {
        tvMessage = view.findViewById(R.id.tipTextView);

	}

    public LoadingDialog setMessage(){
	    return setMessage("");
    }
	
	public LoadingDialog setMessage(String message) {
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
     return this;
	}
}
