/*
 * Wrapper around a list of BSChargeProduct entries, exposed by a getter and replaced wholesale by
 * a setter.
 */
package com.veltetro.brainstorm.data.rsp;

import java.util.List;

public class BSChargeProductData {

    private List<BSChargeProduct> products;

    public List<BSChargeProduct> getProducts() {
        return products;
    }

    public void setProducts(List<BSChargeProduct> products) {
        this.products = products;
    }
}
