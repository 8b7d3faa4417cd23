// Small stand-in for SmartTable (com.bin.david.form), written from the app's calls.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays a TableData out as TextViews in a grid that scrolls both ways: the title across the top,
 * optional column letters, header rows (a group header spans its children, one row below it),
 * then one row per object with each leaf column's field read by name via reflection.
 */
public class SmartTable extends HorizontalScrollView {
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int CELL_COLOR = 0xFFFFFFFF;

    private final TableConfig config = new TableConfig();
    private final TableLayout table;

    /**
     * The stub builds a TableLayout of TextViews inside a vertical and a horizontal scroll view;
     * the library's SmartTable is a single View that draws its cells on a canvas.
     */
    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new TableLayout(context);
        table.setBackgroundColor(LINE_COLOR);
        table.setPadding(1, 1, 0, 0);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(table);
        addView(vertical);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<?> tableData) {
        table.removeAllViews();
        List<Column<?>> leaves = new ArrayList<>();
        int depth = 0;
        for (Column<?> column : tableData.getColumns()) {
            addLeaves(column, leaves);
            depth = Math.max(depth, depth(column));
        }

        TextView title = cell(tableData.getTableName());
        FontStyle style = config.tableTitleStyle;
        if (style != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
            title.setTextColor(style.getTextColor());
            title.setGravity(style.getAlign() == Paint.Align.LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                    : style.getAlign() == Paint.Align.RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
        TableLayout.LayoutParams titleParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, 1, 1);
        table.addView(title, titleParams);

        if (config.showXSequence) {
            TableRow row = newRow();
            for (int i = 0; i < leaves.size(); i++) {
                addCell(row, letters(i), 1);
            }
        }
        for (int level = 0; level < depth; level++) {
            TableRow row = newRow();
            for (Column<?> column : tableData.getColumns()) {
                addHeaderCells(row, column, level, 0);
            }
        }
        int number = 1;
        for (Object item : tableData.getRows()) {
            TableRow row = newRow();
            if (config.showYSequence) {
                ((TextView) row.getChildAt(0)).setText(String.valueOf(number));
            }
            for (Column<?> column : leaves) {
                addCell(row, value(item, column.getFieldName()), 1);
            }
            number++;
        }
    }

    /** A row added to the table, starting with the (blank) row-number cell when shown. */
    private TableRow newRow() {
        TableRow row = new TableRow(getContext());
        if (config.showYSequence) {
            addCell(row, "", 1);
        }
        table.addView(row);
        return row;
    }

    private void addHeaderCells(TableRow row, Column<?> column, int level, int depth) {
        List<Column<?>> children = column.getChildren();
        if (depth == level) {
            addCell(row, column.getColumnName(), leafCount(column));
        } else if (children.isEmpty()) {
            addCell(row, "", 1);
        } else {
            for (Column<?> child : children) {
                addHeaderCells(row, child, level, depth + 1);
            }
        }
    }

    private void addCell(TableRow row, String text, int span) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.span = span;
        params.setMargins(0, 0, 1, 1);
        row.addView(cell(text), params);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(CELL_COLOR);
        int horizontal = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(horizontal, config.verticalPadding, horizontal, config.verticalPadding);
        return view;
    }

    private static void addLeaves(Column<?> column, List<Column<?>> leaves) {
        if (column.getChildren().isEmpty()) {
            leaves.add(column);
        }
        for (Column<?> child : column.getChildren()) {
            addLeaves(child, leaves);
        }
    }

    private static int depth(Column<?> column) {
        int deepest = 0;
        for (Column<?> child : column.getChildren()) {
            deepest = Math.max(deepest, depth(child));
        }
        return deepest + 1;
    }

    private static int leafCount(Column<?> column) {
        List<Column<?>> leaves = new ArrayList<>();
        addLeaves(column, leaves);
        return leaves.size();
    }

    /** Column letters as in a spreadsheet: A..Z, AA, AB, ... */
    private static String letters(int index) {
        String prefix = index >= 26 ? letters(index / 26 - 1) : "";
        return prefix + (char) ('A' + index % 26);
    }

    private static String value(Object item, String fieldName) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(item);
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
