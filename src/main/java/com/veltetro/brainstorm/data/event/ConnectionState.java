/*
 * Event object carrying one connection outcome, chosen from three enum values and fixed at
 * construction since no setter exists.
 */
package com.veltetro.brainstorm.data.event;

public class ConnectionState {
    public enum Type {
        DISCONNECTED,
        CONNECTED,
        CONNECTFAILED
    }

    private Type type;

    public ConnectionState(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
