/*
 * Marker event without fields; its class alone identifies it.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class AddMemberEvent {

    //添加成员到公司
    public AddMemberEvent() {

    }
}
