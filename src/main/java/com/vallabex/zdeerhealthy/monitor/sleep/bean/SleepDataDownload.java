/*
 * Wraps a long timestamp and one page, a SleepDownloadInfo whose records are SleepUploadInfo
 * objects. Its fields are public, with getters only.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

public class SleepDataDownload {

    public long timestamp;
    public SleepDownloadInfo page;

    public SleepDownloadInfo getPage() {
        return page;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return new StringBuilder("SleepDataDownload{timestamp=")
                .append(timestamp)
                .append(", page=").append(page)
                .append('}')
                .toString();
    }
}
