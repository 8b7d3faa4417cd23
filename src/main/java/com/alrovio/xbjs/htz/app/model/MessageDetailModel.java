/*
 * Holds the title, creation time and body text of one message from a server reply, read through
 * getters only.
 */
package com.alrovio.xbjs.htz.app.model;

/**
 * One message.
 */
public class MessageDetailModel {
    private String title;
    private String create_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
