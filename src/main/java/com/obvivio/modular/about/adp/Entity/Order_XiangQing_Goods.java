package com.obvivio.modular.about.adp.Entity;

/**
 * One goods line of the order detail screen: an order's goods line with its model and part number.
 */
public class Order_XiangQing_Goods extends Order_WeiFuKuang_Goods {

    private String goodsSn;
    private String goodsPart;

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setGoodsPart(String goodsPart) {
        this.goodsPart = goodsPart;
    }
}
