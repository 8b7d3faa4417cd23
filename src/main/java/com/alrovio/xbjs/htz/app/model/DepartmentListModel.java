/*
 * Holds a company's departments as id/name pairs in one list. Both fields of a department are
 * settable, and the list itself stays null until it is populated.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The departments of a company.
 */
public class DepartmentListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
