package com.obvivio.modular.about.adp;

import android.content.Context;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;

import java.util.List;

/**
 * 历史购买Adapter of a customer's card: the customer's finished orders, shown as the paid-order
 * rows in the orderlist layout.
 */
public class Orderadp extends Order_YiFuKuan_E_Adapter {

    public Orderadp(Context context, List<Order_YiFuKuan_Entity> list) {
        super(context, list);
        rowLayout = R.layout.orderlist;
    }
}
