/*
 * Generic response wrapper that adds a typed data payload, a method name and a message to Info's
 * code; isEmpty counts only a null payload as empty.
 */
package com.alderel.bean;

public class Result<T> extends Info {
    public T data;
    public String method;
    public String msg;

    public Result() {
        super();
    }

    public T getSingleItem() {
        return data;
    }

    public boolean isEmpty() {
        return data == null;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                " ,data=" + data +
                ", method='" + method + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
