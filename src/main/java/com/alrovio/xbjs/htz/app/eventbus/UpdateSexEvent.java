/*
 * Event carrying one public String sex, set in its constructor.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class UpdateSexEvent {
    public String sex ;

    public UpdateSexEvent(String sex) {
        this.sex = sex;
    }
}
