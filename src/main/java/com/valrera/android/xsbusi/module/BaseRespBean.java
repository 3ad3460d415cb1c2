package com.valrera.android.xsbusi.module;

/**
 * The game server's answer: code 0 is success, any other code is a server error told in msg.
 */
public class BaseRespBean {
    public int code;
    public String msg;
}
