/*
 * Wrapper around a list of MatchScheduler entries, with a getter and a setter that replaces the
 * whole list.
 */
package com.veltetro.brainstorm.data.rsp;

import java.util.List;

/**
 * Description :比赛日程列表
 */
public class BSMatchScheduler {

    private List<MatchScheduler> list;

    public List<MatchScheduler> getList() {
        return list;
    }

    public void setList(List<MatchScheduler> list) {
        this.list = list;
    }
}
