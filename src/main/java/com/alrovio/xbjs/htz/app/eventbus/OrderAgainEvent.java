/*
 * Empty marker class; only its type carries meaning.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class OrderAgainEvent {
}
