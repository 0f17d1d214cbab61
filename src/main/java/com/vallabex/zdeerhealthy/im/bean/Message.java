/*
 * Plain data holder for one chat message. Every field has a getter and setter except files, whose
 * only writer is setFile.
 */
package com.vallabex.zdeerhealthy.im.bean;

import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message as posted to and paged from the server. messageType is "TXT", "AUDIO",
 * "IMAGE" or "VIDEO"; userType "SYS" marks a message from the service side. content holds the
 * text, or the local path / URL of the media; timeLen is the audio or video length in seconds.
 */
public class Message {

    private String messageType;
    private String content;
    private String userType;
    private int timeLen;
    /**
     * Stays null until setFile runs, and then holds a one-element list.
     */
    private List<FileUploadInfo> files;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public List<FileUploadInfo> getFiles() {
        return files;
    }

    /**
     * Attaches the uploaded file, replacing any file attached before.
     */
    public void setFile(FileUploadInfo file) {
        // A new list is made on each call, so a list taken earlier from getFiles is not changed
        // and still holds the old file.
        files = new ArrayList<>();
        files.add(file);
    }
}
