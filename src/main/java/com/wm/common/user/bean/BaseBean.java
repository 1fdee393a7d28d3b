/*
 * Plain mutable envelope that the reply beans extend. Every field starts at its Java default
 * (false, 0 or null), so a reply that leaves out a field reads as not successful, status code 0 or
 * no message.
 */
package com.wm.common.user.bean;

/** The envelope of every SDK server reply: whether it succeeded, its status code, message and time. */
public class BaseBean {

    private boolean succ;
    private int statusCode;
    private String msg;
    private long time;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
