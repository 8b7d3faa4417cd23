/*
 * Marker event with no fields; only its type matters.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class AddExpressEvent {
    public AddExpressEvent() {
    }
}
