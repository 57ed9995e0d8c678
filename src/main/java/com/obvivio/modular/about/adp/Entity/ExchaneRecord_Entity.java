/*
 * Holds one exchange record as plain fields, set one by one and read back unchanged.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One points-exchange record row. Every field is a String stored as given.
 */
public class ExchaneRecord_Entity {

    /**
     * goodsId and goodsPart have setters only; the other five fields can be both written and read.
     */
    private String goodsId;
    private String goodsThums;
    private String goodsName;
    private String goodsPart;
    /**
     * goodsPrice and needscore are text like the rest, so any arithmetic on them needs the caller
     * to parse them first.
     */
    private String goodsPrice;
    private String needscore;
    private String orderunique;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsThums() {
        return goodsThums;
    }

    public void setGoodsThums(String goodsThums) {
        this.goodsThums = goodsThums;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPart(String goodsPart) {
        this.goodsPart = goodsPart;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getNeedscore() {
        return needscore;
    }

    public void setNeedscore(String needscore) {
        this.needscore = needscore;
    }

    public String getOrderunique() {
        return orderunique;
    }

    public void setOrderunique(String orderunique) {
        this.orderunique = orderunique;
    }
}
