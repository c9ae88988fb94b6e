/*
 * Wrapper holding a list of PlayGameCount entries behind a setter and getter.
 */
package com.veltetro.brainstorm.data.rsp;

import java.util.List;

public class BSPlayGameCountData {

    private List<PlayGameCount> players;

    public void setPlayers(List<PlayGameCount> players) {
        this.players = players;
    }

    public List<PlayGameCount> getPlayers() {
        return players;
    }

}
