/*
 * Plain holder for one order's settings: project, site and contract identifiers, concrete grades,
 * pouring and pump choices, and special materials and projects. Each field has only a getter and a
 * setter, with no logic, validation or serialisation. Numeric fields are ints that read 0 when
 * never set, so an unset id cannot be told apart from an id of 0, while text fields stay null.
 * Several choices are held twice, as an int and as text (pouring_method_id with pouring_method,
 * pump_car with pump_car_name), and nothing keeps each pair in agreement.
 */
package com.alrovio.xbjs.htz.app.model;

public class OrderInfoModel {

    private String bending_grade;
    private String contract_no;
    /**
     * An int, so only whole values fit. No unit is recorded in this class.
     */
    private int delivery_distance;
    private String fros_grade;
    private String grade;
    private String imprevious_grade;
    private String opening_time;
    private String other;
    private int pouring_method_id;
    private String pouring_method;
    /**
     * An int here, unlike the order detail model, which holds project_cube as a String in its base
     * info and as a double in its change record. Fractional volumes cannot be stored in this
     * field.
     */
    private int project_cube;
    private int project_id;
    private String project_name;
    private String project_unit;
    /**
     * pump_car is an int in this class but a String in the order detail base info, so moving the
     * value between the two models needs a conversion.
     */
    private int pump_car;
    private String pump_car_name;
    /**
     * pump_quantity and pump_type read 0 when never set. Nothing here limits their range.
     */
    private int pump_quantity;
    private int pump_type;
    private int site_id;
    private String slump;
    /**
     * The ids and names for special materials, and the matching pair for special projects, are
     * each a single string. Any list they carry must be split by the caller. The names are set
     * separately from the ids, with no check that their counts or order line up.
     */
    private String special_material_ids;
    private String special_material_names;
    private String special_project_ids;
    private String special_project_names;

    public String getBending_grade() {
        return bending_grade;
    }

    public void setBending_grade(String bending_grade) {
        this.bending_grade = bending_grade;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public int getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(int delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public String getFros_grade() {
        return fros_grade;
    }

    public void setFros_grade(String fros_grade) {
        this.fros_grade = fros_grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImprevious_grade() {
        return imprevious_grade;
    }

    public void setImprevious_grade(String imprevious_grade) {
        this.imprevious_grade = imprevious_grade;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getPouring_method() {
        return pouring_method;
    }

    public void setPouring_method(String pouring_method) {
        this.pouring_method = pouring_method;
    }

    public int getPouring_method_id() {
        return pouring_method_id;
    }

    public void setPouring_method_id(int pouring_method_id) {
        this.pouring_method_id = pouring_method_id;
    }

    public int getProject_cube() {
        return project_cube;
    }

    public void setProject_cube(int project_cube) {
        this.project_cube = project_cube;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_unit() {
        return project_unit;
    }

    public void setProject_unit(String project_unit) {
        this.project_unit = project_unit;
    }

    public int getPump_car() {
        return pump_car;
    }

    public void setPump_car(int pump_car) {
        this.pump_car = pump_car;
    }

    public String getPump_car_name() {
        return pump_car_name;
    }

    public void setPump_car_name(String pump_car_name) {
        this.pump_car_name = pump_car_name;
    }

    public int getPump_quantity() {
        return pump_quantity;
    }

    public void setPump_quantity(int pump_quantity) {
        this.pump_quantity = pump_quantity;
    }

    public int getPump_type() {
        return pump_type;
    }

    public void setPump_type(int pump_type) {
        this.pump_type = pump_type;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public String getSlump() {
        return slump;
    }

    public void setSlump(String slump) {
        this.slump = slump;
    }

    public String getSpecial_material_ids() {
        return special_material_ids;
    }

    public void setSpecial_material_ids(String special_material_ids) {
        this.special_material_ids = special_material_ids;
    }

    public String getSpecial_material_names() {
        return special_material_names;
    }

    public void setSpecial_material_names(String special_material_names) {
        this.special_material_names = special_material_names;
    }

    public String getSpecial_project_ids() {
        return special_project_ids;
    }

    public void setSpecial_project_ids(String special_project_ids) {
        this.special_project_ids = special_project_ids;
    }

    public String getSpecial_project_names() {
        return special_project_names;
    }

    public void setSpecial_project_names(String special_project_names) {
        this.special_project_names = special_project_names;
    }
}
