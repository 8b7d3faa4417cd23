/*
 * Holds a list of person records and lets the whole list travel through an Android Parcel. The
 * outer class writes the list with writeList and rebuilds it in its Parcel constructor. Each
 * InfoBean flattens its seven fields in a fixed order and restores them through its own CREATOR.
 * Apart from parcelling, both classes are plain mutable holders that do no validation.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DriverManagerModel implements Parcelable {

    /**
     * Null on a default-constructed instance until set; after unparcelling it is always a fresh
     * ArrayList, and getInfo returns the list itself rather than a copy.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One person record. user_id is an int that defaults to 0, and the other six values are
     * Strings that stay null until set.
     */
    public static class InfoBean implements Parcelable {

        private String avatar_url;
        private String company_name;
        private String driving_licence;
        private String mobile;
        private String role_type;
        private int user_id;
        private String user_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getDriving_licence() {
            return driving_licence;
        }

        public void setDriving_licence(String driving_licence) {
            this.driving_licence = driving_licence;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar_url);
            dest.writeString(this.company_name);
            dest.writeString(this.driving_licence);
            dest.writeString(this.mobile);
            dest.writeString(this.role_type);
            dest.writeInt(this.user_id);
            dest.writeString(this.user_name);
        }

        public InfoBean() {
        }

        /**
         * Mirrors writeToParcel: avatar_url first, user_id sixth as an int, and user_name last.
         */
        protected InfoBean(Parcel in) {
            this.avatar_url = in.readString();
            this.company_name = in.readString();
            this.driving_licence = in.readString();
            this.mobile = in.readString();
            this.role_type = in.readString();
            this.user_id = in.readInt();
            this.user_name = in.readString();
        }

        /**
         * Android finds this by the exact name CREATOR when readList rebuilds each element.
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

    public DriverManagerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its class, so the matching readList can locate
        // InfoBean's CREATOR.
        dest.writeList(this.info);
    }

    protected DriverManagerModel(Parcel in) {
        // The list must exist before readList appends into it, and the InfoBean class loader lets
        // the elements be resolved.
        this.info = new ArrayList<InfoBean>();
        in.readList(this.info, InfoBean.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild the outer model from a Parcel and to create arrays of it.
     */
    public static final Parcelable.Creator<DriverManagerModel> CREATOR = new Parcelable.Creator<DriverManagerModel>() {
        @Override
        public DriverManagerModel createFromParcel(Parcel source) {
            return new DriverManagerModel(source);
        }

        @Override
        public DriverManagerModel[] newArray(int size) {
            return new DriverManagerModel[size];
        }
    };
}
