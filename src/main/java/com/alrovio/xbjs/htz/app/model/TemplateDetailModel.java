/*
 * Holds one template's order details as a mutable bean. Each private field is read and written
 * only through its own public getter and setter, which pass the value in or out unchanged, with no
 * checks or conversion. Several values come as an id plus a name: pouring method, pump car, pump
 * type, project, site, and the special materials and special projects. The class keeps no link
 * between the two halves of any pair, so setting one never updates the other.
 */
package com.alrovio.xbjs.htz.app.model;

/**
 * 模板明细
 */
public class TemplateDetailModel {

    /**
     * The String fields read as null until set, while the int fields read as 0, so an unset id or
     * distance looks the same as a real 0.
     */
    private String template_name;
    private String bending_grade;
    private String contract_no;
    /**
     * Held as a whole int, so a distance with a fraction has to be rounded before it is stored
     * here.
     */
    private int delivery_distance;
    private String fros_grade;
    private String grade;
    private String imprevious_grade;
    /**
     * Times such as opening_time and project_time are raw Strings; nothing here parses or checks
     * their format.
     */
    private String opening_time;
    private String other;
    private String pouring_method;
    /**
     * The id pairs with pouring_method above, but neither setter touches the other field. A caller
     * changing the method must set both or they drift apart.
     */
    private int pouring_method_id;
    /**
     * Kept as a String here, so no numeric checks or arithmetic apply until a caller converts it.
     */
    private String project_cube;
    private int project_id;
    private String project_name;
    private String project_time;
    private String project_unit;
    /**
     * The pump car is stored as an int with a separate display name, and the same holds for
     * pump_type with pump_type_name.
     */
    private int pump_car;
    private String pump_car_name;
    /**
     * The quantity is a String rather than a number, so it is stored exactly as given.
     */
    private String pump_quantity;
    private int pump_type;
    private String pump_type_name;
    /**
     * The site id and site name follow the same unlinked pairing as the pump fields.
     */
    private int site_id;
    private String site_name;
    private String slump;
    /**
     * The special material and special project ids and names are each a single String. Any
     * splitting into items happens outside this class, and nothing checks that an ids string and
     * its names string line up.
     */
    private String special_material_ids;
    private String special_material_names;
    private String special_project_ids;
    private String special_project_names;
    private String owner_phone;
    private String consignee_phone;

    /**
     * Under JavaBeans naming, getOwner_phone and setOwner_phone expose a property called
     * owner_phone. The underscored field names are therefore the property names that bean-based
     * tools see.
     */
    public String getOwner_phone() {
        return owner_phone;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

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

    /**
     * Any int is accepted, including 0 and negative values.
     */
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

    public String getProject_cube() {
        return project_cube;
    }

    public void setProject_cube(String project_cube) {
        this.project_cube = project_cube;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        // No check is made that the id is positive, and 0 also stands for an unset id.
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_time() {
        return project_time;
    }

    public void setProject_time(String project_time) {
        this.project_time = project_time;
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

    public String getPump_quantity() {
        return pump_quantity;
    }

    public void setPump_quantity(String pump_quantity) {
        this.pump_quantity = pump_quantity;
    }

    public int getPump_type() {
        return pump_type;
    }

    public void setPump_type(int pump_type) {
        this.pump_type = pump_type;
    }

    public String getPump_type_name() {
        return pump_type_name;
    }

    public void setPump_type_name(String pump_type_name) {
        this.pump_type_name = pump_type_name;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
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

    /**
     * The template name is only stored and returned here; nothing in this class requires it to be
     * set or unique.
     */
    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }
}
