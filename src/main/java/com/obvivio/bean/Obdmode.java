package com.obvivio.bean;

/**
 * Gson shape of the currentmode reply: rcode ("1" = ok) and the current mode in rtip.
 */
public class Obdmode {

    private String rcode;
    private String rtip;

    public String getRcode() {
        return rcode;
    }

    public String getRtip() {
        return rtip;
    }
}
