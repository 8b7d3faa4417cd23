/*
 * Holds the saved order templates returned by the server, each an int id with a display name, read
 * through getters only.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Saved order templates.
 */
public class TemplateListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int template_id;
        private String template_name;

        public int getTemplate_id() {
            return template_id;
        }

        public String getTemplate_name() {
            return template_name;
        }
    }
}
