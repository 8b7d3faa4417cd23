/*
 * Holds a two-part result: a StatusCountBean with five integer counters and a list of InfoBean
 * rows, each a flat set of Strings and ints plus one double. None of these classes is Parcelable,
 * unlike CarListModel and DriverManagerModel, so they cannot be placed in a Parcel as they are.
 * Nothing here computes the counters or checks them against the list; every value is whatever was
 * last passed to a setter.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

public class DriverListModel {

    /**
     * Null until setStatus_count is called, so callers reading counters need a null check first.
     */
    private StatusCountBean status_count;
    /**
     * Null until set; getInfo returns the stored list itself, not a copy.
     */
    private List<InfoBean> info;

    public StatusCountBean getStatus_count() {
        return status_count;
    }

    public void setStatus_count(StatusCountBean status_count) {
        this.status_count = status_count;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Five independent int counters, each 0 until set. total is stored rather than summed: with
     * waiting 2, delivering 3, finished 4 and abnormal 1, total is 10 only if it was set to 10.
     */
    public static class StatusCountBean {

        private int abnormal;
        private int delivering;
        private int finished;
        private int total;
        private int waiting;

        /**
         * The accessors are declared in a different order from the fields, which makes no
         * difference because the class is not parcelled.
         */
        public int getDelivering() {
            return delivering;
        }

        public void setDelivering(int delivering) {
            this.delivering = delivering;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(int abnormal) {
            this.abnormal = abnormal;
        }

        public int getWaiting() {
            return waiting;
        }

        public void setWaiting(int waiting) {
            this.waiting = waiting;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }
    }

    /**
     * One row of the list. Its ids are ints that default to 0, project_volume is the only double,
     * and all other values are Strings that stay null until set.
     */
    public static class InfoBean {

        /**
         * opening_time and consignee_phone use the same names as the DraftModel fields, but
         * nothing here copies or links values between the two classes.
         */
        private String opening_time;
        private String consignee_phone;
        private String project_name;
        /**
         * abnormal_time, arrive_time, created_time, issue_time and project_time are all raw
         * Strings; ordering or comparing them requires parsing by the caller.
         */
        private String abnormal_time;
        private String arrive_time;
        private String created_time;
        private int customer_id;
        /**
         * delivery_status is free text; it is not tied to the StatusCountBean counters by any code
         * here.
         */
        private String delivery_status;
        private String driver_name;
        private int express_id;
        private String express_mobile;
        private String express_name;
        private String location;
        /**
         * order_id, waybill_id, waybill_item_id, customer_id, plant_id and express_id are separate
         * ints, and a missing value reads as 0 rather than null.
         */
        private int order_id;
        private int plant_id;
        private String plant_mobile;
        private String plant_name;
        private String plate_no;
        private String project_time;
        /**
         * The only fractional field in the row; its getter and setter use double too.
         */
        private double project_volume;
        private String pump_type;
        private int waybill_id;
        /**
         * waybill_no is a String, kept next to the int waybill_id; nothing here checks that the
         * two refer to the same waybill.
         */
        private String waybill_no;
        private String issue_time;

        /**
         * Declared after the other fields, but its getter and setter appear among the first
         * accessors.
         */
        private int waybill_item_id;


        public String getOpening_time() {
            return opening_time;
        }

        public void setOpening_time(String opening_time) {
            this.opening_time = opening_time;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public void setConsignee_phone(String consignee_phone) {
            this.consignee_phone = consignee_phone;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getAbnormal_time() {
            return abnormal_time;
        }

        public void setAbnormal_time(String abnormal_time) {
            this.abnormal_time = abnormal_time;
        }

        /**
         * Returns issue_time exactly as stored, with no formatting.
         */
        public String getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(String issue_time) {
            this.issue_time = issue_time;
        }

        public int getWaybill_item_id() {
            return waybill_item_id;
        }

        public void setWaybill_item_id(int waybill_item_id) {
            this.waybill_item_id = waybill_item_id;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(String delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public String getExpress_mobile() {
            return express_mobile;
        }

        public void setExpress_mobile(String express_mobile) {
            this.express_mobile = express_mobile;
        }

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        /**
         * location is a single String; nothing here splits it into parts.
         */
        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getPlant_id() {
            return plant_id;
        }

        public void setPlant_id(int plant_id) {
            this.plant_id = plant_id;
        }

        public String getPlant_mobile() {
            return plant_mobile;
        }

        public void setPlant_mobile(String plant_mobile) {
            this.plant_mobile = plant_mobile;
        }

        public String getPlant_name() {
            return plant_name;
        }

        public void setPlant_name(String plant_name) {
            this.plant_name = plant_name;
        }

        /**
         * plate_no has the same name as the vehicle list's plate_no, but it is not matched against
         * that list here.
         */
        public String getPlate_no() {
            return plate_no;
        }

        public void setPlate_no(String plate_no) {
            this.plate_no = plate_no;
        }

        public String getProject_time() {
            return project_time;
        }

        public void setProject_time(String project_time) {
            this.project_time = project_time;
        }

        public double getProject_volume() {
            return project_volume;
        }

        public void setProject_volume(double project_volume) {
            this.project_volume = project_volume;
        }

        public String getPump_type() {
            return pump_type;
        }

        public void setPump_type(String pump_type) {
            this.pump_type = pump_type;
        }

        public int getWaybill_id() {
            return waybill_id;
        }

        public void setWaybill_id(int waybill_id) {
            this.waybill_id = waybill_id;
        }

        public String getWaybill_no() {
            return waybill_no;
        }

        public void setWaybill_no(String waybill_no) {
            this.waybill_no = waybill_no;
        }
    }
}
