/*
 * Empty marker type; only its class carries meaning to subscribers.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class ActionEvent {
    public ActionEvent() {
    }
}
