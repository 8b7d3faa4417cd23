/*
 * Marker event holding no data; only its class matters.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class CommentEvent {
    public CommentEvent() {
    }
}
