package com.alrovio.xbjs.htz.app.util;

import com.alrovio.xbjs.htz.app.BuildConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * Signature of a request: the key=value pairs sorted by key and joined with "&", followed by
     * the app secret, as an upper-case MD5 hex string.
     */
    public static String sign(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append(BuildConfig.SECRET);
        return AppUtil.string2MD5(sb.toString()).toUpperCase();
    }
}
