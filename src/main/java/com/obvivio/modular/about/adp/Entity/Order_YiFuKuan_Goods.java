package com.obvivio.modular.about.adp.Entity;

/**
 * One goods line of a paid order: the same line as a finished order's.
 */
public class Order_YiFuKuan_Goods extends Order_Over_Goods {
}
