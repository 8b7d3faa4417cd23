package com.alrovio.xbjs.htz.app.model;

/**
 * The envelope of every reply: {"code":0,"msg":"","data":{...}}. code 0 is success, 201/202 an
 * expired session, anything else an error whose text is msg (see ResponseObserver).
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
