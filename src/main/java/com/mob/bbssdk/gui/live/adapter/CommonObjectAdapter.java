package com.mob.bbssdk.gui.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a caller-owned list; the caller builds each row in its CommonAdapterCallBack.
 * The row count is taken when the adapter is made and at each notifyDataSetChanged, so a list
 * filled off the UI thread is shown once the caller notifies on the UI thread.
 */
public class CommonObjectAdapter<T> extends BaseAdapter {

    public interface CommonAdapterCallBack {
        View getItemView(List<Object> data, int position, View convertView, ViewGroup parent);
    }

    private final List<T> data;
    private int count;
    private CommonAdapterCallBack callBack;

    public CommonObjectAdapter(List<T> data) {
        this.data = data;
        count = data == null ? 0 : data.size();
    }

    public void setCommonAdapterCallBack(CommonAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void notifyDataSetChanged() {
        count = data == null ? 0 : data.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return callBack.getItemView((List<Object>) data, position, convertView, parent);
    }
}
