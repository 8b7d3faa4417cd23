/*
 * Holds the delivery details of one waybill item as a mutable bean. Its getters and setters pass
 * values through unchanged, with no validation. The volumes and project_cube are doubles that read
 * 0.0 until set, the id and delivery_status are ints that read 0, and all times are kept as
 * Strings.
 */
package com.alrovio.xbjs.htz.app.model;

public class WayBillDetailModel {

    /**
     * The accessors expose this field under the camelCase property name ownerPhone.
     */
    private String ownerPhone;

    /**
     * Its accessors are named getConsignee_phone and setConsignee_phone, so bean naming exposes it
     * as consignee_phone, unlike ownerPhone above.
     */
    private String consigneePhone;

    private String project_name;
    private String grade;
    private String opening_time;
    /**
     * Mortar and return volumes are doubles, so sums of them carry ordinary floating-point
     * rounding.
     */
    private double mortar_volume;
    private String plate_no;
    private double return_volume;
    private String predict_produce_time;
    /**
     * A double here, whereas the matching field in the template model is a String, so copying
     * between the two needs a conversion.
     */
    private double project_cube;
    private String slump;
    private String express_phone;
    private int waybill_item_id;
    private String predict_arrival_time;
    private String express_name;

    private String pouring_method;
    private String plan_submit_time;
    private String plant_name;
    private String location;
    /**
     * Stored as a bare int with no range check, so any code meaning is decided outside this class.
     */
    private int delivery_status;
    private String plant_phone;

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    /**
     * Reads consigneePhone even though the method name uses the underscored form.
     */
    public String getConsignee_phone() {
        return consigneePhone;
    }

    public void setConsignee_phone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public double getMortar_volume() {
        return mortar_volume;
    }

    public void setMortar_volume(double mortar_volume) {
        this.mortar_volume = mortar_volume;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public double getReturn_volume() {
        return return_volume;
    }

    public void setReturn_volume(double return_volume) {
        this.return_volume = return_volume;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    /**
     * Accepts any int without checking it against a set of known statuses.
     */
    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_phone() {
        return express_phone;
    }

    public void setExpress_phone(String express_phone) {
        this.express_phone = express_phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPlan_submit_time() {
        return plan_submit_time;
    }

    public void setPlan_submit_time(String plan_submit_time) {
        this.plan_submit_time = plan_submit_time;
    }

    public String getPlant_name() {
        return plant_name;
    }

    public void setPlant_name(String plant_name) {
        this.plant_name = plant_name;
    }

    public String getPlant_phone() {
        return plant_phone;
    }

    public void setPlant_phone(String plant_phone) {
        this.plant_phone = plant_phone;
    }

    public String getPouring_method() {
        return pouring_method;
    }

    public void setPouring_method(String pouring_method) {
        this.pouring_method = pouring_method;
    }

    public String getPredict_arrival_time() {
        return predict_arrival_time;
    }

    public void setPredict_arrival_time(String predict_arrival_time) {
        this.predict_arrival_time = predict_arrival_time;
    }

    public String getPredict_produce_time() {
        return predict_produce_time;
    }

    public void setPredict_produce_time(String predict_produce_time) {
        this.predict_produce_time = predict_produce_time;
    }

    public double getProject_cube() {
        return project_cube;
    }

    /**
     * Stores the cube value as given, so negative or fractional values are kept unchanged.
     */
    public void setProject_cube(double project_cube) {
        this.project_cube = project_cube;
    }

    public String getSlump() {
        return slump;
    }

    public void setSlump(String slump) {
        this.slump = slump;
    }

    public int getWaybill_item_id() {
        return waybill_item_id;
    }

    /**
     * The item id reads 0 until set, so 0 cannot be told apart from an unset item.
     */
    public void setWaybill_item_id(int waybill_item_id) {
        this.waybill_item_id = waybill_item_id;
    }
}
