/*
 * Holds one goods line of an unpaid order as eleven private text fields, filled through setters
 * and read back unchanged where a getter exists. Order_XiangQing_Goods extends this class and adds
 * two fields of its own, so any change to the fields or accessors here also changes what that
 * subclass carries.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One goods line of a unpaid order. Every field is a String stored as given.
 */
public class Order_WeiFuKuang_Goods {

    /**
     * The fields are private, so the subclass reaches them only through these accessors. id,
     * goodsId, goodsAttrId, goodsAttrName and m_three can be set but not read back.
     */
    private String id;
    private String orderId;
    private String goodsId;
    private String goodsNums;
    private String goodsPrice;
    private String goodsAttrId;
    private String goodsAttrName;
    private String goodsName;
    private String goodsThums;
    private String m_three;
    private String isgoods;

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * goodsNums and goodsPrice come back as the text given, so the caller parses them for any
     * count or total.
     */
    public String getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsAttrId(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    public void setGoodsAttrName(String goodsAttrName) {
        this.goodsAttrName = goodsAttrName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsThums() {
        return goodsThums;
    }

    public void setGoodsThums(String goodsThums) {
        this.goodsThums = goodsThums;
    }

    public void setM_three(String m_three) {
        this.m_three = m_three;
    }

    public String getIsgoods() {
        return isgoods;
    }

    public void setIsgoods(String isgoods) {
        this.isgoods = isgoods;
    }
}
