/*
 * Binds a list of review records to the rows of a ListView, one map per row, read by the keys
 * name, neirong, time and url. The caller owns the list and the adapter keeps the same reference,
 * so the caller adds maps and then calls notifyDataSetChanged to refresh the rows. Each row view
 * is reused through a Holder kept in the view's tag. The avatar is loaded through AbImageLoader
 * only when the row's URL changes.
 */
package com.obvivio.modular.kapoor.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;

import java.util.List;
import java.util.Map;

public class GoodevalutionAdp extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	AbImageLoader abImageLoader;
	List<Map<String, Object>> mList;
	 public GoodevalutionAdp(Context context,List<Map<String, Object>> mlist) {
	    	this.mContext=context;
	    	mList=mlist;
	    	this.mInflater = LayoutInflater.from(mContext);
	        abImageLoader = AbImageLoader
	                .getInstance(context);
	    }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so code that needs the data must
		// read mList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
		   holder=new Holder();
		   convertView=mInflater.inflate(R.layout.goodsevaluationitem,null);
		   holder.rm_evaluationitem=(ImageView) convertView.findViewById(R.id.rm_evaluationitem);
		   holder.tv_evalutionname=(TextView) convertView.findViewById(R.id.tv_evalutionname);
		   holder.tv_evalutionneirong=(TextView) convertView.findViewById(R.id.tv_evalutionneirong);
		   holder.tv_evalution_time=(TextView) convertView.findViewById(R.id.tv_evalution_time);
		   convertView.setTag(holder);
	   }else{
		   holder=(Holder) convertView.getTag();
	   }
	// Each map must hold all four keys with non-null values, since toString is called on each of
	// them.
	holder.tv_evalutionname.setText(mList.get(position).get("name").toString());
	holder.tv_evalutionneirong.setText(mList.get(position).get("neirong").toString());
	holder.tv_evalution_time.setText("评论时间"+mList.get(position).get("time").toString());
	 String urlString =  mList.get(position).get("url").toString();
	 // The ImageView's tag remembers the last URL requested for it, so a recycled row that already
	 // shows the same URL skips a second download.
	 if (holder.rm_evaluationitem.getTag() == null || !holder.rm_evaluationitem.getTag().equals(urlString)) {
         holder.rm_evaluationitem.setTag(urlString);
         //下载网络图片
         abImageLoader.display(holder.rm_evaluationitem, "http://www.shop.example/" + urlString, R.drawable.mine_touxiang);
	 }	
	return convertView;
	}
	class Holder{
		ImageView rm_evaluationitem;//图片
		TextView tv_evalutionname;//用户名
		TextView tv_evalutionneirong;//评价内容
		TextView tv_evalution_time;
	}
}
