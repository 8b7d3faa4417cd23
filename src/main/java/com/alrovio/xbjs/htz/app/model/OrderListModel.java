/*
 * Holds the order rows returned for a status tab or for the order trace. Every field is set by
 * JSON parsing and read through getters, so a row does not change once parsed. A key absent from
 * the reply leaves its field at the Java default: 0 or 0.0 for numbers, null for text.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Order rows by status and the order-trace list. The row carries the same keys as
 * IndexModel.InfoBean (the order-trace reply is parsed into either) plus the order tab's own.
 */
public class OrderListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int order_id;
        /**
         * 4 shows the delivery progress bar.
         */
        private int order_status;
        private String order_status_name;
        private String button_text;
        private String predict_project_time;
        private String issue_time;
        private String plan_project_time;
        private String location;
        /**
         * A double, so a fractional volume such as 12.5 is kept as sent.
         */
        private double project_cube;
        /**
         * total and current are both doubles; nothing in this class bounds current by total or
         * relates the two.
         */
        private double total;
        private double current;
        private String exception_reason;
        private String grade;
        private String site_name;
        private String project_name;
        private String modify_status_name;
        private String cancel_status_name;
        /**
         * Compared with "未生产" and "未响应" for finished orders.
         */
        private String process_status;

        /**
         * A primitive int, so a reply without order_id gives 0 here rather than null.
         */
        public int getOrder_id() {
            return order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getPredict_project_time() {
            return predict_project_time;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public String getPlan_project_time() {
            return plan_project_time;
        }

        public String getLocation() {
            return location;
        }

        public double getProject_cube() {
            return project_cube;
        }

        public double getTotal() {
            return total;
        }

        public double getCurrent() {
            return current;
        }

        public String getException_reason() {
            return exception_reason;
        }

        public String getGrade() {
            return grade;
        }

        public String getSite_name() {
            return site_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getModify_status_name() {
            return modify_status_name;
        }

        public String getCancel_status_name() {
            return cancel_status_name;
        }

        public String getProcess_status() {
            return process_status;
        }
    }
}
