/*
 * Fills a hot-city grid from a list of area entries, one text cell per entry showing its text.
 * Cell views are reused through a holder stored as the view tag.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;

public class HotCityAdp extends BaseAdapter {
   //热门城市
    private List<AreaMobile> list;
    private LayoutInflater inflater;
    public HotCityAdp(List<AreaMobile> list,Context context){
        this.list=list;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the entry, so callers must look the entry up in their
        // own list by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHondler hondler;
        if (view==null){
            hondler=new ViewHondler();
            // Inflated without a parent, so the layout parameters of the item's root come from the
            // grid's defaults.
            view=inflater.inflate(R.layout.item_citylist_hotcity,null,false);
            hondler.item_hotcity_tv_name=view.findViewById(R.id.item_hotcity_tv_name);
            view.setTag(hondler);
        }else {
            hondler= (ViewHondler) view.getTag();
        }
        hondler.item_hotcity_tv_name.setText(list.get(i).getText());
        return view;
    }

    private class ViewHondler{
        private TextView item_hotcity_tv_name;
    }
}
