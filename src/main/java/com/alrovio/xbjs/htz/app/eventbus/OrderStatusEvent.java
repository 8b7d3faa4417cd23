/*
 * Data-free event; subscribers match it only by its class.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class OrderStatusEvent {
}
