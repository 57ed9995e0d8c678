// Stand-in for the forum service: the callback that receives an API call's answer.
package com.mob.bbssdk;

public interface APICallback<T> {

    void onSuccess(API api, int action, T result);

    void onError(API api, int action, int errorCode, Throwable details);
}
