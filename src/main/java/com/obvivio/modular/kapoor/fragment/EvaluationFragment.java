/*
 * Shows the reviews of one product in a ListView. onCreateView creates an empty list, hands that
 * same list object to GoodevalutionAdp, then posts the product id to URL.evaluation. On success,
 * each element of the response's data array becomes a map with the keys the adapter reads. Each
 * map is appended to the shared list, and then the adapter is told to redraw. The failure, start
 * and finish callbacks do nothing, so a failed request leaves the list empty.
 */
package com.obvivio.modular.kapoor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.adp.GoodevalutionAdp;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//商品评价
public class EvaluationFragment extends AbFragment {
    View view;
    String goodsid;
    private ListView listview;
    GoodevalutionAdp adp;
    List<Map<String, Object>> mlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.goodpingjia, container, false);
        listview = (ListView) view.findViewById(R.id.lv_gooodspingjia);
        // The adapter keeps this same list, so entries added later in the response handler appear
        // once notifyDataSetChanged is called.
        mlist = new ArrayList<Map<String, Object>>();
        adp = new GoodevalutionAdp(getActivity(), mlist);
        listview.setAdapter(adp);
        // Read after the adapter is set up and before pingjia, which sends this id in its request.
        goodsid = getArguments().getString("goodid");
        pingjia();
        return view;
    }

    private void pingjia() {
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.evaluation, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("==========评价" + content);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(content);
                            // obj.get throws JSONException when data is absent, so such a response
                            // goes straight to the catch block.
                            if (!((obj.get("data") == null))) {
                                JSONArray jsonarray = obj
                                        .getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject obj2 = jsonarray
                                            .getJSONObject(i);
                                    Map<String, Object> map =
                                            new HashMap<String, Object>();
                                    // A user name that is JSON null prints as "null", so both that
                                    // case and a literal "null" string are shown as an empty name.
                                    if(obj2.get("userName")==null || obj2.get("userName").toString().equals("null")){
                                        map.put("name", "");
                                    }else{
                                        map.put("name", obj2.get("userName").toString());
                                    }

                                    map.put("neirong", obj2.get("content").toString());
                                    map.put("time", obj2.get("createTime").toString());
                                    // optString returns an empty string when userPhoto is absent,
                                    // where get would throw.
                                    map.put("url", obj2.optString("userPhoto"));
                                    mlist.add(map);
                                }
                            }
                            // Also called when the data array is empty, which redraws the list
                            // unchanged.
                            adp.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
