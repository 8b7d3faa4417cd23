package com.alrovio.xbjs.htz.app.model;

/**
 * The image upload reply: the stored file's path, which callers prefix with their own host.
 */
public class UpdataHeadModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
