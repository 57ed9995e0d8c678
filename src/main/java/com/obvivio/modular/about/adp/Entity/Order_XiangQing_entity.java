/*
 * Holds the order shown on the detail screen. It has nineteen text fields covering the order
 * header, the customer's name, address and phone numbers, and delivery details such as driver,
 * plate number, expected time and logistics number. It also holds a list of Order_XiangQing_Goods
 * lines. Values go in through setters and come back unchanged where a getter exists. The class is
 * not Serializable, so it cannot travel as a Serializable Intent extra.
 */
package com.obvivio.modular.about.adp.Entity;

import java.util.List;

/**
 * The order shown on the order detail screen, with its goods list. The String fields are
 * stored as given.
 */
public class Order_XiangQing_entity {

    /**
     * orderNo, totalMoney, isSelf, deliverMoney, userAddress, userName, userPhone and the four
     * delivery fields can be read back; the remaining fields and goods are set only.
     */
    private String orderId;
    private String orderNo;
    private String serviceId;
    private String totalMoney;
    private String orderStatus;
    /**
     * isSelf is kept as raw text with no allowed values checked, so callers compare the string
     * themselves.
     */
    private String isSelf;
    private String deliverMoney;
    private String payType;
    private String deliverType;
    private String userAddress;
    private String userName;
    private String userTel;
    private String userPhone;
    private String createTime;
    private String isAppraises;
    /**
     * The four delivery fields are independent of each other. Any of them may be null if it was
     * never set, and the getter then returns that null.
     */
    private String driverName;
    private String plateNum;
    private String expectedTime;
    private String logisticsNum;
    /**
     * Typed as the detail-screen goods line, which carries goodsSn and goodsPart on top of the
     * common line fields.
     */
    private List<Order_XiangQing_Goods> goods;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getDeliverMoney() {
        return deliverMoney;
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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsAppraises(String isAppraises) {
        this.isAppraises = isAppraises;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list change this order's
     * goods.
     */
    public void setGoods(List<Order_XiangQing_Goods> goods) {
        this.goods = goods;
    }
}
