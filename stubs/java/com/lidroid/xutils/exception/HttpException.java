// Replacement of xUtils: the failure handed to RequestCallBack.onFailure (network error or HTTP status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status code, or 0 when no reply arrived. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
