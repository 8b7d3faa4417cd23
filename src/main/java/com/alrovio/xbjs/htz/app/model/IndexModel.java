/*
 * Holds one response: a StatisticsBean of three counts, a list of InfoBean rows, and plain string
 * lists for ad_url, ids and link_url. Every member is a plain field with a getter and a setter.
 * Nothing ties the lists together or checks them, so any pairing of ad_url, ids and link_url by
 * position is left to callers. Unset members, including statistics and the three string lists,
 * stay null, so readers need null checks before iterating or reading counts.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

public class IndexModel {

    /**
     * ad_url : []
     * info : []
     * statistics : {"message_nums":1,"exception_nums":1,"waybill_nums":1}
     */



    private StatisticsBean statistics;
    /**
     * ad_url, ids and link_url are separate lists with no length check between them. Code that
     * reads them by a shared index must check each list's size first. For example, with ad_url of
     * size 3 and link_url of size 2, link_url.get(2) throws.
     */
    private List<String> ad_url;
    private List<InfoBean> info;
    /**
     * ids and link_url appear in no sample above but are held and exposed the same way as ad_url,
     * and the getters return the stored lists themselves.
     */
    private List<String> ids;
    private List<String> link_url;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getLink_url() {
        return link_url;
    }

    public void setLink_url(List<String> link_url) {
        this.link_url = link_url;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public List<String> getAd_url() {
        return ad_url;
    }

    public void setAd_url(List<String> ad_url) {
        this.ad_url = ad_url;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Three int counts. An unset count reads 0, the same as a real zero, so a caller cannot tell a
     * missing count from an empty one by value.
     */
    public static class StatisticsBean {
        /**
         * message_nums : 1
         * exception_nums : 1
         * waybill_nums : 1
         */

        private int message_nums;
        private int exception_nums;
        private int waybill_nums;

        public int getMessage_nums() {
            return message_nums;
        }

        public void setMessage_nums(int message_nums) {
            this.message_nums = message_nums;
        }

        public int getException_nums() {
            return exception_nums;
        }

        public void setException_nums(int exception_nums) {
            this.exception_nums = exception_nums;
        }

        public int getWaybill_nums() {
            return waybill_nums;
        }

        public void setWaybill_nums(int waybill_nums) {
            this.waybill_nums = waybill_nums;
        }
    }

    /**
     * One row of info, holding amounts, time texts, numeric status codes beside their display
     * names, and free text. Each field is stored as given, with no check or conversion.
     */
    public static class InfoBean {
        /**
         * project_cube : 多少方
         * issue_time : 派发时间
         * grade : C30
         * delivery_time : 联系方式（即司机输入司机自己的联系方式，沿用安管的功能）
         * total : 56.0
         * current : 48.0
         * waybill_id : 运输单编号
         * predict_project_time : 2018-05-04 12:30
         * plan_project_time : 2018-05-04 12:30
         * exception_reason : 同意加水
         * order_status : 0
         * order_id : 100015049
         * location :
         * project_way : 泵送
         * order_status_name : 生产中、就位中、出厂中、退厂中
         * site_name :
         * project_name :
         * solve_tag : 点击此处进行评价/申诉炸模处理详情
         modify_status_name          # 运输单更改是否成功字符串：更改成功、更改中、更改失败、重新更改处理中.
         modify_status              # 0为待审核，1为审核通过，2为审核不通过
         ......(其他的参数)
         */

        private double project_cube;
        /**
         * issue_time, predict_project_time and plan_project_time are plain Strings. Ordering or
         * comparing them compares text, not times, and nothing here parses them.
         */
        private String issue_time;
        private String grade;
        private String delivery_time;
        /**
         * total, current and project_cube are doubles, so values such as 56.0 and 48.0 keep any
         * fraction that an int field would drop.
         */
        private double total;
        private double current;
        private String predict_project_time;
        private String plan_project_time;
        private String exception_reason;
        /**
         * order_status and order_status_name are set separately and nothing here keeps them in
         * step. Code that switches on the number and code that shows the name can disagree if only
         * one of them is updated.
         */
        private int order_status;
        /**
         * order_id is an int, and the sample 100015049 fits well below Integer.MAX_VALUE
         * (2147483647).
         */
        private int order_id;
        private String location;
        private String project_way;
        private String order_status_name;
        private String site_name;
        private String project_name;
        private String solve_tag;
        /**
         * modify_status is an int, so an unset row reads 0, which the sample lists as one of the
         * real codes. A missing value therefore looks the same as that code.
         */
        private int modify_status;
        private String modify_status_name;
        private int waybill_id;

        public int getWaybill_id() {
            return waybill_id;
        }

        public void setWaybill_id(int waybill_id) {
            this.waybill_id = waybill_id;
        }
        public int getModify_status() {
            return modify_status;
        }

        public void setModify_status(int modify_status) {
            this.modify_status = modify_status;
        }

        public String getModify_status_name() {
            return modify_status_name;
        }

        public void setModify_status_name(String modify_status_name) {
            this.modify_status_name = modify_status_name;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(String issue_time) {
            this.issue_time = issue_time;
        }

        public String getSolve_tag() {
            return solve_tag;
        }

        public void setSolve_tag(String solve_tag) {
            this.solve_tag = solve_tag;
        }

        public String getProject_way() {
            return project_way;
        }

        public void setProject_way(String project_way) {
            this.project_way = project_way;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getCurrent() {
            return current;
        }

        public void setCurrent(double current) {
            this.current = current;
        }

        public String getPredict_project_time() {
            return predict_project_time;
        }

        public void setPredict_project_time(String predict_project_time) {
            this.predict_project_time = predict_project_time;
        }

        public String getException_reason() {
            return exception_reason;
        }

        public void setException_reason(String exception_reason) {
            this.exception_reason = exception_reason;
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

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getPlan_project_time() {
            return plan_project_time;
        }

        public void setPlan_project_time(String plan_project_time) {
            this.plan_project_time = plan_project_time;
        }

        /**
         * Returns the stored double as set. A row where project_cube was never set reads 0.0.
         */
        public double getProject_cube() {
            return project_cube;
        }

        public void setProject_cube(double project_cube) {
            this.project_cube = project_cube;
        }
    }
}
