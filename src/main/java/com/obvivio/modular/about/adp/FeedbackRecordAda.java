/*
 * Shows the user's feedback history as the opinion text, the reply and a formatted time for each
 * FeedBack_Entity. Views are looked up once per inflated feedback_recordlist row and reused
 * through the Holder in the tag. Each bind sets all three texts, including the reply placeholder,
 * so a recycled row never keeps an earlier reply.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.FeedBack_Entity;
import com.obvivio.tool.Data_Time;

import java.util.List;

/**
 * 反馈记录Adapter
 */
public class FeedbackRecordAda extends BaseAdapter {
    List<FeedBack_Entity> list;
    private Context mContext;
    private LayoutInflater mInflater;


    public FeedbackRecordAda(Context context, List<FeedBack_Entity> list2) {
        this.mContext = context;
        this.list = list2;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.feedback_recordlist, null);
            holder.fr_tv_view = (TextView) convertView.findViewById(R.id.fr_tv_view);

            holder.fr_tv_reply = (TextView) convertView.findViewById(R.id.fr_tv_reply);
            holder.fr_tv_time = (TextView) convertView.findViewById(R.id.fr_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.fr_tv_view.setText("意见:  "+list.get(position).getFtitle());
        // A reply counts as present only when, after trimming, it is neither empty nor the literal
        // text null. For example, "  null " falls through to the placeholder, while "ok" shows as
        // 回复:  ok.
        if (!list.get(position).getAnswer().toString().trim().equals("")&&!list.get(position).getAnswer().toString().trim().equals("null")) {
            holder.fr_tv_reply.setText("回复:  "+list.get(position).getAnswer());
        }else{
            holder.fr_tv_reply.setText("回复:    暂无");
        }
        // This uses Data_Time.yeatdata1, a different formatter from the yeatdata used by the FAQ
        // list.
        holder.fr_tv_time.setText(Data_Time.yeatdata1(list.get(position).getFtime()));

        return convertView;
    }

    class Holder {
        TextView fr_tv_view, fr_tv_reply, fr_tv_time;
    }
}
