package cn.com.evnelin.model;

/** Envelope of every server answer: code 0 = ok, otherwise msg says why. */
public class CommonResponse<T> {
    public int code;
    public String msg;
    public T data;
}
