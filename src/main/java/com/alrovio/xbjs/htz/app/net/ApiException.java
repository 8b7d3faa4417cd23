/*
 * Turns any error from a request into one exception that carries a numeric code and a user-facing
 * Chinese message. handleException checks the error's type in a fixed order. An HTTP error keeps
 * its own status code, so codes under 1000 come from the server and 1000 to 1003 from this class.
 */
package com.alrovio.xbjs.htz.app.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A transport or parse failure turned into a code and a message to show.
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private final int code;

    /**
     * The original error is kept as the cause so its stack trace is not lost.
     */
    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A null argument fails every instanceof check and becomes UNKNOWN with no cause; any type not
     * listed also falls through to UNKNOWN.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            int httpCode = ((HttpException) e).code();
            // Example: a 502 reply gives code 502 and the message with 502 in the parentheses.
            return new ApiException(e, httpCode, "服务器异常(" + httpCode + ")，请稍后重试");
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR, "网络连接超时，请检查网络");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        } else {
            return new ApiException(e, UNKNOWN, "未知错误");
        }
    }
}
