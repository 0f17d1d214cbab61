/*
 * Holds one page of results: records is the list of SleepUploadInfo entries, and total and size
 * are ints stored as given. Nothing here ties size to records.size(). toString prints records
 * first.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

import java.util.List;

public class SleepDownloadInfo {

    public int total;
    public int size;
    public List<SleepUploadInfo> records;

    public List<SleepUploadInfo> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return new StringBuilder("SleepDownloadInfo{records=").
                append(records)
                .append(", total=")
                .append(total)
                .append(", size=")
                .append(size)
                .append('}')
                .toString();
    }
}
