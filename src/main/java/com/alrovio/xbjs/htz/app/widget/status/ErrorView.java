/*
 * Provides the error-state placeholder. It inflates view_error once and reapplies the tip and
 * image on each getView. show and hide toggle the root's visibility. A tap anywhere on the root is
 * routed to the retry listener.
 */
package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

public class ErrorView implements IErrorView {

    private String tip = "数据加载失败,点击重试";
    private int imgResource = R.mipmap.state_data_error;

    private TextView tvTip;
    private ImageView ivImg;
    private View view;
    private OnRetryClickListener mRetryClickListener;

    /**
     * getView must run first, because the root is only created there. The listener is read at
     * click time, so a later call replaces it, and passing null makes taps do nothing.
     */
    @Override
    public void setRetryClickListener(OnRetryClickListener retryClickListener) {
        this.mRetryClickListener = retryClickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClicked();
                }
            }
        });
    }

    @Override
    public View getView(Context context) {
        // Caching the root keeps a click listener attached earlier in place across repeated
        // getView calls.
        if (view == null) {
            view = View.inflate(context, R.layout.view_error, null);
        }

        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        ivImg = view.findViewById(R.id.iv_default);
        ivImg.setBackgroundResource(imgResource);

        return view;
    }

    @Override
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
