/*
 * Holds the detail of one order as nested plain holders: base order info with an optional change
 * record, an exception report, waybill entries, available operations and two comment lists. Every
 * nested holder is reached through getters and setters that store and return values as they are,
 * with no checks, copies or defaults. The outer class and CommentBean implement Parcelable, but
 * the outer parcel carries only give_comments and receive_comments, written and then read back in
 * that order. The other four parts are not written, so in a rebuilt instance base_info,
 * exception_info, waybill_info and order_operation are null.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailModel implements Parcelable {

    /**
     * Reference fields stay null until a setter runs, and the getters hand them back unchanged, so
     * callers must check for null before using any part.
     */
    private BaseInfoBean base_info;
    private ExceptionInfoBean exception_info;
    private List<WaybillInfoBean> waybill_info;
    private List<OrderOperationBean> order_operation;
    /**
     * receive_comments and give_comments are the only fields that survive parcelling. Their
     * getters return the stored list itself, so a caller that edits it is editing this model's
     * list.
     */
    private List<CommentBean> receive_comments;
    private List<CommentBean> give_comments;

    public List<CommentBean> getReceive_comments() {
        return receive_comments;
    }

    public void setReceive_comments(List<CommentBean> receive_comments) {
        this.receive_comments = receive_comments;
    }

    public List<CommentBean> getGive_comments() {
        return give_comments;
    }

    public void setGive_comments(List<CommentBean> give_comments) {
        this.give_comments = give_comments;
    }

    public BaseInfoBean getBase_info() {
        return base_info;
    }

    public void setBase_info(BaseInfoBean base_info) {
        this.base_info = base_info;
    }

    public ExceptionInfoBean getException_info() {
        return exception_info;
    }

    public void setException_info(ExceptionInfoBean exception_info) {
        this.exception_info = exception_info;
    }

    public List<WaybillInfoBean> getWaybill_info() {
        return waybill_info;
    }

    public void setWaybill_info(List<WaybillInfoBean> waybill_info) {
        this.waybill_info = waybill_info;
    }

    public List<OrderOperationBean> getOrder_operation() {
        return order_operation;
    }

    public void setOrder_operation(List<OrderOperationBean> order_operation) {
        this.order_operation = order_operation;
    }

    /**
     * Most quantities and times are kept as strings exactly as set, so any arithmetic or date
     * handling has to parse them first. The exceptions are return_volume, held as a double, and
     * status, held as an int.
     */
    public static class BaseInfoBean {

        private String mortar_volume;
        private String project_name;
        private String grade;
        private String position;
        private String project_cube;
        private String pouring_method;
        private String opening_time;
        private String order_finish_time;
        private String pump_car;
        private String plant_phone;
        private String plant_name;
        private String express_name;
        private String express_phone;
        private String finish_mortar_volume;
        private String special_project;
        private String special_material;
        private String slump;
        private String fros_grade;
        private String bending_grade;
        private String imprevious_grade;
        /**
         * Defaults to 0.0 when never set, and that cannot be told apart from a real zero.
         */
        private double return_volume;
        private String create_time;
        private String issue_time;
        private String project_time;
        private String consignee_phone;
        private String owner_phone;
        /**
         * status holds the numeric code and status_name holds text. The two are set independently,
         * and nothing here keeps them in agreement.
         */
        private int status;
        private String status_name;
        private String finish_project_cube;
        /**
         * Null unless set. Its types differ from the base fields: project_cube is a double there
         * but a String in this class.
         */
        private ChangeContent change_content;

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public void setConsignee_phone(String consignee_phone) {
            this.consignee_phone = consignee_phone;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        public String getOpening_time() {
            return opening_time;
        }

        public void setOpening_time(String opening_time) {
            this.opening_time = opening_time;
        }

        public String getFinish_mortar_volume() {
            return finish_mortar_volume;
        }

        public void setFinish_mortar_volume(String finish_mortar_volume) {
            this.finish_mortar_volume = finish_mortar_volume;
        }

        public String getFinish_project_cube() {
            return finish_project_cube;
        }

        public void setFinish_project_cube(String finish_project_cube) {
            this.finish_project_cube = finish_project_cube;
        }

        public ChangeContent getChange_content() {
            return change_content;
        }

        public void setChange_content(ChangeContent change_content) {
            this.change_content = change_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPump_car() {
            return pump_car;
        }

        public void setPump_car(String pump_car) {
            this.pump_car = pump_car;
        }

        public String getSpecial_material() {
            return special_material;
        }

        public void setSpecial_material(String special_material) {
            this.special_material = special_material;
        }

        public String getSpecial_project() {
            return special_project;
        }

        public void setSpecial_project(String special_project) {
            this.special_project = special_project;
        }

        public String getBending_grade() {
            return bending_grade;
        }

        public void setBending_grade(String bending_grade) {
            this.bending_grade = bending_grade;
        }

        public String getFros_grade() {
            return fros_grade;
        }

        public void setFros_grade(String fros_grade) {
            this.fros_grade = fros_grade;
        }

        public String getImprevious_grade() {
            return imprevious_grade;
        }

        public void setImprevious_grade(String imprevious_grade) {
            this.imprevious_grade = imprevious_grade;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getMortar_volume() {
            return mortar_volume;
        }

        public void setMortar_volume(String mortar_volume) {
            this.mortar_volume = mortar_volume;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public double getReturn_volume() {
            return return_volume;
        }

        public void setReturn_volume(double return_volume) {
            this.return_volume = return_volume;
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

        public String getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(String issue_time) {
            this.issue_time = issue_time;
        }

        public String getOrder_finish_time() {
            return order_finish_time;
        }

        public void setOrder_finish_time(String order_finish_time) {
            this.order_finish_time = order_finish_time;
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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPouring_method() {
            return pouring_method;
        }

        public void setPouring_method(String pouring_method) {
            this.pouring_method = pouring_method;
        }

        public String getProject_cube() {
            return project_cube;
        }

        public void setProject_cube(String project_cube) {
            this.project_cube = project_cube;
        }

        public String getProject_time() {
            return project_time;
        }

        public void setProject_time(String project_time) {
            this.project_time = project_time;
        }

        public String getSlump() {
            return slump;
        }

        public void setSlump(String slump) {
            this.slump = slump;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }


        /**
         * Pairs a pouring method text with a numeric pourintMethodId and carries its own
         * project_cube and project_time. The int and double fields read 0 when never set.
         */
        public static class ChangeContent {

            private String  pouringMethod;

            public String getPouringMethod() {
                return pouringMethod;
            }

            public void setPouringMethod(String pouringMethod) {
                this.pouringMethod = pouringMethod;
            }

            public int getPourintMethodId() {
                return pourintMethodId;
            }

            public void setPourintMethodId(int pourintMethodId) {
                this.pourintMethodId = pourintMethodId;
            }

            /**
             * These fields are declared after the accessors that use them, which Java allows for
             * instance fields, so where they appear in the class does not matter.
             */
            private int pourintMethodId;
            private double project_cube;
            private String project_time;

            public double getProject_cube() {
                return project_cube;
            }

            public void setProject_cube(double project_cube) {
                this.project_cube = project_cube;
            }


            public String getProject_time() {
                return project_time;
            }

            public void setProject_time(String project_time) {
                this.project_time = project_time;
            }
        }
    }

    /**
     * Not Parcelable, which matches the outer writeToParcel leaving exception_info out.
     * reason_list is returned as the stored list and is null if never set.
     */
    public static class ExceptionInfoBean {

        private String reporter;
        private String phone;
        private String reporter_roleType;
        /**
         * An int that defaults to 0 when unset, with no text counterpart in this class.
         */
        private int status;
        private List<String> reason_list;

        public String getReporter_roleType() {
            return reporter_roleType;
        }

        public void setReporter_roleType(String reporter_roleType) {
            this.reporter_roleType = reporter_roleType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getReason_list() {
            return reason_list;
        }

        public void setReason_list(List<String> reason_list) {
            this.reason_list = reason_list;
        }
    }

    /**
     * Each entry ties a carId to a waybill and a waybill item by int ids, which read 0 when unset,
     * alongside grade, produce_time and position strings. The class is not Parcelable, and the
     * waybill list is not written to the outer parcel.
     */
    public static class WaybillInfoBean {

        private int carId;
        private int way_bill_item_id;
        private int way_bill_id;
        private String grade;
        private String produce_time;
        private String position;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }


        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getProduce_time() {
            return produce_time;
        }

        public void setProduce_time(String produce_time) {
            this.produce_time = produce_time;
        }

        public int getWay_bill_id() {
            return way_bill_id;
        }

        public void setWay_bill_id(int way_bill_id) {
            this.way_bill_id = way_bill_id;
        }

        public int getWay_bill_item_id() {
            return way_bill_item_id;
        }

        public void setWay_bill_item_id(int way_bill_item_id) {
            this.way_bill_item_id = way_bill_item_id;
        }
    }

    /**
     * Pairs an operation label with a request_url string. This class only stores the two values
     * and makes no request itself.
     */
    public static class OrderOperationBean {

        private String operation_name;
        private String request_url;

        public String getOperation_name() {
            return operation_name;
        }

        public void setOperation_name(String operation_name) {
            this.operation_name = operation_name;
        }

        public String getRequest_url() {
            return request_url;
        }

        public void setRequest_url(String request_url) {
            this.request_url = request_url;
        }
    }

    /**
     * The only nested type that is Parcelable. The outer writeList and readList of the two comment
     * lists rely on this to write each element and rebuild it.
     */
    public static class CommentBean implements Parcelable {

        private String score;
        private String item_name;
        private String type;



        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The three strings are written in the order score, item_name, type. The Parcel
         * constructor must read them in that same order, because a parcel holds values by
         * position, not by name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.score);
            dest.writeString(this.item_name);
            dest.writeString(this.type);
        }


        /**
         * Leaves all three fields null, for code that fills a comment through its setters.
         */
        public CommentBean() {
        }

        protected CommentBean(Parcel in) {
            this.score = in.readString();
            this.item_name = in.readString();
            this.type = in.readString();
        }

        /**
         * Parcel rebuilds each CommentBean element through this field by way of the protected
         * Parcel constructor. newArray lets Parcel size typed arrays.
         */
        public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel source) {
                return new CommentBean(source);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };
    }

    /**
     * Returns 0 because only strings are written, directly or through CommentBean, and no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Only the comment lists are written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // give_comments goes first and receive_comments second. The Parcel constructor reads them
        // back in this exact order, so changing the order on only one side would swap the two
        // lists.
        dest.writeList(this.give_comments);
        dest.writeList(this.receive_comments);
    }

    public OrderDetailModel() {
    }

    /**
     * Assigns a new ArrayList to each field before reading into it, so both comment lists are
     * non-null once this constructor returns. The four parts that were not parcelled keep their
     * null default.
     */
    protected OrderDetailModel(Parcel in) {
        this.give_comments = new ArrayList<CommentBean>();
        // Passing CommentBean's class loader lets readList resolve CommentBean.CREATOR for each
        // element it reads.
        in.readList(this.give_comments, CommentBean.class.getClassLoader());
        this.receive_comments = new ArrayList<CommentBean>();
        in.readList(this.receive_comments, CommentBean.class.getClassLoader());
    }

    /**
     * Rebuilds through the protected Parcel constructor, so a rebuilt model carries only the two
     * comment lists.
     */
    public static final Parcelable.Creator<OrderDetailModel> CREATOR = new Parcelable.Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };
}
