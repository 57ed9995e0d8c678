/*
 * Shows the OBD fault-code history for the signed-in user's device. onAttach takes the phone
 * number from the host MainCustomerActivity, and checkObd posts it to the binding endpoint. An
 * "无信息" answer reveals the not-bound panel. Any other answer stores the pin and device number, and
 * gainTime builds an eighteen-day window before update fetches the history by device number into
 * the list. The clear button sends the stored pin and device number to clearobderror. Requests
 * start in onAttach, before onCreateView, so the callbacks rely on initView having set the views
 * and mHandler by the time a response arrives.
 */
package com.obvivio.addfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.obvivio.adapter.ObdhisAdapter;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.bean.ClearBean;
import com.obvivio.bean.HiserrorBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import httptools.URL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryDataFragment extends AbFragment{
	
	private View view;
	private String phonenum;//手机号
	private RelativeLayout ll_normal;//数据正常
	private RelativeLayout ll_normal1;//没有绑定
	private TextView tv_guzhangma;//故障码
	private TextView tv_guzhangamamiaoshu;//故障码描述
	private List<HiserrorBean.ResponseBean> malist;
	private ListView listView;
	private Button bt_clear;
	private String equipmentNum;//设备号
	private String currentTimesecond ;//查询结束时间
	private String foreTimesecond;//查询开始时间
	private String value;//设备号,开始时间,结束时间
	private String pin1;
	private Handler mHandler;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_car_hdata,null,false);
					initView();
		return view;
	}

	@Override
	public void onDestroy() {
		// Drops the self-reposting ten-second runnable and anything else still queued, so none of
		// it runs after the fragment is gone.
		if(mHandler!=null){
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		Log.i("fragment_111111111","onAttach");
		// The cast ties this fragment to a MainCustomerActivity host; any other host throws
		// ClassCastException here.
		phonenum=((MainCustomerActivity)activity).phone();
		checkObd(phonenum);
		
	}

	private void checkObd(String phonenum){
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("tel", phonenum);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://obd.example:8088/OBD/obd.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// getActivity() is null once the fragment is detached, and a Toast needs a
						// context, hence the same guard in every network callback.
						if(getActivity()!=null){ Toast.makeText(getActivity(),"网络异常,请稍后重试",Toast.LENGTH_SHORT).show(); }
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println(">>>>>>>>>>>>>>>是否绑定obd"+arg0.result.toString());
						// The raw body is parsed with Gson into ObdBangBean; only the obd part's
						// success, pin and shebei values are read from it.
						ObdBangBean obdBangBean=new Gson().fromJson(arg0.result.toString(),ObdBangBean.class);
						// A success value of "无信息" is taken to mean no device is bound; any other
						// value goes on to store the device data and fetch its history.
						if(obdBangBean.getObd().getSuccess().equals("无信息")){

							ll_normal1.setVisibility(View.VISIBLE);
						}else{
							//请求数据
							pin1=obdBangBean.getObd().getPin();
							equipmentNum=obdBangBean.getObd().getShebei();
							// gainTime sets the time window and value fields, then starts the
							// history request, before the runnable below is posted.
							gainTime(pin1,equipmentNum);
							// The runnable reposts itself every 10000 ms while getActivity() is
							// non-null and does nothing else; onDestroy removes it from the queue.
							mHandler.post(new Runnable() {
								@Override
								public void run() {

									if(getActivity()!=null){ mHandler.postDelayed(this, 10000); }
								}
							});
						}

						
					}
				});
	}

	/**
	 * 是否绑定obd
	 */
	public void showTipsObd() {
		TooPromptdiaog promptdiaog=new TooPromptdiaog(getActivity(), "是否去绑定设备");
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {

			}

			@Override
			public void onNoClick() {

			}
		});
		promptdiaog.show();
	}
	//历史故障码
	private void update(String method,String pin) {
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("method", method);
		// gainTime passes the device number in as pin, and it is sent here as the "para" query
		// parameter.
		params.addQueryStringParameter("para", pin);
		Log.i("1liusijia","历史故障诊断==="+"method="+method+",pin="+pin+",value="+value);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, URL.historyerror, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if(getActivity()!=null){ Toast.makeText(getActivity(),"网络异常,请稍后重试",Toast.LENGTH_SHORT).show(); }
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("1liusijia","历史故障诊断==="+arg0.result.toString());
						HiserrorBean obj=new Gson().fromJson(arg0.result.toString(), HiserrorBean.class);
						// Only code "1" with a non-empty response fills the list and shows the
						// clear button; an empty list or any other code falls back to the normal
						// panel, with the header texts and clear button hidden.
						if(obj.getCode().toString().equals("1")){
							if(obj.getResponse().size()>0){
								malist=obj.getResponse();
								listView.setAdapter(new ObdhisAdapter(getActivity(),malist));
								bt_clear.setVisibility(View.VISIBLE);
							}else{
								ll_normal.setVisibility(View.VISIBLE);
								tv_guzhangma.setVisibility(View.GONE);
								tv_guzhangamamiaoshu.setVisibility(View.GONE);
								bt_clear.setVisibility(View.GONE);
							}

						}else{
							ll_normal.setVisibility(View.VISIBLE);
							tv_guzhangma.setVisibility(View.GONE);
							tv_guzhangamamiaoshu.setVisibility(View.GONE);
							bt_clear.setVisibility(View.GONE);
						}
			
					}
					});
			}


	//清除故障码
	private void clearobderror(String method, String pin, String value) {
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("method", method);
		params.addQueryStringParameter("pin", pin);
		params.addQueryStringParameter("value", value);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, URL.clearerror, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if(getActivity()!=null){ Toast.makeText(getActivity(),"网络异常,请稍后重试",Toast.LENGTH_SHORT).show(); }
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("clearerror","清除==="+arg0.result.toString());
						ClearBean clearBean=new Gson().fromJson(arg0.result.toString(), ClearBean.class);
						// On rcode "1" the screen switches to the normal panel, the same as an
						// empty history; in both branches the server's rtip text is toasted.
						if(clearBean.getRcode().toString().equals("1")){
							ll_normal.setVisibility(View.VISIBLE);
							tv_guzhangma.setVisibility(View.GONE);
							tv_guzhangamamiaoshu.setVisibility(View.GONE);
							bt_clear.setVisibility(View.GONE);
							if (getActivity() != null) Toast.makeText(getActivity(),clearBean.getRtip().toString(),Toast.LENGTH_SHORT).show();

						}else{
							if (getActivity() != null) Toast.makeText(getActivity(),clearBean.getRtip().toString(),Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	//获得十八天前时间与当前时间 值
	private void gainTime(String pin,String equipmentNum ) {

		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time is formatted to whole seconds and then parsed back in timeStrToSecond,
		// so the window ends at the current second with its milliseconds dropped.
		currentTimesecond= format.format(new java.util.Date(System.currentTimeMillis()));
		Long timetwo=timeStrToSecond(currentTimesecond);
		foreTimesecond=getDateTimeFromMillisecond(timetwo);
		// value joins the device number, the start time and the end time with commas, as
		// "device,start,end"; the formatted times contain a space but never a comma.
		value=equipmentNum+","+foreTimesecond+","+currentTimesecond;
		update("gethiserrorbydevice",equipmentNum);
	}

	//  将字符串类型的时间转换为毫秒并减去十八天
	public static Long timeStrToSecond(String timeStr) {
		Long timestatap=0L;
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 1555200000 ms is 18 × 86,400,000, exactly eighteen days, so the result is the parsed
			// time minus eighteen days, still in milliseconds whatever the method name says.
			timestatap=sdf.parse(timeStr).getTime()-1555200000L;
		}catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported as -1 instead of an exception, so callers never see the
			// ParseException.
			return -1L;
		}
		return timestatap;
	}
	public static String getDateTimeFromMillisecond(Long millisecond) {
		// Uses the device's default time zone, the same one timeStrToSecond parses with, so the
		// round trip keeps the wall-clock time.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date=format.format(new Date(millisecond));
		return date;
	}

	//初始化控件
	private void initView() {
		// Created in onCreateView on the main thread, so it posts to the main looper; checkObd's
		// success callback uses it and needs it to exist by then.
		mHandler=new Handler();
		ll_normal=(RelativeLayout) view.findViewById(R.id.ll_normal);
		ll_normal1=(RelativeLayout) view.findViewById(R.id.ll_normal1);
		tv_guzhangma=(TextView)view.findViewById(R.id.tv_guzhangama);
		tv_guzhangamamiaoshu=(TextView)view.findViewById(R.id.tv_guzhangamamiaoshu);
		listView=(ListView)view.findViewById(R.id.lv_obd);
		bt_clear=(Button)view.findViewById(R.id.bt_clear);
		bt_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pin1 and equipmentNum hold whatever checkObd last stored; until a bound answer
				// arrives both are null.
				clearobderror("clearerror",pin1,equipmentNum);
			}
		});
	}

}
