package com.obvivio.bean;

/**
 * Gson shape of the geterrorcountbytel reply: response is the fault-code count (0 until set).
 */
public class ShouyeGuzhangma {

    private int response;

    public int getResponse() {
        return response;
    }
}
