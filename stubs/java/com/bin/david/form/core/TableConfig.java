// Small stand-in for SmartTable (com.bin.david.form), written from the app's calls.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

/** Settings SmartTable reads when setTableData builds the table. */
public class TableConfig {
    /** A row of column letters (A, B, ...) above the headers. */
    boolean showXSequence = true;
    /** A first column of row numbers (1, 2, ...). */
    boolean showYSequence = true;
    /** Cell padding above and below the text, in px. */
    int verticalPadding = 10;
    FontStyle tableTitleStyle;

    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        verticalPadding = padding;
        return this;
    }

    public TableConfig setTableTitleStyle(FontStyle style) {
        tableTitleStyle = style;
        return this;
    }
}
