/*
 * Wrapper giving a list of AssistantUrl entries a named field, read and replaced through
 * accessors.
 */
package com.veltetro.brainstorm.data.rsp;

import java.util.List;

public class BSAssitantUrlList {

    private List<AssistantUrl> list;

    public List<AssistantUrl> getList() {
        return list;
    }

    public void setList(List<AssistantUrl> list) {
        this.list = list;
    }
}
