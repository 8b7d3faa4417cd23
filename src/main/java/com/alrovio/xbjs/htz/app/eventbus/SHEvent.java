/*
 * Marker event with no fields; its class is its only content.
 */
package com.alrovio.xbjs.htz.app.eventbus;

public class SHEvent {
    /**
     * 单位认证失败从MX认证发的
     */
    public SHEvent(){
        
    }
}
