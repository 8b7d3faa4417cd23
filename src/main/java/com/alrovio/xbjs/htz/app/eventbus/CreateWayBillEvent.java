/*
 * Empty event type; subscribers tell it apart by its class.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class CreateWayBillEvent {
}
