/*
 * Order reply carrying only orderId, a string that stays null until set.
 */
package com.stock.talk.Model.order;

import com.stock.talk.Model.BaseResultDO;

public class OrderDO extends BaseResultDO {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
