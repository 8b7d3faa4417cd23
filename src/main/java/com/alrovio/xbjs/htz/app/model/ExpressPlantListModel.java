/*
 * Carries a list of settlement options and a list of plant contract rows. The model and each row
 * implement Parcelable so they can travel through an Android Parcel. Writing goes settlement
 * first, then info, and each element is written by its own writeToParcel. The Parcel constructor
 * reads the two lists back in that same order into new ArrayLists. Each nested bean writes its
 * fields in a fixed sequence that its reading constructor repeats, so the two must always change
 * together.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpressPlantListModel implements Parcelable {

    private List<SettlementBean> settlement;
    private List<InfoBean> info;

    public List<SettlementBean> getSettlement() {
        return settlement;
    }

    public void setSettlement(List<SettlementBean> settlement) {
        this.settlement = settlement;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // settlement must go first and info second because the reading constructor reads them in
        // that order. Swapping only one side would load each list's rows into the other list.
        parcel.writeList(settlement);
        parcel.writeList(info);
    }

    /**
     * Declaring the Parcel constructor stops Java from supplying the implicit no-argument one, so
     * this one is what still lets an empty model be created with new.
     */
    public ExpressPlantListModel()
    {
    }
    /**
     * Always yields non-null lists: each one is created empty and then filled, so a list with no
     * rows comes back as an empty ArrayList. The class loaders let the Parcel find each element
     * class and its CREATOR.
     */
    protected ExpressPlantListModel(Parcel in) {
        settlement=new ArrayList<>();
        in.readList(settlement,SettlementBean.class.getClassLoader());
        info=new ArrayList<>();
        in.readList(info,InfoBean.class.getClassLoader());
    }
    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel. newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<ExpressPlantListModel> CREATOR = new Creator<ExpressPlantListModel>() {
        @Override
        public ExpressPlantListModel createFromParcel(Parcel in) {
            return new ExpressPlantListModel(in);
        }

        @Override
        public ExpressPlantListModel[] newArray(int size) {
            return new ExpressPlantListModel[size];
        }
    };


    /**
     * One plant contract row with an id, name, phone, contract number, settlement price and
     * settlement type. writeToParcel and the Parcel constructor walk these fields in the same
     * order.
     */
    public static class InfoBean implements Parcelable{

        /**
         * add_time : 2018-09-24 23:01:36
         * contract_no :
         * id : 11
         * plant_name :
         * plant_phone :
         * settlement_price : 450
         * settlement_type : 1
         */

        private String add_time;
        private String contract_no;
        private int id;
        private String plant_name;
        private String plant_phone;
        private int settlement_price;
        private int settlement_type;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContract_no() {
            return contract_no;
        }

        public void setContract_no(String contract_no) {
            this.contract_no = contract_no;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSettlement_price() {
            return settlement_price;
        }

        public void setSettlement_price(int settlement_price) {
            this.settlement_price = settlement_price;
        }

        public int getSettlement_type() {
            return settlement_type;
        }

        public void setSettlement_type(int settlement_type) {
            this.settlement_type = settlement_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order is String, String, int, String, String, int, int. A row with id 11
            // and settlement_price 450 writes add_time, contract_no, 11, plant_name, plant_phone,
            // 450, then settlement_type. The constructor must read the same kind at each position,
            // or every later value shifts.
            parcel.writeString(add_time);
            parcel.writeString(contract_no);
            parcel.writeInt(id);
            parcel.writeString(plant_name);
            parcel.writeString(plant_phone);
            parcel.writeInt(settlement_price);
            parcel.writeInt(settlement_type);
        }

        public InfoBean()
        {
        }
        protected InfoBean(Parcel in) {
            // Reads in exactly the order written above. A new field must be added at the same
            // position in both methods.
            add_time=in.readString();
            contract_no=in.readString();
            id=in.readInt();
            plant_name=in.readString();
            plant_phone=in.readString();
            settlement_price=in.readInt();
            settlement_type=in.readInt();
        }
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    /**
     * A settlement option with an id, a display name and a description, parcelled in the order
     * desc, id, name.
     */
    public static class SettlementBean implements Parcelable{

        /**
         * desc : 在服务时间内（8:00-20:00）不足4小时按半个班次结算，4-8小时按
         * 1个班次结算；超过规定工作时间按照小时结算，不足1小时按半时结算，超过1小时为01小时。
         * id : 1
         * name : 按项目结算 450元/方
         */

        private String desc;
        private int id;
        private String name;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(desc);
            parcel.writeInt(id);
            parcel.writeString(name);
        }

        public SettlementBean()
        {
        }
        protected SettlementBean(Parcel in) {
            // Mirrors writeToParcel as String, int, String. Reading id before desc would take
            // string data as the int.
            desc=in.readString();
            id=in.readInt();
            name=in.readString();
        }
        public static final Creator<SettlementBean> CREATOR = new Creator<SettlementBean>() {
            @Override
            public SettlementBean createFromParcel(Parcel in) {
                return new SettlementBean(in);
            }

            @Override
            public SettlementBean[] newArray(int size) {
                return new SettlementBean[size];
            }
        };
    }
}
