// Small stand-in for SmartTable (com.bin.david.form), written from the app's calls.
package com.bin.david.form.data.column;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A table column: a leaf shows each row's field of that name; a group heads its child columns. */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final List<Column<?>> children;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.children = Collections.emptyList();
    }

    public Column(String columnName, Column<?>... children) {
        this.columnName = columnName;
        this.fieldName = null;
        this.children = Arrays.asList(children);
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column<?>> getChildren() {
        return children;
    }
}
