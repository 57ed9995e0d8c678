/*
 * Holds one goods row of a goods category as plain Strings, with a getter and setter for each
 * field. Nothing is parsed or checked, so a field that was never set reads as null.
 */
package com.obvivio.modular.homepage.adp;

/**
 * One goods row of a goods category. Every field is a String stored as given.
 */
public class ShangPingFenLei_Entity {

    private String goodid;
    private String goodsImg;
    private String goodsName;
    private String goodsPart;
    private String goodsSn;
    /**
     * The price is kept as text, not a number. Code that calculates with it must parse it and deal
     * with null or non-numeric values.
     */
    private String shopPrice;

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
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

    public String getGoodsPart() {
        return goodsPart;
    }

    public void setGoodsPart(String goodsPart) {
        this.goodsPart = goodsPart;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }
}
