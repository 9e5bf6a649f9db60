/*
 * A plain data holder with no checks: strings start null and ints zero until set. Note the mixed
 * types, with zoneID and rmbYuan as ints while timestamp is a string.
 */
package com.obbenix.sdk;

/**
 * One charge request of the game, as Charge_GS hands it to the channel.
 */
public class SDKOrder {
    public String platform;
    public int zoneID;
    public int rmbYuan;
    public String productName;
    public String productID;
    public String gameUserID;
    public String gameUserName;
    public String sdkUserID;
    public String gameOrderID;
    public String tokenID;
    public String orderToken;
    public String timestamp;
    public int balance;
    public int vip;
    public int level;
    public String faction;
    public String serverName;
}
