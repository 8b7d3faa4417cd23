/*
 * Empty event class; its type is its only content.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class AddTemplateEvent {
    //添加模板
    public AddTemplateEvent() {}
}
