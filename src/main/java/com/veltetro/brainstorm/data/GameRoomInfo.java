/*
 * Public-field holder pairing a long room value with two int counters.
 */
package com.veltetro.brainstorm.data;

public class GameRoomInfo {

    public long room;
    public int count;
    public int total;
}
