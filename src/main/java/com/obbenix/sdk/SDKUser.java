/*
 * Plain public fields. The tests show openKey holding payToken after a QQ login and accessToken
 * after a WeiXin one, while unset fields reach the game as null.
 */
package com.obbenix.sdk;

/**
 * A logged-in user, as handed to the game by OnLoginSuccess_SG.
 */
public class SDKUser {
    public String appID;
    public String appKey;
    public String pf;
    public String openID;
    public String accessToken;
    public String refreshToken;
    public String payToken;
    public String pfKey;
    public String openKey;
    public String nickName;
}
