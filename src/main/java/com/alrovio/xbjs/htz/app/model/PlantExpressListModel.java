/*
 * Wraps a list of InfoBean entries so the whole list can pass through a Parcel. The outer
 * writeToParcel writes the list with writeList, and the Parcel constructor reads it back into a
 * fresh ArrayList using InfoBean's class loader. Each InfoBean writes its ten fields in a fixed
 * order, and its Parcel constructor reads them in the same order. The selection flag is left out,
 * so every rebuilt entry reports false from isSelect.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlantExpressListModel implements Parcelable {

    /**
     * Null until setInfo runs on an instance made with the no-argument constructor. A parcel-built
     * instance always has a list.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Int fields such as id, express_id, plant_id, eid and available_car_nums read 0 when unset.
     * Both id and eid are kept, and nothing here relates one to the other.
     */
    public static class InfoBean implements Parcelable {

        private int available_car_nums;
        private String contract_no;
        private int express_id;
        private String express_name;
        private int id;
        private String leader_mobile;
        private String leader_name;
        private int plant_id;
        private String tips;
        private int eid;

        // Selection state is not parcelled.
        private boolean isSelect;

        /**
         * Changed only through setSelect. It starts false and returns to false after a parcel
         * round trip.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getAvailable_car_nums() {
            return available_car_nums;
        }

        public void setAvailable_car_nums(int available_car_nums) {
            this.available_car_nums = available_car_nums;
        }

        public String getContract_no() {
            return contract_no;
        }

        public void setContract_no(String contract_no) {
            this.contract_no = contract_no;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLeader_mobile() {
            return leader_mobile;
        }

        public void setLeader_mobile(String leader_mobile) {
            this.leader_mobile = leader_mobile;
        }

        public String getLeader_name() {
            return leader_name;
        }

        public void setLeader_name(String leader_name) {
            this.leader_name = leader_name;
        }

        public int getPlant_id() {
            return plant_id;
        }

        public void setPlant_id(int plant_id) {
            this.plant_id = plant_id;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ints and strings alternate in this order, and the Parcel constructor must mirror it
         * exactly. Reading an int where a string was written misaligns every later field, so a new
         * field has to be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.available_car_nums);
            dest.writeString(this.contract_no);
            dest.writeInt(this.express_id);
            dest.writeString(this.express_name);
            dest.writeInt(this.id);
            dest.writeString(this.leader_mobile);
            dest.writeString(this.leader_name);
            dest.writeInt(this.plant_id);
            dest.writeString(this.tips);
            dest.writeInt(this.eid);
        }


        public InfoBean() {
        }

        /**
         * Reads in write order, ending with eid. isSelect keeps its default false because nothing
         * was written for it.
         */
        protected InfoBean(Parcel in) {
            this.available_car_nums = in.readInt();
            this.contract_no = in.readString();
            this.express_id = in.readInt();
            this.express_name = in.readString();
            this.id = in.readInt();
            this.leader_mobile = in.readString();
            this.leader_name = in.readString();
            this.plant_id = in.readInt();
            this.tips = in.readString();
            this.eid = in.readInt();
        }

        /**
         * Parcel uses this to rebuild each InfoBean when the outer readList runs. newArray lets
         * Parcel create typed arrays of the right size.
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each InfoBean through InfoBean.writeToParcel, so the per-entry field
        // order above governs the list's layout.
        dest.writeList(this.info);
    }

    public PlantExpressListModel() {
    }

    protected PlantExpressListModel(Parcel in) {
        // A new list is assigned before readList fills it, so info is non-null once this
        // constructor returns.
        this.info = new ArrayList<InfoBean>();
        in.readList(this.info, InfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlantExpressListModel> CREATOR = new Parcelable.Creator<PlantExpressListModel>() {
        @Override
        public PlantExpressListModel createFromParcel(Parcel source) {
            return new PlantExpressListModel(source);
        }

        @Override
        public PlantExpressListModel[] newArray(int size) {
            return new PlantExpressListModel[size];
        }
    };
}
