/*
 * Values go in unescaped, so callers must keep ':' and ';' out of keys and values. A null value
 * appends the text null, as in "appKey:null;", and Add("tips", "") gives "tips:;".
 */
package com.obbenix.sdk;

/**
 * Builds the content of a message to the game: each pair as "key:value;", in the order added.
 */
public class SDKStringBuilder {
    private StringBuilder builder_ = new StringBuilder();

    public void Add(String key, String value){
        builder_.append(key).append(":").append(value).append(";");
    }

    public void Add(String key, int value){
        Add(key, String.valueOf(value));
    }

    public String GetContent(){
        return builder_.toString();
    }
}
