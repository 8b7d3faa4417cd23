// Small stand-in for SmartTable (com.bin.david.form), written from the app's calls.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

/** A table: its title, one row per object in the list, and the (possibly grouped) columns. */
public class TableData<T> {
    private final String tableName;
    private final List<T> rows;
    private final List<Column<?>> columns;

    public TableData(String tableName, List<T> rows, Column<?>... columns) {
        this.tableName = tableName;
        this.rows = rows;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getRows() {
        return rows;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }
}
