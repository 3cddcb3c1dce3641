package com.raldezo.robot58.model;

/**
 * Every API reply: {"code":0,"msg":"","result":...}. A code other than 0 is a refusal, msg says why.
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    public T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
