/*
 * Holds a single PayInfo order, in the field pay_info.
 */
package com.veltetro.brainstorm.data.rsp;

public class BSPayInfoData {

    private PayInfo pay_info;

    public PayInfo getPay_info() {
        return pay_info;
    }
}
