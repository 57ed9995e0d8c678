// Replacement of AndBase (com.ab) HTTP: callback that receives the reply body as a String.
package com.ab.http;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);
}
