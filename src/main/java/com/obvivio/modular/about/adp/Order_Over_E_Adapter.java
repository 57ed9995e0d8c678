/*
 * Builds the rows of finished orders from Order_Over_Entity objects, reusing the paid list's
 * parts. The inherited OrderHolder sets the order texts and clears the goods container. getView
 * then inflates one goods line per goods item and fills it with
 * Order_YiFuKuan_E_Adapter.bindGoods. A tap on the row goes through openDetails to the details
 * screen. The extra Holder field is the rating button, whose visibility and click target are reset
 * on every bind because rows are recycled.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.Order_PingJia;
import com.obvivio.modular.about.adp.Entity.Order_Over_Entity;
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;

import java.util.List;

/**
 * 已完成订单Adapter: the rows of the paid list plus a "评价" button while the order is not rated
 * (isAppraises other than "1"); it opens Order_PingJia with the order as "item".
 */
public class Order_Over_E_Adapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Order_Over_Entity> list;

    public Order_Over_E_Adapter(Context context, List<Order_Over_Entity> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_over_e_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Order_Over_Entity item = list.get(position);
        List<Order_Over_Goods> goods = item.getGoods();
        // bind must run before the loop because it removes the goods lines a recycled row still
        // holds. An order with 2 lines reused for one with 3 then shows 3 lines, not 5.
        holder.bind(item.getOrderNo(), goods.size(), item.getTotalMoney());
        for (Order_Over_Goods g : goods) {
            // Inflated with the goods container as parent but not attached, so it gets that
            // container's layout params before addView.
            View row = mInflater.inflate(R.layout.order_over_goods_item, holder.goods, false);
            Order_YiFuKuan_E_Adapter.bindGoods(mContext, row, g.getGoodsName(), g.getGoodsNums(),
                    g.getGoodsPrice(), g.getIsgoods(), g.getGoodsThums());
            holder.goods.addView(row);
        }
        // Whether the first goods line is a points item decides the details mode; an empty goods
        // list counts as "0".
        final String jifen = goods.isEmpty() ? "0" : goods.get(0).getIsgoods();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order_YiFuKuan_E_Adapter.openDetails(mContext, item.getOrderId(), jifen);
            }
        });
        // Order_PingJia shows the first goods line, so an order without goods cannot be rated.
        boolean rate = !"1".equals(item.getIsAppraises()) && !goods.isEmpty();
        // isAppraises null or "0" with two goods lines gives VISIBLE, while "1" gives GONE.
        holder.pingjia.setVisibility(rate ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a recycled row rates its current order, not
        // the one it showed before.
        holder.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Order_PingJia.class);
                intent.putExtra("item", item);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class Holder extends Order_YiFuKuan_E_Adapter.OrderHolder {
        Button pingjia;

        /**
         * Looks up the rating button after the shared order views, so the row layout must contain
         * btnSubmit as well as the OrderHolder ids.
         */
        Holder(View row) {
            super(row);
            pingjia = (Button) row.findViewById(R.id.btnSubmit);
        }
    }
}
