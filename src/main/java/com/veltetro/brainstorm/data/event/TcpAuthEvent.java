/*
 * Field-free event type whose instances carry no data beyond their class.
 */
package com.veltetro.brainstorm.data.event;

/**
 * Description : TCP授权事件
 */
public class TcpAuthEvent {

    public TcpAuthEvent() {
    }

}
