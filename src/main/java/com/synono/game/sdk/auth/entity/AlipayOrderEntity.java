/*
 * Mutable holder for the single order string the backend returns; it stays null until set.
 */
package com.synono.game.sdk.auth.entity;

/**
 * @Description 支付宝支付实体：后台返回的订单信息
 */
public class AlipayOrderEntity {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
