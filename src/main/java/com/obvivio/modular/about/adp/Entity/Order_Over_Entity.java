/*
 * Holds one finished order: its header values as text plus a list of its goods lines. Values are
 * set one by one through setters and read back unchanged. The class implements Serializable, and
 * so does its goods type Order_Over_Goods, so the whole order with its lines can be written by
 * Java serialization, for example as a Serializable Intent extra.
 */
package com.obvivio.modular.about.adp.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * One finished order with its goods list. The String fields are stored as given.
 * Serializable, with its goods, so it can travel in an Intent extra.
 */
public class Order_Over_Entity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes that value, and a copy serialized before the change then fails
     * to read.
     */
    private String orderId;
    private String orderNo;
    private String areaId1;
    private String areaId2;
    private String areaId3;
    private String serviceId;
    /**
     * totalMoney and deliverMoney are text, so summing or comparing them needs parsing by the
     * caller.
     */
    private String totalMoney;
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
     * Serializing the order also serializes this list, so the List given to setGoods must itself
     * be serializable, as ArrayList is. A null list is written as null.
     */
    private List<Order_Over_Goods> goods;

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

    public String getAreaId1() {
        return areaId1;
    }

    public void setAreaId1(String areaId1) {
        this.areaId1 = areaId1;
    }

    public String getAreaId2() {
        return areaId2;
    }

    public void setAreaId2(String areaId2) {
        this.areaId2 = areaId2;
    }

    public String getAreaId3() {
        return areaId3;
    }

    public void setAreaId3(String areaId3) {
        this.areaId3 = areaId3;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliverMoney() {
        return deliverMoney;
    }

    public void setDeliverMoney(String deliverMoney) {
        this.deliverMoney = deliverMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsAppraises() {
        return isAppraises;
    }

    public void setIsAppraises(String isAppraises) {
        this.isAppraises = isAppraises;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order.
     */
    public List<Order_Over_Goods> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getGoods.
     */
    public void setGoods(List<Order_Over_Goods> goods) {
        this.goods = goods;
    }
}
