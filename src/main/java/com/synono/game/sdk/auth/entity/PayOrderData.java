/*
 * Plain mutable bean for an order's id, product name and price. The no-argument constructor leaves
 * both strings null and the price at 0.0.
 */
package com.synono.game.sdk.auth.entity;

/**
 * @Description 支付订单数据：订单号、商品名称、价格
 */
public class PayOrderData {

    private String orderId;
    private String productName;
    /**
     * Stored as a double, so a price such as 0.1 is held as a binary fraction and may not be
     * exact.
     */
    private double pirce;

    public PayOrderData() {
    }

    public PayOrderData(String orderId, String productName, double pirce) {
        this.orderId = orderId;
        this.productName = productName;
        this.pirce = pirce;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPirce() {
        return pirce;
    }

    public void setPirce(double pirce) {
        this.pirce = pirce;
    }
}
