/*
 * Field-free marker event; its class alone carries the meaning.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class IndexEvent {
    public IndexEvent() {
    }
}
