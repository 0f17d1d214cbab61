/*
 * Plain holder: the constructor sets all three public fields, which remain writable afterwards.
 */
package com.vallabex.zdeerhealthy.im.bean;

/**
 * One entry of the chat input's "more" grid: an action type code, its icon and its label.
 */
public class MoreClickBean {

    public int type;
    public int imgId;
    public String text;

    public MoreClickBean(int type, int imgId, String text) {
        this.type = type;
        this.imgId = imgId;
        this.text = text;
    }
}
