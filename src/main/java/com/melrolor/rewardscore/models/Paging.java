/*
 * Mutable count-and-offset pair in which only the offset can change after construction, e.g.
 * keeping count 20 while moving from offset 0 to 20.
 */
package com.melrolor.rewardscore.models;

/**
 * A page of a list: sent as the page asked for, answered with the offset and the number of items
 * returned.
 */
public class Paging {

    private int count;
    private int offset;

    public Paging(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
