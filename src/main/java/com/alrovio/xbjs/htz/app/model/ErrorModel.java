package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The exception reasons a waybill or order can be reported with.
 */
public class ErrorModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        /**
         * Client side only: ticked in the list.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
