/*
 * Sends HTTP POST requests through one AbHttpUtil instance kept in a static field. intoRequest
 * must run before Post or PostJson, because the field stays null until then. Post sends form
 * parameters, and PostJson sends a JSON body given as a ready-made string.
 */
package httptools;

import android.content.Context;
import android.util.Log;

import com.ab.http.AbHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbJsonParams;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

public class Request {

	private static AbHttpUtil mAbHttpUtil;

    public static void intoRequest(Context context){
    	mAbHttpUtil = AbHttpUtil.getInstance(context);
    	mAbHttpUtil.setTimeout(50000);//请求超时时间为50秒
    }
    
    public static void Post(String url, AbRequestParams params,
			AbHttpResponseListener AbHttpResponseListener) {
		// A null params is replaced with an empty AbRequestParams, so the log line and the post
		// call both get an object.
		if (params == null) {
			params = new AbRequestParams();
		}
		Log.i("Post", params.getParamString());
		mAbHttpUtil.post(url, params, AbHttpResponseListener);
	}
    
    public static void PostJson(String url, final String JsonString,
    		AbStringHttpResponseListener abStringHttpResponseListener) {
    	AbJsonParams params = new AbJsonParams() {
    		@Override
    		public String getJson() {
    			return JsonString;
    		}
    	};
    	mAbHttpUtil.postJson(url, params, abStringHttpResponseListener);
    }
    
}
