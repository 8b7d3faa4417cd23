/*
 * Data-free event class; its type alone carries the meaning.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class CreateOrderEvent {
}
