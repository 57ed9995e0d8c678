/*
 * Holds one points-mall goods item as plain fields, each set and read back without conversion.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One points-mall goods row. Every field is a String stored as given.
 */
public class IntegralMall_Entity {

    /**
     * Every field has both a getter and a setter that store and return the value unchanged, with
     * null left as null.
     */
    private String goodsId;
    private String goodsSn;
    private String goodsImg;
    private String goodsName;
    private String needscore;
    /**
     * needscore and marketPrice are text, so any price or points arithmetic needs parsing by the
     * caller.
     */
    private String marketPrice;
    /**
     * endTime and startTime are text as well. Nothing here parses them or checks their order, so
     * an end before the start is stored as given.
     */
    private String endTime;
    private String startTime;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNeedscore() {
        return needscore;
    }

    public void setNeedscore(String needscore) {
        this.needscore = needscore;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
