/*
 * Holds one unpaid order: sixteen text header fields plus its goods list. The header fields are
 * stored through setters, but only orderId, orderNo, totalMoney and goods can be read back. Unlike
 * Order_Over_Entity, this class is not Serializable, so it cannot be put into an Intent as a
 * Serializable extra.
 */
package com.obvivio.modular.about.adp.Entity;

import java.util.List;

/**
 * One unpaid order with its goods list. The String fields are stored as given.
 * goods is public because the list adapter reads it directly.
 */
public class Order_WeiFuKuan_Entity {

    private String orderId;
    private String orderNo;
    private String areaId1;
    private String areaId2;
    private String areaId3;
    private String serviceId;
    private String totalMoney;
    /**
     * orderStatus is kept as raw text with no allowed values checked here.
     */
    private String orderStatus;
    private String deliverMoney;
    private String payType;
    private String deliverType;
    private String userAddress;
    private String userTel;
    private String userPhone;
    private String createTime;
    private String isAppraises;
    /**
     * The list can be reached directly and through getGoods and setGoods, and all three share one
     * reference. A direct assignment here therefore replaces what getGoods returns, and edits to
     * the list show through both.
     */
    public List<Order_WeiFuKuang_Goods> goods;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAreaId1(String areaId1) {
        this.areaId1 = areaId1;
    }

    public void setAreaId2(String areaId2) {
        this.areaId2 = areaId2;
    }

    public void setAreaId3(String areaId3) {
        this.areaId3 = areaId3;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * totalMoney comes back as the text given, so any arithmetic needs the caller to parse it.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDeliverMoney(String deliverMoney) {
        this.deliverMoney = deliverMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsAppraises(String isAppraises) {
        this.isAppraises = isAppraises;
    }

    public List<Order_WeiFuKuang_Goods> getGoods() {
        return goods;
    }

    /**
     * Stores the reference given, not a copy. Null is kept as null, so readers of goods must
     * handle it.
     */
    public void setGoods(List<Order_WeiFuKuang_Goods> goods) {
        this.goods = goods;
    }
}
