/*
 * Carries one record as public fields: ids and device details (id, clientId, deviceUserId, sn,
 * mac), measureType, startTime and timeLen, and conclusion with conclusionStr. It also holds max,
 * min and avg oxygen and heart values, low-oxygen and reduction figures, and numbered oxUnusual
 * and prUnusual counters. The remaining fields are sleepDeep, sleepSober, sleepShallow, a
 * sleepValues string, attached files, category and model. The same type is the element of
 * SleepDownloadInfo.records, so downloaded pages arrive in this shape. Setters only assign, and
 * nothing here links one field to another.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

import java.util.List;

public class SleepUploadInfo {

    /**
     * id is the only field without a setter, so code filling it must assign the field directly.
     */
    public int id;
    public int clientId;
    public int deviceUserId;
    public String sn;
    public String mac;
    /**
     * measureType is a plain int, as in PagingInfo.Data, and this class places no limit on its
     * values.
     */
    public int measureType;
    /**
     * startTime is kept as text and never parsed here, while timeLen is a long; this class does
     * not set a unit for timeLen.
     */
    public String startTime;
    public long timeLen;
    /**
     * conclusion and conclusionStr are stored independently; setting one does not update the
     * other.
     */
    public int conclusion;
    public String conclusionStr;
    public int maxOxygen;
    public int minOxygen;
    public int avgOxygen;
    public int maxHeart;
    public int minHeart;
    public int avgHeart;
    public int lowOxygenTimelen;
    public int oxygenReduceTimes;
    /**
     * oxygenReduce and lowOxygenRate are floats, so fractions survive, whereas the neighbouring
     * counts and lengths are ints and hold whole numbers only.
     */
    public float oxygenReduce;
    public float lowOxygenRate;
    public int oxygeJudge;
    public int heartJudgeHigh;
    public int heartJudgeLow;
    /**
     * The numbered oxUnusual1 to oxUnusual5 and prUnusual1 to prUnusual3 are separate ints, not
     * arrays, so each has its own setter and its own toString entry.
     */
    public int oxUnusual1;
    public int oxUnusual2;
    public int oxUnusual3;
    public int oxUnusual4;
    public int oxUnusual5;
    public int prUnusual1;
    public int prUnusual2;
    public int prUnusual3;
    public int sleepDeep;
    public int sleepSober;
    public int sleepShallow;
    public int oxygenLowTotal;
    /**
     * sleepValues is one String that this class stores whole and never splits.
     */
    public String sleepValues;
    /**
     * files holds FileData entries, which carry the same id, fileSize, fileType, fileName and url
     * fields as FileUploadInfo but no timeLen.
     */
    public List<FileData> files;
    public int category;
    public String model;

    /**
     * Every setter below stores its argument unchanged; setTimeLen is the only one that takes a
     * long.
     */
    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setConclusion(int conclusion) {
        this.conclusion = conclusion;
    }

    public void setConclusionStr(String conclusionStr) {
        this.conclusionStr = conclusionStr;
    }

    public void setDeviceUserId(int deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    public void setHeartJudgeHigh(int heartJudgeHigh) {
        this.heartJudgeHigh = heartJudgeHigh;
    }

    public void setHeartJudgeLow(int heartJudgeLow) {
        this.heartJudgeLow = heartJudgeLow;
    }

    public void setLowOxygenRate(float lowOxygenRate) {
        this.lowOxygenRate = lowOxygenRate;
    }

    public void setLowOxygenTimelen(int lowOxygenTimelen) {
        this.lowOxygenTimelen = lowOxygenTimelen;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOxUnusual1(int oxUnusual1) {
        this.oxUnusual1 = oxUnusual1;
    }

    public void setOxUnusual2(int oxUnusual2) {
        this.oxUnusual2 = oxUnusual2;
    }

    public void setOxUnusual3(int oxUnusual3) {
        this.oxUnusual3 = oxUnusual3;
    }

    public void setOxUnusual4(int oxUnusual4) {
        this.oxUnusual4 = oxUnusual4;
    }

    public void setOxUnusual5(int oxUnusual5) {
        this.oxUnusual5 = oxUnusual5;
    }

    public void setOxygeJudge(int oxygeJudge) {
        this.oxygeJudge = oxygeJudge;
    }

    public void setOxygenLowTotal(int oxygenLowTotal) {
        this.oxygenLowTotal = oxygenLowTotal;
    }

    public void setOxygenReduce(float oxygenReduce) {
        this.oxygenReduce = oxygenReduce;
    }

    public void setOxygenReduceTimes(int oxygenReduceTimes) {
        this.oxygenReduceTimes = oxygenReduceTimes;
    }

    public void setPrUnusual1(int prUnusual1) {
        this.prUnusual1 = prUnusual1;
    }

    public void setPrUnusual2(int prUnusual2) {
        this.prUnusual2 = prUnusual2;
    }

    public void setPrUnusual3(int prUnusual3) {
        this.prUnusual3 = prUnusual3;
    }

    public void setSleepDeep(int sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public void setSleepShallow(int sleepShallow) {
        this.sleepShallow = sleepShallow;
    }

    public void setSleepSober(int sleepSober) {
        this.sleepSober = sleepSober;
    }

    public void setSleepValues(String sleepValues) {
        this.sleepValues = sleepValues;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    /**
     * FileData has public fields and no setters, so its values are written by direct assignment.
     */
    public static class FileData {

        public int id;
        public float fileSize;
        public String fileType;
        public String fileName;
        public String url;

        @Override
        public String toString() {
            // Null strings print as null within their quotes, and fileSize prints in float form,
            // for example 1024.0.
            return new StringBuilder("FileData{id=")
                    .append(id).append(", fileSize=")
                    .append(fileSize).append(", fileType='")
                    .append(fileType).append('\'')
                    .append(", fileName='").append(fileName).append('\'')
                    .append(", url='").append(url).append('\'')
                    .append('}')
                    .toString();
        }
    }

    @Override
    public String toString() {
        // Printed fields follow declaration order, with text fields in single quotes. files goes
        // through the List's toString, which calls FileData.toString on each element, and a null
        // list prints as null.
        return new StringBuilder("SleepUploadInfo{id=")
                .append(id).append(",clientId=")
                .append(clientId).append(", deviceUserId=")
                .append(deviceUserId).append(", sn='")
                .append(sn).append('\'')
                .append(", mac='").append(mac)
                .append('\'').append(", measureType=")
                .append(measureType).append(", startTime='")
                .append(startTime).append('\'')
                .append(", timeLen=").append(timeLen)
                .append(", conclusion=").append(conclusion)
                .append(", conclusionStr='")
                .append(conclusionStr).append('\'')
                .append(", maxOxygen=").append(maxOxygen)
                .append(", minOxygen=").append(minOxygen)
                .append(", avgOxygen=").append(avgOxygen)
                .append(", maxHeart=").append(maxHeart)
                .append(", minHeart=").append(minHeart)
                .append(", avgHeart=").append(avgHeart)
                .append(", lowOxygenTimelen=").append(lowOxygenTimelen)
                .append(", oxygenReduceTimes=").append(oxygenReduceTimes)
                .append(", oxygenReduce=").append(oxygenReduce)
                .append(", lowOxygenRate=").append(lowOxygenRate)
                .append(", oxygeJudge=").append(oxygeJudge)
                .append(", heartJudgeHigh=").append(heartJudgeHigh)
                .append(", heartJudgeLow=").append(heartJudgeLow)
                .append(", oxUnusual1=").append(oxUnusual1)
                .append(", oxUnusual2=").append(oxUnusual2)
                .append(", oxUnusual3=").append(oxUnusual3)
                .append(", oxUnusual4=").append(oxUnusual4)
                .append(", oxUnusual5=").append(oxUnusual5)
                .append(", prUnusual1=").append(prUnusual1)
                .append(", prUnusual2=").append(prUnusual2)
                .append(", prUnusual3=").append(prUnusual3)
                .append(", sleepDeep=").append(sleepDeep)
                .append(", sleepSober=").append(sleepSober)
                .append(", sleepShallow=").append(sleepShallow)
                .append(", oxygenLowTotal=").append(oxygenLowTotal)
                .append(", sleepValues='").append(sleepValues).append('\'')
                .append(", files=").append(files)
                .append('}')
                .toString();
    }
}
