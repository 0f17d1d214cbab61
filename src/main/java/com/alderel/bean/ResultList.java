/*
 * A Result whose payload is a list; getFirstItem returns element 0, or null when the list is null
 * or empty.
 */
package com.alderel.bean;

import java.util.List;

public class ResultList<T> extends Result<List<T>> {

    /**
     * 返回第一个条目
     *
     * @return 第一个条目
     */
    public T getFirstItem() {
        if (this.data == null) return null;
        List<T> data = this.data;
        return !data.isEmpty() ? data.get(0) : null;
    }

    @Override
    public boolean isEmpty() {
        return data == null ? false : data.isEmpty();
    }
}
