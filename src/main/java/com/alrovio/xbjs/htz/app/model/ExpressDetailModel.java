/*
 * Carries a haulier's contact name and mobile number as two read-only strings.
 */
package com.alrovio.xbjs.htz.app.model;

/**
 * A haulier's contact person.
 */
public class ExpressDetailModel {
    private String leader_name;
    private String leader_mobile;

    public String getLeader_name() {
        return leader_name;
    }

    public String getLeader_mobile() {
        return leader_mobile;
    }
}
