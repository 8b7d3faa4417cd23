/*
 * Read-only holders for a list of order comments. Each comment carries descriptive text fields,
 * the two party names, the rater's role, its scored items and its picture strings. No field has an
 * initializer or a setter, so anything not filled stays null.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Comments given on orders, each with its scored items and pictures.
 */
public class CommentDetailModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String site_name;
        private String location;
        private String project_cube;
        private String opening_time;
        private String text;
        private String evaluate_party;
        private String evaluated_party;
        /**
         * The rater's role_type (PLANT, EXPRESS, CUSTOMER).
         */
        private String evaluate_role;
        private List<ContentBean> content;
        /**
         * Pictures are plain strings, and the list stays null unless set, so code must check it
         * before iterating.
         */
        private List<String> pic;

        public String getSite_name() {
            return site_name;
        }

        public String getLocation() {
            return location;
        }

        public String getProject_cube() {
            return project_cube;
        }

        public String getOpening_time() {
            return opening_time;
        }

        public String getText() {
            return text;
        }

        public String getEvaluate_party() {
            return evaluate_party;
        }

        public String getEvaluated_party() {
            return evaluated_party;
        }

        public String getEvaluate_role() {
            return evaluate_role;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public List<String> getPic() {
            return pic;
        }

        public static class ContentBean {
            private String item_name;
            /**
             * Parsed with Float.parseFloat for the rating bar.
             */
            private String score;

            public String getItem_name() {
                return item_name;
            }

            /**
             * The score is kept as a string, so a value such as "4.5" parses to 4.5f, while null
             * or non-numeric text makes Float.parseFloat throw.
             */
            public String getScore() {
                return score;
            }
        }
    }
}
