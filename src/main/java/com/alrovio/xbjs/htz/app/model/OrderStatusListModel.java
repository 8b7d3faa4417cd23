package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The status tabs of an order list with their counts. The driver and haulier screens build
 * the rows themselves with the setters.
 */
public class OrderStatusListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int status;
        private String status_name;
        private int num;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
