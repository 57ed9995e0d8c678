/*
 * Checks whether the customer's phone number has an OBD device bound and, if so, lists that
 * device's fault codes. onAttach takes the phone from the hosting activity and calls checkObd. A
 * reply with a pin and device number goes through gainTime to update, which fills the list or
 * shows the no-fault panel; a reply with no record shows ll_normal1 instead. onAttach runs before
 * onCreateView, so the callbacks rely on initView having set mHandler and the view fields by the
 * time the reply arrives. A self-reposting runnable on mHandler repeats every 10 seconds until
 * onDestroyView clears the handler.
 */
package com.obvivio.addfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.adapter.ObdAdapter;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.bean.OObdBean;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarDataFragment extends AbFragment {
    private View view;
    private RelativeLayout ll_normal;
    private TextView tv_guzhangma;
    private TextView tv_guzhangamamiaoshu;
    private ListView listView;
    private RelativeLayout ll_normal1;
    private String phonenum;
    private String pin1;
    private String equipmentNum;
    private List<OObdBean.ResponseBean> malist;
    /**
     * Created in initView rather than at construction, so it is null until onCreateView has run;
     * it carries the 10-second loop and onDestroyView clears it.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_car_data, null, false);
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("fragment_111111111", "onAttach");
        // The cast requires the host to be MainCustomerActivity; any other activity throws
        // ClassCastException here, before the check request is sent.
        phonenum = ((MainCustomerActivity) context).phone();
        checkObd(phonenum);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending runnable and message, which ends the self-reposting
        // loop started in checkObd.
        mHandler.removeCallbacksAndMessages(null);
    }

    //    根据手机号判断是否绑定obd
    private void checkObd(String phone) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tel", phone);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://tt.obd-service.example:8088/OBD/obd.ashx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(">>>>>>>>>>>>>>>" + "是否绑定obd" + responseInfo.result.toString());
                ObdBangBean obdBangBean = new Gson().fromJson(responseInfo.result.toString(), ObdBangBean.class);
                // The server marks an unbound phone with the text 无信息 in success; that case shows
                // ll_normal1 and skips the fault query entirely.
                if (obdBangBean.getObd().getSuccess().equals("无信息")) {
                    ll_normal1.setVisibility(View.VISIBLE);
                } else {
                    // Any other success value is treated as bound: pin and device number are read,
                    // and the device number, not the pin, is what the fault query sends.
                    pin1 = obdBangBean.getObd().getPin();
                    equipmentNum = obdBangBean.getObd().getShebei();
                    gainTime(pin1, equipmentNum);

                    // The runnable's only action is to post itself again 10000 ms later, so once
                    // started it repeats until the handler's callbacks are removed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.postDelayed(this, 10000);
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public void showTipsObd() {
        TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onNoClick() {

            }

            @Override
            public void onYesClick() {
            }
        });
        promptdiaog.show();
    }

    /**
     * Holds "device,start,end" built by gainTime; update only writes it to the log, while the
     * request itself carries method and para.
     */
    private String value;

    //    按设备号查询故障码
    private void update(String method, String pin) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", method);
        params.addQueryStringParameter("para", pin);
        Log.i("1obddebug", "故障诊断参数===" + "method=" + method + ",pin=" + pin +",value=" + value);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://obd.obd-service.example:10001/service.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("1obddebug", "故障诊断===" + responseInfo.result.toString());
                OObdBean oObdBean = new Gson().fromJson(responseInfo.result.toString(), OObdBean.class);
                // Code "1" with at least one entry sets a new adapter over the rows. Code "1" with
                // an empty list, and any other code, both show ll_normal and hide the two
                // fault-code headings. For example, three entries fill three rows, and zero
                // entries show the panel.
                if (oObdBean.getCode().toString().equals("1")) {
                    if (oObdBean.getResponse().size() > 0) {
                        malist = oObdBean.getResponse();
                        ObdAdapter adapter = new ObdAdapter(getActivity(), malist);
                        listView.setAdapter(adapter);
                    } else {
                        ll_normal.setVisibility(View.VISIBLE);
                        tv_guzhangma.setVisibility(View.GONE);
                        tv_guzhangamamiaoshu.setVisibility(View.GONE);
                    }
                } else {
                    ll_normal.setVisibility(View.VISIBLE);
                    tv_guzhangma.setVisibility(View.GONE);
                    tv_guzhangamamiaoshu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private String currentTimesecond;
    private String foreTimesecond;

    //    记录查询时间段（设备号,开始时间,结束时间）并按设备号查询故障
    private void gainTime(final String ss, final String serialNum) {
        // The current time is formatted, parsed back and shifted 18 days earlier; both steps use
        // the default time zone and the same pattern, so the round trip drops only the
        // milliseconds.
        currentTimesecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        foreTimesecond = getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond));
        value = serialNum + "," + foreTimesecond + "," + currentTimesecond;
        update("geterrorcountbydevice", serialNum);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间串转为毫秒数，并向前偏移 1555200000 毫秒（18天）；解析失败返回 -1
     * @param time
     * @return
     */
    public static Long timeStrToSecond(String time){
        try {
            Long timeSc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            timeSc = timeSc - 1555200000;
            return timeSc;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1L;
    }

    public static String getDateTimeFromMillisecond(Long millisecond) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
        return date;
    }

    private void initView() {
        // Must run before any network callback, since both callbacks dereference mHandler and the
        // layout fields looked up here.
        mHandler = new Handler();
        ll_normal = (RelativeLayout) view.findViewById(R.id.ll_normal);
        ll_normal1 = (RelativeLayout) view.findViewById(R.id.ll_normal1);
        tv_guzhangma = (TextView) view.findViewById(R.id.tv_guzhangama);
        tv_guzhangamamiaoshu = (TextView) view.findViewById(R.id.tv_guzhangamamiaoshu);
        listView = (ListView) view.findViewById(R.id.lv_obd);

    }
}
