/*
 * Read-only page holder with getters only. records may be null and total 0 if nothing filled them.
 */
package com.vallabex.zdeerhealthy.im.bean;

import java.util.List;

/**
 * One page of a paged server list: the records of the page and the total count over all pages.
 */
public class ListInfoAll<T> {

    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
