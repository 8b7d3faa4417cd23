/*
 * Holds the waybills of one order as parsed from a reply, each with an id, a status code with its
 * name, and a truck number, all read-only.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The waybills (one per truck load) of an order.
 */
public class WayBillItemListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int way_bill_item_id;
        /**
         * A primitive int, so a reply without status gives 0; status_name is separate text from
         * the server.
         */
        private int status;
        private String status_name;
        private String car_no;

        public int getWay_bill_item_id() {
            return way_bill_item_id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getCar_no() {
            return car_no;
        }
    }
}
