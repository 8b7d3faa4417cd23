/*
 * Event carrying one public String id, set when it is constructed.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class UpdateDepartmentEvent {
    public String id ;

    public UpdateDepartmentEvent(String id) {
        this.id = id;
    }
}
