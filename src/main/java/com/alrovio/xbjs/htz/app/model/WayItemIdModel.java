package com.alrovio.xbjs.htz.app.model;

/**
 * The waybill a driver's scanned code points at.
 */
public class WayItemIdModel {
    /**
     * Text: it is passed on as a String extra and read back with getString.
     */
    private String item_id;

    public String getItem_id() {
        return item_id;
    }
}
