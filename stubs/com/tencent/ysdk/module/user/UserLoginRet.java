package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's login answer.
 */
public class UserLoginRet {
    public int flag;
    public String pf;
    public int platform;
    public String token;
    public String open_id;
    public String nick_name;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }
}
