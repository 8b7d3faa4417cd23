/*
 * Marker event with no fields, identified only by its class.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class CreateProjectEvent {
    public CreateProjectEvent() {

    }
}
