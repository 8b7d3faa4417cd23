/*
 * Empty event class with no constructor logic; only its type matters.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class SignEvent {
    //签到

}
