/*
 * Holds a list of vehicle records and lets the whole list travel through an Android Parcel. The
 * outer class writes its list with writeList and rebuilds it in its Parcel constructor. Each
 * element is an InfoBean that flattens its ten fields in a fixed order and restores them through
 * its own CREATOR. Outside of parcelling, both classes are plain mutable holders that do no
 * validation.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CarListModel implements Parcelable {

    /**
     * Null on an instance made with the no-argument constructor until setInfo is called; an
     * instance rebuilt from a Parcel always starts with a fresh ArrayList here.
     */
    private List<InfoBean> info;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this model.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One vehicle record. Eight fields are Strings, which stay null until set; express_id and id
     * are ints, which default to 0.
     */
    public static class InfoBean implements Parcelable {

        private String car_no;
        private String car_type;
        private String car_volume;
        private String created_at;
        private String driving_licence;
        private int express_id;
        private int id;
        private String plate_color;
        private String plate_no;
        private String status;

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getCar_volume() {
            return car_volume;
        }

        public void setCar_volume(String car_volume) {
            this.car_volume = car_volume;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDriving_licence() {
            return driving_licence;
        }

        public void setDriving_licence(String driving_licence) {
            this.driving_licence = driving_licence;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlate_color() {
            return plate_color;
        }

        public void setPlate_color(String plate_color) {
            this.plate_color = plate_color;
        }

        public String getPlate_no() {
            return plate_no;
        }

        public void setPlate_no(String plate_no) {
            this.plate_no = plate_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.car_no);
            dest.writeString(this.car_type);
            dest.writeString(this.car_volume);
            dest.writeString(this.created_at);
            dest.writeString(this.driving_licence);
            dest.writeInt(this.express_id);
            dest.writeInt(this.id);
            dest.writeString(this.plate_color);
            dest.writeString(this.plate_no);
            dest.writeString(this.status);
        }

        public InfoBean() {
        }

        /**
         * Mirrors writeToParcel step for step: car_no first and status last, with the two ints
         * read sixth and seventh.
         */
        protected InfoBean(Parcel in) {
            this.car_no = in.readString();
            this.car_type = in.readString();
            this.car_volume = in.readString();
            this.created_at = in.readString();
            this.driving_licence = in.readString();
            this.express_id = in.readInt();
            this.id = in.readInt();
            this.plate_color = in.readString();
            this.plate_no = in.readString();
            this.status = in.readString();
        }

        /**
         * Android locates this by the exact name CREATOR when it rebuilds an element, so it must
         * stay public, static and named this way.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    public CarListModel() {
    }

    /**
     * Android uses this to rebuild the outer model, and newArray to build arrays of it.
     */
    public static final Parcelable.Creator<CarListModel> CREATOR = new Parcelable.Creator<CarListModel>() {
        @Override
        public CarListModel createFromParcel(Parcel source) {
            return new CarListModel(source);
        }

        @Override
        public CarListModel[] newArray(int size) {
            return new CarListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element together with its class, so that readList can find
        // InfoBean's CREATOR when it reads the list back.
        dest.writeList(this.info);
    }

    protected CarListModel(Parcel in) {
        // readList appends into an existing list, so the list has to be created before the read;
        // the InfoBean class loader lets the elements be resolved by class.
        this.info = new ArrayList<InfoBean>();
        in.readList(this.info, InfoBean.class.getClassLoader());
    }
}
