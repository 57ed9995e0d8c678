package com.obvivio.bean;

/**
 * Gson shape of the modecontrol reply: rcode ("1" = ok) and the message text in rtip.
 */
public class Setmode {

    private String rcode;
    private String rtip;

    public String getRcode() {
        return rcode;
    }

    public String getRtip() {
        return rtip;
    }
}
