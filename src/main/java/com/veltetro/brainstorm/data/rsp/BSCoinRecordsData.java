package com.veltetro.brainstorm.data.rsp;

import java.util.List;

/**
 * One page of rows; an empty or missing list means there are no more pages.
 */
public class BSCoinRecordsData {

    private List<BSCoinRecord> list;

    /**
     * Null when the reply has no list; treat it like an empty page.
     */
    public List<BSCoinRecord> getList() {
        return list;
    }
}
