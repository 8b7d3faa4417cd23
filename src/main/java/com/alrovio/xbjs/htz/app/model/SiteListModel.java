package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Supply sites (plants) for the statement screen; site_no is sent back as site_id.
 */
public class SiteListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String site_name;
        private String site_no;

        public String getSite_name() {
            return site_name;
        }

        public String getSite_no() {
            return site_no;
        }
    }
}
