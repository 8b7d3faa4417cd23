/*
 * Holds 26 String fields of a draft record and lets it travel as an Android Parcelable. The fields
 * are public and also have getters and setters, so callers can change them either way.
 * writeToParcel and the Parcel constructor walk the fields in one shared sequence, and CREATOR is
 * what Android calls to rebuild an instance or build an array. Nothing is validated, and even
 * values named like quantities, such as project_cube, pump_quantity and delivery_distance, are
 * kept as text.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftModel implements Parcelable {
    /**
     * The fields are public, so direct assignment bypasses the setters. Because the setters do
     * nothing extra, both routes end up in the same parcelled state.
     */
    public  String contract_no;
    public  String fros_grade;
    public  String pouring_method_id;
    public  String bending_grade;
    /**
     * special_project_ids and special_project_names are single Strings. Nothing here splits them
     * or checks that ids and names line up, and the same holds for the special_material pair.
     */
    public  String special_project_ids;
    public  String special_project_names;
    public  String pouring_method;
    public  String pump_car;
    public  String delivery_distance;
    public  String site_name;
    public  String project_time;
    /**
     * The name is used with this spelling in the field, its getter and setter, and the Parcel
     * code, so a rename has to touch all of them together.
     */
    public  String imprevious_grade;
    public  String project_id;
    public  String special_material_names;
    public  String special_material_ids;
    public  String grade;
    public  String site_id;
    /**
     * slump and the grade fields are free text; no range or format check is applied.
     */
    public  String slump;
    public  String project_unit;
    public  String pump_quantity;
    public  String pump_car_name;
    public  String project_cube;
    public  String project_name;
    public  String opening_time;
    public  String owner_phone;
    /**
     * The two phone fields sit last in the declaration list and are also written and read near the
     * end of the Parcel sequence, just before opening_time.
     */
    public  String consignee_phone;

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

    /**
     * opening_time is stored as given, with no date parsing.
     */
    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }
    /**
     * pump_car_name is declared apart from pump_car, but the two are written and read next to each
     * other.
     */
    public String getPump_car_name() {
        return pump_car_name;
    }

    public void setPump_car_name(String pump_car_name) {
        this.pump_car_name = pump_car_name;
    }
    /**
     * project_cube is a String, so arithmetic on it requires parsing by the caller.
     */
    public String getProject_cube() {
        return project_cube;
    }

    public void setProject_cube(String project_cube) {
        this.project_cube = project_cube;
    }

    public String getPump_quantity() {
        return pump_quantity;
    }

    public void setPump_quantity(String pump_quantity) {
        this.pump_quantity = pump_quantity;
    }

    public String getProject_unit() {
        return project_unit;
    }

    public void setProject_unit(String project_unit) {
        this.project_unit = project_unit;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getFros_grade() {
        return fros_grade;
    }

    public void setFros_grade(String fros_grade) {
        this.fros_grade = fros_grade;
    }

    public String getPouring_method_id() {
        return pouring_method_id;
    }

    public void setPouring_method_id(String pouring_method_id) {
        this.pouring_method_id = pouring_method_id;
    }

    public String getBending_grade() {
        return bending_grade;
    }

    public void setBending_grade(String bending_grade) {
        this.bending_grade = bending_grade;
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

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getPouring_method() {
        return pouring_method;
    }

    public void setPouring_method(String pouring_method) {
        this.pouring_method = pouring_method;
    }

    public String getPump_car() {
        return pump_car;
    }

    public void setPump_car(String pump_car) {
        this.pump_car = pump_car;
    }

    public String getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(String delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getProject_time() {
        return project_time;
    }

    public void setProject_time(String project_time) {
        this.project_time = project_time;
    }

    public String getImprevious_grade() {
        return imprevious_grade;
    }

    public void setImprevious_grade(String imprevious_grade) {
        this.imprevious_grade = imprevious_grade;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getSpecial_material_names() {
        return special_material_names;
    }

    public void setSpecial_material_names(String special_material_names) {
        this.special_material_names = special_material_names;
    }

    public String getSpecial_material_ids() {
        return special_material_ids;
    }

    public void setSpecial_material_ids(String special_material_ids) {
        this.special_material_ids = special_material_ids;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSlump() {
        return slump;
    }

    public void setSlump(String slump) {
        this.slump = slump;
    }

    /**
     * Returns 0 because only Strings are written and no file descriptors are placed in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all 26 fields null. Parcelling such an instance is still valid, since each null
     * String is written and read like any other value.
     */
    public DraftModel() {
    }

    /**
     * 将类的数据写入外部提供的Parcel中
     *
     * @param dest  对象被写入的Parcel
     * @param flags 对象如何被写入的相关标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel format: 26 strings with no names. It must match
        // DraftModel(Parcel) one for one. For example, project_name is written 7th and
        // pump_car_name 10th, although both are declared elsewhere. Because every value is a
        // String, a swapped pair such as site_id and site_name throws nothing; the two values are
        // just silently exchanged. A null field is written and read back as null.
        dest.writeString(contract_no);
        dest.writeString(fros_grade);
        dest.writeString(pouring_method_id);
        dest.writeString(bending_grade);
        dest.writeString(special_project_ids);
        dest.writeString(special_project_names);
        dest.writeString(project_name);
        dest.writeString(pouring_method);
        dest.writeString(pump_car);
        dest.writeString(pump_car_name);
        dest.writeString(delivery_distance);
        dest.writeString(site_name);
        dest.writeString(project_time);
        dest.writeString(imprevious_grade);
        dest.writeString(project_id);
        dest.writeString(special_material_names);
        dest.writeString(special_material_ids);
        dest.writeString(grade);
        dest.writeString(site_id);
        dest.writeString(slump);
        dest.writeString(project_unit);
        dest.writeString(pump_quantity);
        dest.writeString(project_cube);
        // The two phone numbers come next, then the opening time. A new field belongs after it
        // here and after the matching reads in the constructor.
        dest.writeString(owner_phone);
        dest.writeString(consignee_phone);
        dest.writeString(opening_time);
    }



    /**
     * Reads from the Parcel's current position and consumes exactly 26 Strings. For example,
     * project_cube is the 23rd value, and owner_phone, consignee_phone and opening_time are the
     * 24th to 26th. Anything already written into the same Parcel after this object is read only
     * after these values.
     */
    protected DraftModel(Parcel in) {
        this.contract_no = in.readString();
        this.fros_grade = in.readString();
        this.pouring_method_id = in.readString();
        this.bending_grade = in.readString();
        this.special_project_ids = in.readString();
        this.special_project_names = in.readString();
        this.project_name = in.readString();
        this.pouring_method = in.readString();
        this.pump_car = in.readString();
        this.pump_car_name = in.readString();
        this.delivery_distance = in.readString();
        this.site_name = in.readString();
        this.project_time = in.readString();
        this.imprevious_grade = in.readString();
        this.project_id = in.readString();
        this.special_material_names = in.readString();
        this.special_material_ids = in.readString();
        this.grade = in.readString();
        this.site_id = in.readString();
        this.slump = in.readString();
        this.project_unit = in.readString();
        this.pump_quantity = in.readString();
        this.project_cube = in.readString();
        this.owner_phone = in.readString();
        this.consignee_phone = in.readString();
        this.opening_time = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public, static and final with
     * this name.
     */
    public static final Parcelable.Creator<DraftModel> CREATOR = new Parcelable.Creator<DraftModel>() {
        //从Parcel中读取数据
        @Override
        public DraftModel createFromParcel(Parcel source) {
            return new DraftModel(source);
        }

        //供外部类反序列化本类数组使用
        @Override
        public DraftModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; filling them is
            // left to the caller.
            return new DraftModel[size];
        }
    };

}
