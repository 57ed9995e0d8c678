// Stand-in for the forum service: hands out one instance of each API class.
package com.mob.bbssdk;

import java.util.HashMap;
import java.util.Map;

public class BBSSDK {

    private static final Map<Class<?>, API> apis = new HashMap<Class<?>, API>();

    public static synchronized <T extends API> T getApi(Class<T> type) {
        API api = apis.get(type);
        if (api == null) {
            try {
                api = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("No forum API " + type.getName(), e);
            }
            apis.put(type, api);
        }
        return type.cast(api);
    }
}
