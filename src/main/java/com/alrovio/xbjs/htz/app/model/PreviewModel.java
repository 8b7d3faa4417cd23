package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The statement preview shown in a SmartTable: title[1] is the table title, title[2] the
 * heading over the columns, data the rows.
 */
public class PreviewModel {
    private List<String> title;
    private List<DataBean> data;

    public List<String> getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The camelCase fields have no accessors: SmartTable's Column reads them by field name.
     */
    public static class DataBean {
        private int index;
        private String unit;
        private String siteName;
        private String projectName;
        private String pouringMethod;
        private String grade;
        private String finishProjectCube;
        private String unitPrice;
        private String additiveUnitPrice;
        private String totalPrice;

        public void setIndex(int index) {
            this.index = index;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
