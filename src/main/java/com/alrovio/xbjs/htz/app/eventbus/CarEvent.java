/*
 * Empty marker event; subscribers match it by its type alone.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class CarEvent {
}
