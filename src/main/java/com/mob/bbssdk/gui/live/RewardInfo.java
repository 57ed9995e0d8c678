/*
 * Holds the details of one reward payment as string fields set through plain getters and setters,
 * and getInfo flattens them into a key/value map. The object is Serializable, so it can be passed
 * between Android components.
 */
package com.mob.bbssdk.gui.live;

import com.mob.bbssdk.gui.views.MainView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RewardInfo implements Serializable {

    private String rewardtype;
    private String paytype;
    private String contentid;
    private String payamt;
    private String authortel;
    private String payorderid;

    public String getRewardtype() {
        return rewardtype;
    }

    public void setRewardtype(String rewardtype) {
        this.rewardtype = rewardtype;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPayamt() {
        return payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt;
    }

    public String getAuthortel() {
        return authortel;
    }

    public void setAuthortel(String authortel) {
        this.authortel = authortel;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    /**
     * Builds a new map on each call under seven fixed keys. rewardtel is not a field of this
     * object: it is read from the static MainView.userTel at the moment of the call. Fields that
     * were never set go in as null values, which HashMap accepts.
     */
    public  Map<String,String> getInfo(){
        Map<String,String> info=new HashMap<String,String>();
        info.put("rewardtype",rewardtype);
        info.put("rewardtel", MainView.userTel);
        info.put("paytype",paytype);
        info.put("contentid",contentid);
        info.put("payamt",payamt);
        info.put("authortel",authortel);
        info.put("payorderid",payorderid);
        return info;
    }
}
