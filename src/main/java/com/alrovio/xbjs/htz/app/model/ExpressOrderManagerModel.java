/*
 * Holds one set of express orders: a status_count tally and an info list with one InfoBean per
 * order row, each a plain bean with getters and setters. Nothing here computes or checks anything,
 * so the tallies in StatusCountBean are whatever was set, not counts derived from the list. A
 * caller that filters info should not expect the counts to change with it. Until they are set,
 * status_count and info are null, so callers need a null check before reading a count or looping
 * over rows.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

public class ExpressOrderManagerModel {

    /**
     * info : [{"arrive_time":"","created_time":"","customer_id":0,"delivery_status":"","express_id":0,"express_mobile":"","express_name":"","location":"","order_id":0,"plant_id":0,"plant_mobile":"","plant_name":"","project_time":"","project_volume":0,"pump_type":"","waybill_id":0,"waybill_item_id":0,"waybill_no":""}]
     * status_count : {"total":"","waiting":"","delivering":"","finished":"","abnormal":""}
     */

    private StatusCountBean status_count;
    /**
     * The getter returns this same list, so changing the returned list changes this model too.
     * Null and an empty list are different states here, and only null breaks a for-each loop.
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
     * One int count per order state plus a total, each reading 0 until set. Nothing here makes
     * total equal waiting + delivering + finished + abnormal, so 10, 3, 2, 4, 1 and 10, 0, 0, 0, 0
     * are both accepted as given.
     */
    public static class StatusCountBean {
        /**
         * total :
         * waiting :
         * delivering :
         * finished :
         * abnormal :
         */

        private int total;
        private int waiting;
        private int delivering;
        private int finished;
        private int abnormal;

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
     * One order row, kept exactly as set. The time fields (arrive_time, created_time,
     * project_time, abnormal_time, opening_time) are plain Strings, so sorting or comparing them
     * compares text, not instants.
     */
    public static class InfoBean {
        /**
         * arrive_time :
         * created_time :
         * customer_id : 0
         * delivery_status :
         * express_id : 0
         * express_mobile :
         * express_name :
         * location :
         * order_id : 0
         * plant_id : 0
         * plant_mobile :
         * plant_name :
         * project_time :
         * project_volume : 0
         * pump_type :
         * waybill_id : 0
         * waybill_item_id : 0
         * waybill_no :
         * abnormal_time:2018-10-01 10:00:00
         abnormal_reason:超时
         project_name:项目名称
         opening_time:2018-10-01 10:00:00
         */

        private String arrive_time;
        private String created_time;
        /**
         * customer_id, express_id, order_id, plant_id, waybill_id and waybill_item_id are int ids.
         * A row whose id was never set reports 0, the same value the sample shows as its
         * placeholder.
         */
        private int customer_id;
        /**
         * delivery_status is text rather than a numeric code, so any check on it must match the
         * exact string, including case and spacing.
         */
        private String delivery_status;
        private int express_id;
        private String express_mobile;
        private String express_name;
        private String location;
        private int order_id;
        private int plant_id;
        private String plant_mobile;
        private String plant_name;
        private String project_time;
        /**
         * project_volume is an int, so this row cannot hold a fractional volume. IndexModel's
         * InfoBean keeps its cube amount as a double instead.
         */
        private int project_volume;
        private String pump_type;
        private int waybill_id;
        private int waybill_item_id;
        private String waybill_no;
        /**
         * abnormal_time and abnormal_reason stand apart from delivery_status. No setter touches
         * another field, so any link between them depends on whoever fills the row.
         */
        private String abnormal_time;
        private String abnormal_reason;
        private String project_name;
        private String opening_time;

        public String getOpening_time() {
            return opening_time;
        }

        public void setOpening_time(String opening_time) {
            this.opening_time = opening_time;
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

        public String getAbnormal_reason() {
            return abnormal_reason;
        }

        public void setAbnormal_reason(String abnormal_reason) {
            this.abnormal_reason = abnormal_reason;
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

        public String getProject_time() {
            return project_time;
        }

        public void setProject_time(String project_time) {
            this.project_time = project_time;
        }

        public int getProject_volume() {
            return project_volume;
        }

        public void setProject_volume(int project_volume) {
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

        public int getWaybill_item_id() {
            return waybill_item_id;
        }

        public void setWaybill_item_id(int waybill_item_id) {
            this.waybill_item_id = waybill_item_id;
        }

        /**
         * waybill_no is a String while waybill_id and waybill_item_id are ints. All three are
         * stored separately, so one can be set without the others.
         */
        public String getWaybill_no() {
            return waybill_no;
        }

        public void setWaybill_no(String waybill_no) {
            this.waybill_no = waybill_no;
        }
    }
}
