package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small red badge drawn over the top-right corner of a target view. bindToTargetView wraps the
 * target in a FrameLayout that takes the target's place and layout params in its parent.
 * Type 0 draws a dot, any other type the number ("99+" above 99). A number of 0 or less hides it.
 */
public class BadgeHelper extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int badgeType = 1;
    private boolean overlap;
    private String text = "";

    public BadgeHelper(Context context) {
        super(context);
        bgPaint.setColor(Color.parseColor("#F44336"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        setVisibility(GONE);
    }

    public BadgeHelper setBadgeType(int type) {
        badgeType = type;
        return this;
    }

    public BadgeHelper setBadgeOverlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    public void bindToTargetView(View target) {
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);

        // A fixed size moves to the target itself and the container wraps it (plus the badge
        // room); match_parent and weighted (0) sizes stay on the container and the target fills it.
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(
                innerSize(targetParams.width), innerSize(targetParams.height), Gravity.TOP | Gravity.START);
        if (targetParams.width > 0) {
            targetParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (targetParams.height > 0) {
            targetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);

        if (!overlap) {
            // Leaves room so the badge sits on the target's corner instead of over its content.
            int half = badgeHeight() / 2;
            innerParams.topMargin = half;
            innerParams.rightMargin = half;
        }
        container.addView(target, innerParams);
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static int innerSize(int size) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT || size > 0) {
            return size;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setBadgeNumber(int number) {
        text = number > 99 ? "99+" : String.valueOf(number);
        setVisibility(number > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int badgeHeight() {
        return badgeType == 0 ? dp(8) : dp(16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = badgeHeight();
        int w = badgeType == 0 ? h : Math.max(h, (int) textPaint.measureText(text) + dp(8));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float r = getHeight() / 2f;
        canvas.drawRoundRect(rect, r, r, bgPaint);
        if (badgeType != 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, r - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
