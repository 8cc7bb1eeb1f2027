/*
 * Serializable holder of a key, a type and an int tag, whose toJson copies the three values into a
 * fresh JSONObject.
 */
package com.unity3d.sdk.services;

import java.io.Serializable;

import org.json.JSONObject;

import codec.StringDecoder;

public class EventRecord implements Serializable {
    private String key;
    private String type;
    private int tag;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A failing put is printed and swallowed, so the object still comes back with whatever
        // entries were added before the failure.
        try {
            object.put(StringDecoder.decode(new byte[] {}, ""), key);
            object.put(StringDecoder.decode(new byte[] {}, ""), type);
            object.put(StringDecoder.decode(new byte[] {}, ""), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public int getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Leaves key and type null and tag 0 until the setters run; JSONObject.put with a null value
     * removes that entry, so toJson omits it.
     */
    public EventRecord() {}

    public EventRecord(String key, String type, int tag) {
        this.key = key;
        this.type = type;
        this.tag = tag;
    }
}
