/*
 * A plain data holder; only balance is created up front, so code can write or read role.balance
 * fields without a null check, as the tests' Probe reads role.balance.balancename.
 */
package com.obbenix.sdk;

/**
 * The game's role, as SendRole_GS hands it to the channel.
 */
public class SDKRole {
    public static class Balance {
        public int balanceid;
        public String balancename;
        public int balancenum;
    }

    public String type;
    public int zoneid;
    public String zonename;
    /**
     * A long, unlike zoneid; SendRole_GS with 99L reaches YSDK as the text 99.
     */
    public long roleid;
    public String rolename;
    public String professionid;
    public String profession;
    public String gender;
    public int rolelevel;
    public int power;
    public int vip;
    public Balance balance = new Balance();
    public int partyid;
    public String partyname;
    public int partyroleid;
    public String partyrolename;
}
