/*
 * Marker event without data; matched only by its type.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class LocationEvent {
    public LocationEvent() {
    }
}
