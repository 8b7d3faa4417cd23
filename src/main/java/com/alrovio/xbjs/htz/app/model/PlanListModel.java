/*
 * Holds the rows of a production plan reply; each row is filled by JSON parsing and exposed
 * through getters only.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Production plan rows. Every value is only shown, so all are text.
 */
public class PlanListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String project_time;
        private String project_name;
        private String position;
        private String pouring_method;
        private String grade;
        /**
         * Text rather than a number, so a value such as "12.5" is shown exactly as sent and never
         * rounded, and a missing value is null, not 0.
         */
        private String project_cube;

        public String getProject_time() {
            return project_time;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getPosition() {
            return position;
        }

        public String getPouring_method() {
            return pouring_method;
        }

        public String getGrade() {
            return grade;
        }

        public String getProject_cube() {
            return project_cube;
        }
    }
}
