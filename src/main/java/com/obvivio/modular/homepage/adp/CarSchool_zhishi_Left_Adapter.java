/*
 * Fills a left-hand list with one text row per category entry, showing the entry's type. Rows are
 * reused through a ViewHolder kept in the tag. The backing list can be read back or swapped with
 * getList and setList.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;

/**
 * 汽车学校页面汽车知识左边
 *
 */
public class CarSchool_zhishi_Left_Adapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CarSchool_ZhiShi_Left_Entity> list;
    public CarSchool_zhishi_Left_Adapter(Context context,List<CarSchool_ZhiShi_Left_Entity> list){
        this.mContext = context;
        // The reference is stored as given, so the caller and this adapter share one list.
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }
    public List<CarSchool_ZhiShi_Left_Entity> getList() {
        return list;
    }

    /**
     * Only swaps the reference. notifyDataSetChanged is not called here, so the caller must call
     * it before the list view shows the new entries.
     */
    public void setList(List<CarSchool_ZhiShi_Left_Entity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index rather than the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates and looks up the single text view only for a new row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.carschool_zhishi_left_item,null);
            viewHolder.chaschool_zhishi_item_tv = (TextView)convertView.findViewById(R.id.chaschool_zhishi_item_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Reads from the current list field, so after setList the rows come from the new list.
        CarSchool_ZhiShi_Left_Entity entity = list.get(i);
        viewHolder.chaschool_zhishi_item_tv.setText(entity.getType());

        return convertView;
    }
    class ViewHolder{
        TextView chaschool_zhishi_item_tv; //左边listview
    }
}
