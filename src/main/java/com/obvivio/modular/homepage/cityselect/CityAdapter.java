/*
 * Binds a list of city entries to ListView rows and reuses row views through a holder stored as
 * the view tag. Each row shows the city name. It also shows an uppercase letter header, but only
 * when the city's pinyin starts with a different letter than the row above, so the grouping
 * depends on the list being sorted by pinyin. updateListView swaps in another list, such as search
 * results, and redraws.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private List<CitymMobile> list;
    private Context ct;


    public CityAdapter(Context ct, List<CitymMobile> list) {
        this.ct = ct;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ct, R.layout.home_city_list_item, null);
            holder.mtvcityname = (TextView) convertView
                    .findViewById(R.id.citylistitme_name);
            holder.mtvtitle = (TextView) convertView.findViewById(R.id.citylistiem_alpha);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mtvcityname.setText(list.get(position).getCityname());
        // This pinyin text is temporary: the branch below either replaces it with the uppercase
        // letter or hides the view.
        holder.mtvtitle.setText(list.get(position).getPinyin());
        // substring(0, 1) needs a non-empty pinyin. At position 0 the previous letter is " ", so
        // the first row always gets a header. For example, "baoding" after "anshan" shows "B",
        // while "beijing" after "baoding" hides the header.
        String currentStr = list.get(position).getPinyin().substring(0, 1);// 获取拼音首字母
        String previewsStr = (position - 1) >= 0 ? list.get(position - 1).getPinyin().substring(0, 1) : " ";
        if (!previewsStr.equals(currentStr)) {
            holder.mtvtitle.setVisibility(View.VISIBLE);
            holder.mtvtitle.setText(currentStr.toUpperCase());
        } else {
            holder.mtvtitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mtvcityname;
        TextView mtvtitle;
    }

    /**
     * 在原本的列表基础上进行数据更新
     */
    public void updateListView(List<CitymMobile> list) {
        // The reference passed in is kept as is, so the adapter shows whatever that list holds at
        // the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}
