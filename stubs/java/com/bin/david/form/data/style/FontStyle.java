// Small stand-in for SmartTable (com.bin.david.form), written from the app's calls.
package com.bin.david.form.data.style;

import android.content.Context;
import android.graphics.Paint;

/** Text size (sp), colour and horizontal alignment of a table part. */
public class FontStyle {
    private final int textSizeSp;
    private final int textColor;
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle(Context context, int textSizeSp, int textColor) {
        this.textSizeSp = textSizeSp;
        this.textColor = textColor;
    }

    public FontStyle setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    public int getTextSize() {
        return textSizeSp;
    }

    public int getTextColor() {
        return textColor;
    }

    public Paint.Align getAlign() {
        return align;
    }
}
