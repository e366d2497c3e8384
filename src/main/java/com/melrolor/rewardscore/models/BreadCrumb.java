/*
 * Read-only holder of an event's type and time; no constructor or setter assigns its fields.
 */
package com.melrolor.rewardscore.models;

/**
 * A recorded app event, kept until it is sent. timestamp is epoch seconds.
 */
public class BreadCrumb {

    private String type;
    private long timestamp;

    public String getType() {
        return type;
    }

    public long getTimeStamp() {
        return timestamp;
    }
}
