/*
 * Holds, for each rated role, a list of rating items, each with an id and a display name. None of
 * the lists has an initializer, so each stays null unless the parsed data fills it.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The rating items per rated party. The JSON keys are the role names.
 */
public class CommentConfigModel {
    private List<ItemBean> EXPRESS;
    private List<ItemBean> PLANT;
    private List<ItemBean> CUSTOMER;

    public List<ItemBean> getEXPRESS() {
        return EXPRESS;
    }

    public List<ItemBean> getPLANT() {
        return PLANT;
    }

    public List<ItemBean> getCUSTOMER() {
        return CUSTOMER;
    }

    public static class ItemBean {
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
