/*
 * Field-free marker event, matched by subscribers through its class.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class AgainEvent {
    //个人身份审核的时候上次审核失败

    public AgainEvent() {

    }
}
