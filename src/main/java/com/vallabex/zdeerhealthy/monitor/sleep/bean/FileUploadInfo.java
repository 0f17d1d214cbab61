/*
 * Holds one file's metadata: an id, a float size, a type, a name, a url string and an int time
 * length. Each is a private field behind a plain getter and setter that neither validates nor
 * converts its value. toString prints every field in declaration order and puts fileType, fileName
 * and url in single quotes.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

public class FileUploadInfo {

    private int id;
    /**
     * fileSize is a float, so a fractional size is kept; no unit is fixed by this class.
     */
    private float fileSize;
    private String fileType;
    private String fileName;
    private String url;
    private int timeLen;

    public String getFileName() {
        return fileName;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // A null text field prints as the word null inside its quotes, for example
        // fileName='null', because StringBuilder.append writes null that way.
        return new StringBuilder("FileUploadInfo{id=")
                .append(id)
                .append(", fileSize=")
                .append(fileSize)
                .append(", fileType='").append(fileType)
                .append('\'')
                .append(", fileName='")
                .append(fileName)
                .append('\'')
                .append(", url='")
                .append(url)
                .append('\'')
                .append(", timeLen=")
                .append(timeLen)
                .append('}')
                .toString();
    }
}
