package com.tencent.ysdk.module.user;

import java.util.Vector;

/**
 * Stand-in for YSDK's relation answer.
 */
public class UserRelationRet {
    public int flag;
    public String msg;
    public int platform;
    public Vector<PersonInfo> persons;
}
