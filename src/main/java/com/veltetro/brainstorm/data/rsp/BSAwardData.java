/*
 * Wraps the sign-in award list, one Award per day.
 */
package com.veltetro.brainstorm.data.rsp;

import java.util.List;

public class BSAwardData {

    private List<Award> awards;

    public List<Award> getAwards() {
        return awards;
    }
}
