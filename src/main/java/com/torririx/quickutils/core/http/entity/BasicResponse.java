package com.torririx.quickutils.core.http.entity;

/**
 * Common envelope of every server answer: {"code":"200","msg":"","data":...}. Code "200" is a
 * success and "401" asks for a new login; any other code is a failure described by msg.
 */
public class BasicResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public boolean isNeedLogin() {
        return "401".equals(code);
    }
}
