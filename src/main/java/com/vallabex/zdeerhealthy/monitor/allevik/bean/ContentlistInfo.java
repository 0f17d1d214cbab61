/*
 * Holds one content item (id, text, link, type, image and title) as public fields, and toString
 * prints every field for logging.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

/**
 * 科普 bean
 *
 */
public class ContentlistInfo {
    public int id;
    public String content;
    public String contentUrl;
    public String contentType;
    public String img;
    public String title;

    @Override
    public String toString() {
        return "ContentlistInfo{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", contentType='" + contentType + '\'' +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
