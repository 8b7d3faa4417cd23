/*
 * Holds the user's projects, one row per project, as parsed from a server reply. Most fields are
 * read-only. status and select have setters, so a screen can mark a project deleted or ticked in
 * memory without another request.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The user's projects.
 */
public class ProjectListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int project_id;
        private String project_name;
        private int company_id;
        private String company_name;
        /**
         * 1 = enabled; set to 2 locally after a delete.
         */
        private int status;
        /**
         * Kept as text, so the production figure appears as the server wrote it and a missing
         * value is null.
         */
        private String cumulative_production;
        private String add_time;
        /**
         * A primitive int: a reply without person_nums gives 0.
         */
        private int person_nums;
        private String contract_no;
        /**
         * Client side only: ticked in the plant home's project filter.
         */
        private boolean select;

        public int getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public int getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only the in-memory row; no request is made from here.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getCumulative_production() {
            return cumulative_production;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getPerson_nums() {
            return person_nums;
        }

        public String getContract_no() {
            return contract_no;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Only the client sets this flag; parsing never sets it, so every parsed row starts
         * unticked.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
