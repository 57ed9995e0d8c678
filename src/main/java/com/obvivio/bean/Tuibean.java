package com.obvivio.bean;

/**
 * Gson shape of the sendmode reply: result is the text shown to the user.
 */
public class Tuibean {

    private String result;

    public String getResult() {
        return result;
    }
}
