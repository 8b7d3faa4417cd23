/*
 * Holds the project found for a contract number: its names, the owning company's id, and the
 * department and site choices that come with it. Each choice pairs a text id with a display name
 * and is read-only once parsed.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * A project looked up by contract number before binding to it (BindActivity for a
 * customer, BindProjectActivity for a plant).
 */
public class ProjectInfoModel {
    private String construction_name;
    private String company_name;
    private String user_name;
    /**
     * A primitive int, so a reply without company_id reads as 0.
     */
    private int company_id;
    /**
     * A reply without department_info leaves this null rather than an empty list; site_info
     * behaves the same way.
     */
    private List<DepartmentInfoBean> department_info;
    private List<SiteInfoBean> site_info;

    public String getConstruction_name() {
        return construction_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getCompany_id() {
        return company_id;
    }

    public List<DepartmentInfoBean> getDepartment_info() {
        return department_info;
    }

    public List<SiteInfoBean> getSite_info() {
        return site_info;
    }

    public static class DepartmentInfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SiteInfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
