package com.obvivio.modular.about.adp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;
import com.obvivio.tool.ImageLoaderHelper;

import java.util.List;

/**
 * 已付款订单Adapter: order number, its goods, the number of goods lines and the total. A tap on
 * the order opens its details.
 */
public class Order_YiFuKuan_E_Adapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    private List<Order_YiFuKuan_Entity> list;
    /** The order row; Orderadp shows the same rows in its own layout. */
    int rowLayout = R.layout.order_yifukuan_e_item;

    public Order_YiFuKuan_E_Adapter(Context context, List<Order_YiFuKuan_Entity> list) {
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
        OrderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(rowLayout, parent, false);
            holder = new OrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        final Order_YiFuKuan_Entity item = list.get(position);
        List<Order_YiFuKuan_Goods> goods = item.getGoods();
        holder.bind(item.getOrderNo(), goods.size(), item.getTotalMoney());
        for (Order_YiFuKuan_Goods g : goods) {
            View row = mInflater.inflate(R.layout.order_yifukuan_good_item, holder.goods, false);
            bindGoods(mContext, row, g.getGoodsName(), g.getGoodsNums(), g.getGoodsPrice(),
                    g.getIsgoods(), g.getGoodsThums());
            holder.goods.addView(row);
        }
        final String jifen = goods.isEmpty() ? "0" : goods.get(0).getIsgoods();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails(mContext, item.getOrderId(), jifen);
            }
        });
        return convertView;
    }

    /** Opens Order_XiangQing as the unpaid list does: the order id and whether it is a points order. */
    static void openDetails(Context context, String orderId, String jifen) {
        Intent intent = new Intent(context, Order_XiangQing.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("jifen", jifen);
        context.startActivity(intent);
    }

    /** Fills one goods line: points goods ("1") show their price in points, others in yuan. */
    static void bindGoods(Context context, View row, String name, String nums, String price,
                          String isgoods, String thums) {
        ((TextView) row.findViewById(R.id.order_weifukuankuan_good_name)).setText(name);
        ((TextView) row.findViewById(R.id.order_weifukuankuan_good_number)).setText("X" + nums);
        ((TextView) row.findViewById(R.id.order_weifukuankuan_good_price))
                .setText("1".equals(isgoods) ? price + "分" : "￥" + price);
        ImageLoader.getInstance().displayImage("http://www.carshop.example/" + thums,
                (ImageView) row.findViewById(R.id.order_weifukuankuan_good_photo),
                ImageLoaderHelper.getOptiongrid(context));
    }

    /** The views of an order row, shared by the paid, finished and customer-history lists. */
    static class OrderHolder {
        TextView bianhao, zongshu, zongqianshu;
        LinearLayout goods;

        OrderHolder(View row) {
            bianhao = (TextView) row.findViewById(R.id.order_weifukuan_e_bianhao);
            zongshu = (TextView) row.findViewById(R.id.order_weifukuan_e_zongshu);
            zongqianshu = (TextView) row.findViewById(R.id.order_weifukuan_e_zongqianshu);
            goods = (LinearLayout) row.findViewById(R.id.order_weifukuang_e_lv);
        }

        /** Sets the order texts and empties the goods lines for the caller to refill. */
        void bind(String orderNo, int kinds, String total) {
            bianhao.setText("订单编号:" + orderNo);
            zongshu.setText("共" + kinds + "类");
            zongqianshu.setText("合计:￥" + total);
            goods.removeAllViews();
        }
    }
}
