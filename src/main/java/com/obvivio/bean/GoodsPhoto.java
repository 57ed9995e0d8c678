package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the goods picture reply: data[] with one thumbnail path each.
 */
public class GoodsPhoto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String goodsThumbs;

        public String getGoodsThumbs() {
            return goodsThumbs;
        }
    }
}
