/*
 * Data-free event; subscribers tell it apart only by its class.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class AddDriverEvent {
}
