/*
 * Provides a placeholder view for the empty state. It inflates view_empty once. Each getView call
 * then refills the tip text and the image from fields set by the constructors. show and hide
 * toggle the visibility of the cached root.
 */
package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

public class EmptyView implements IEmptyView {

    /**
     * Any field a constructor does not set keeps this default.
     */
    private String tip = "空页面";
    private int imgResource = R.mipmap.ic_launcher;

    private TextView tvTip;
    private ImageView ivImg;

    public EmptyView(){}

    public EmptyView(int imgResource) {
        this.imgResource = imgResource;
    }

    public EmptyView(int imgResource, String tip) {
        this.imgResource = imgResource;
        this.tip = tip;
    }

    public EmptyView(String tip) {
        this.tip = tip;
    }

    View view;

    @Override
    public View getView(Context context) {
        // The root is inflated only once, so StateLayout gets the same instance back both to add
        // it and later to remove it.
        if (view == null) {
            view = View.inflate(context, R.layout.view_empty, null);
        }

        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        ivImg = view.findViewById(R.id.iv_default);
        ivImg.setBackgroundResource(imgResource);

        return view;
    }

    @Override
    public void hide() {
        // Before the first getView there is no root yet, so hide and show do nothing.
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
