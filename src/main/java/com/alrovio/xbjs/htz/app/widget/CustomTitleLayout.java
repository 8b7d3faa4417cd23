/*
 * Title bar that inflates layout_title into itself and offers setters for the background, the
 * title text and colour, and a right-hand slot that shows either text or an icon. Clicks on the
 * back and right areas go to optional listeners. Each click reads the current listener field, so
 * listeners can be set or replaced at any time after construction.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

public class CustomTitleLayout extends LinearLayout {
    private FrameLayout flTitle;
    private LinearLayout llBack;
    private TextView tvTitle,tvMore;
    private ImageView ivMore;
    private LinearLayout llMore;
    /**
     * Null until setListener is called; while it is null, back clicks do nothing.
     */
    private TitleOnClickListener listener;
    private RightOnClickListener rightOnClickListener;

    public CustomTitleLayout(Context context) {
        super(context);
    }

    public CustomTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates with attachToRoot true so the children become part of this view and findViewById
     * can reach them directly.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        flTitle = findViewById(R.id.fl_title);
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.tv_title);
        tvMore = findViewById(R.id.tv_more);
        llMore = findViewById(R.id.ll_more);
        ivMore = findViewById(R.id.iv_more);
        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onLeftClick();
                }
            }
        });
        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightOnClickListener != null){
                    rightOnClickListener.onRightClick();
                }
            }
        });


    }

    public interface TitleOnClickListener{
        void onLeftClick();
    }
    public void setBackGround(int color){
        flTitle.setBackgroundColor(color);
    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    /**
     * GONE removes the back area from the layout entirely, so it takes no space in the title row.
     */
    public void setBackGone(){
        llBack.setVisibility(GONE);
    }
    public void setTitleColor(int color){
        tvTitle.setTextColor(color);
    }
    /**
     * Text mode for the right slot: the icon is hidden so only one of the two is visible at a
     * time.
     */
    public void setRightTipText(String tip){
        llMore.setVisibility(VISIBLE);
        ivMore.setVisibility(GONE);
        tvMore.setVisibility(VISIBLE);
        tvMore.setText(tip);
    }
    /**
     * Icon mode: the resource id is applied as the image view's background, and the text is
     * hidden.
     */
    public void setRightTipDrawable(int drawable){
        llMore.setVisibility(VISIBLE);
        ivMore.setVisibility(VISIBLE);
        tvMore.setVisibility(GONE);
        ivMore.setBackgroundResource(drawable);

    }


    public interface RightOnClickListener{
        void onRightClick();
    }


    public void setRightOnClickListener(RightOnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void setListener(TitleOnClickListener listener) {
        this.listener = listener;
    }
}
