/*
 * Holds a project's member rows, each written to and rebuilt from a Parcel. A Parcel carries no
 * field names, so the six fields must be written and read in one fixed order. A new field has to
 * go in the same position in both writeToParcel and the Parcel constructor, or every later value
 * shifts.
 */
package com.alrovio.xbjs.htz.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The members of a project. A row is passed to the edit screen as a Parcelable extra.
 */
public class MemberListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean implements Parcelable {
        private String member_id;
        private String user_name;
        private String phone;
        /**
         * This is an int, so an unset department reads as 0, and it is written with writeInt
         * rather than writeString.
         */
        private int department_id;
        private String department_name;
        private String status_name;

        public String getMember_id() {
            return member_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as InfoBean(Parcel) reads them.
            dest.writeString(this.member_id);
            dest.writeString(this.user_name);
            dest.writeString(this.phone);
            dest.writeInt(this.department_id);
            dest.writeString(this.department_name);
            dest.writeString(this.status_name);
        }

        /**
         * The no-argument constructor leaves every field null or 0, for code that builds a row
         * without a Parcel.
         */
        public InfoBean() {
        }

        protected InfoBean(Parcel in) {
            this.member_id = in.readString();
            this.user_name = in.readString();
            this.phone = in.readString();
            this.department_id = in.readInt();
            this.department_name = in.readString();
            this.status_name = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild rows. createFromParcel delegates to
         * the Parcel constructor, and newArray only allocates an empty array of the requested
         * size.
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
}
