/*
 * Holds the profile reply: the user's own details plus the departments of their company.
 * Departments are Parcelable so the list can travel in a Bundle and be rebuilt on the other side.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is how
 * Android finds that constructor when reading.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The profile page: the user's own details and the departments of their company.
 */
public class UserInfoModel {
    private String nick_name;
    private String user_name;
    /**
     * 1 = male, 2 = female, anything else unknown.
     */
    private int gender;
    private String mobile;
    private String company_name;
    /**
     * Compared with DepartmentListBean.getId() by equals, so both are text.
     */
    private String department_id;
    private String email;
    private String img_url;
    /**
     * An ArrayList because it is handed on with Bundle.putParcelableArrayList.
     */
    private ArrayList<DepartmentListBean> department_list;

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getEmail() {
        return email;
    }

    public String getImg_url() {
        return img_url;
    }

    public ArrayList<DepartmentListBean> getDepartment_list() {
        return department_list;
    }

    /**
     * Each department travels through a Parcel as id then name, and either string may be null.
     */
    public static class DepartmentListBean implements Parcelable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns 0 because the parcel holds only two strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as DepartmentListBean(Parcel) reads them.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        /**
         * No-argument constructor for building an empty bean, as reflective JSON parsing can; both
         * fields stay null until set.
         */
        public DepartmentListBean() {
        }

        /**
         * Reads id then name to match writeToParcel; swapping either order would put each value
         * into the other field.
         */
        protected DepartmentListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name when unparceling, so its name
         * and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<DepartmentListBean> CREATOR = new Parcelable.Creator<DepartmentListBean>() {
            @Override
            public DepartmentListBean createFromParcel(Parcel source) {
                return new DepartmentListBean(source);
            }

            @Override
            public DepartmentListBean[] newArray(int size) {
                return new DepartmentListBean[size];
            }
        };
    }
}
