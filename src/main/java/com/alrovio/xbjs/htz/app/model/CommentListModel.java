/*
 * Holds the comment-centre rows read from a reply. Each row is keyed by integer project and plant
 * ids and carries an ordered list of field name/value pairs to display.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The comment centre: one row per project and plant, with label/value pairs to show.
 */
public class CommentListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Both ids are primitive ints, so a missing id reads as 0 rather than null.
         */
        private int project_id;
        private int plant_id;
        private List<CommentItemBean> comment_item;

        public int getProject_id() {
            return project_id;
        }

        public int getPlant_id() {
            return plant_id;
        }

        public List<CommentItemBean> getComment_item() {
            return comment_item;
        }

        public static class CommentItemBean {
            private String field_name;
            private String field_value;

            public String getField_name() {
                return field_name;
            }

            public String getField_value() {
                return field_value;
            }
        }
    }
}
