/*
 * Event carrying an int type and a String content, both public, mutable fields.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class UpdataUserInfoEvent {
    public int type ;
    public String content;


    public UpdataUserInfoEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
