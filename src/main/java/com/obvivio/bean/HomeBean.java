package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the getdatastream reply: rcode ("0" = ok) and datastream[], each with its
 * readings in values[] (value is the raw text, possibly zero-padded).
 */
public class HomeBean {

    private String rcode;
    private List<DatastreamBean> datastream;

    public String getRcode() {
        return rcode;
    }

    public List<DatastreamBean> getDatastream() {
        return datastream;
    }

    public static class DatastreamBean {

        private List<ValuesBean> values;

        public List<ValuesBean> getValues() {
            return values;
        }

        public static class ValuesBean {

            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
