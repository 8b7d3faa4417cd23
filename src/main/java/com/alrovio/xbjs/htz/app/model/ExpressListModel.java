/*
 * Holds the hauliers a plant can add, each an id and a name with getters only; the list stays null
 * until filled.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Every haulier a plant can add.
 */
public class ExpressListModel {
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

        public String getName() {
            return name;
        }
    }
}
