// Replacement of AndBase (com.ab) HTTP: base callback of a request; AbHttpUtil calls each method
// on the main thread.
package com.ab.http;

public abstract class AbHttpResponseListener {

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFailure(int statusCode, String content, Throwable error);
}
