/*
 * Describes a paged query: pageNum and pageSize select the page, and the nested Data carries the
 * filter values. Those are start and end strings, a mac, a nullable Integer clientId and an int
 * measureType. All fields are public, with setters that only assign. toString embeds Data's own
 * toString output, or null when data is unset.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

public class PagingInfo {

    public int pageNum;
    public int pageSize;
    public Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return new StringBuilder("PagingInfo{pageNum=")
                .append(pageNum)
                .append(", pageSize=")
                .append(pageSize)
                .append(", data=")
                .append(data)
                .append('}')
                .toString();
    }

    public static class Data {
        /**
         * start and end are plain strings; this class checks neither their format nor their order.
         */
        public String start;
        public String end;
        public String mac;
        /**
         * clientId is a boxed Integer, so it can stay null, unlike measureType, which defaults to
         * 0.
         */
        public Integer clientId;
        public int measureType;

        public void setClientId(Integer clientId) {
            this.clientId = clientId;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMeasureType(int measureType) {
            this.measureType = measureType;
        }

        public void setStart(String start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return new StringBuilder("Data{start='")
                    .append(start)
                    .append('\'')
                    .append(", end='")
                    .append(end)
                    .append('\'')
                    .append(", mac='")
                    .append(mac)
                    .append('\'')
                    .append(", clientId=")
                    .append(clientId)
                    .append('}')
                    .toString();
        }
    }
}
