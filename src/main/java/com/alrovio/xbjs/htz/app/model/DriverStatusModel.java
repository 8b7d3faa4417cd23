/*
 * Holds one driver's status record as plain mutable fields, each with a getter and a setter,
 * covering identity, contact, vehicle and waybill figures and a work status. No method reads
 * another field or checks a value, so whatever a caller sets comes back unchanged, and the calls
 * can be made in any order. Unset fields keep Java defaults: null for the String ones and 0 for
 * the int ones.
 */
package com.alrovio.xbjs.htz.app.model;

public class DriverStatusModel {


    /**
     * avatar_url :
     * car_id : 37
     * company_name :
     * mobile :
     * plate_no :
     * role_type : 1
     * user_id : 680
     * user_name :
     * waybill_count_month: "5",                # 本月出车天数
     * waybill_count_today: "2",                # 今日出车数
     * waybill_item_id: 1                        # 运输单id
     * work_status : 1
     * work_time_total : 1521704722
     */

    private String avatar_url;
    /**
     * car_id, user_id and waybill_item_id are int, so an unset or missing value reads as 0 and
     * looks the same as a real 0. The other fields are String and read as null instead.
     */
    private int car_id;
    private String company_name;
    private String mobile;
    private String plate_no;
    /**
     * role_type, work_status and work_time_total are held as String even though the sample above
     * shows bare numbers. Callers must compare them as text, for example
     * "1".equals(getWork_status()), not as ints.
     */
    private String role_type;
    private int user_id;
    private String user_name;
    /**
     * Both waybill counts are Strings, as in the sample ("5", "2"), so any arithmetic needs
     * parsing first. Integer.parseInt throws on a null or empty value.
     */
    private String waybill_count_month;
    private String waybill_count_today;
    private int waybill_item_id;
    private String work_status;
    private String work_time_total;

    public String getWaybill_count_month() {
        return waybill_count_month;
    }

    public void setWaybill_count_month(String waybill_count_month) {
        this.waybill_count_month = waybill_count_month;
    }

    public String getWaybill_count_today() {
        return waybill_count_today;
    }

    public void setWaybill_count_today(String waybill_count_today) {
        this.waybill_count_today = waybill_count_today;
    }

    public int getWaybill_item_id() {
        return waybill_item_id;
    }


    public void setWaybill_item_id(int waybill_item_id) {
        this.waybill_item_id = waybill_item_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    /**
     * The value comes back as the text that was set and is never parsed here, so any conversion to
     * a number or a time is left to the caller.
     */
    public String getWork_time_total() {
        return work_time_total;
    }

    public void setWork_time_total(String work_time_total) {
        this.work_time_total = work_time_total;
    }
}
