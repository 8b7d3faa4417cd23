/*
 * Event carrying one boolean, isBind, set when it is constructed.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class BindEvent {
    public boolean isBind;

    public BindEvent(boolean isBind) {
        this.isBind = isBind;
    }
}
