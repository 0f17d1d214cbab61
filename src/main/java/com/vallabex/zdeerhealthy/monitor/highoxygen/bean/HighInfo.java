/*
 * Holds one measurement record: device and user identifiers, start time and duration, min, max and
 * average oxygen and heart rate, JSON text for the measured series, training mode, altitude and
 * place, a list of attachments and some tip codes. Every field is public, and each one except id
 * also has a setter that only assigns the value. toString writes out each field, including the
 * attachment list through FileData.toString.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.bean;

import java.util.List;

public class HighInfo {
    /**
     * id has no setter, so it can be written only through the public field.
     */
    public int id;
    public int clientId;
    public int deviceUserId;
    public String sn;
    public String mac;
    public String model;
    public int category;
    public String startTime;          //檢測的时间
    public long timeLen;
    public int maxOxygen;             //最大血氧
    public int minOxygen;
    public int avgOxygen;
    public int maxHeart;              //最大心率
    public int minHeart;
    public int avgHeart;
    /**
     * These series fields keep JSON as plain strings. Nothing in this class parses or checks them.
     */
    public String heartJson;
    public String oxygeJson;
    public String heartJsonNeed;
    public String oxygeJsonNeed;
    public String piJson;
    public int trainingMode;
    public int altitude;              //海拔
    /**
     * The coordinates are Java doubles, so they stay 0.0 if never set, which looks the same as a
     * real position at 0,0.
     */
    public double longitude;
    public double latitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public List<FileData> files;      //附件列表
    /**
     * The tip fields are plain int codes. This class gives them no meaning and leaves them at 0 if
     * never set.
     */
    public int spo2Tips;
    public int prTipsBig;
    public int prTipsSmall;

    /**
     * The setters do no checks, so nulls and negative numbers are stored as given.
     */
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setDeviceUserId(int deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setHeartJson(String heartJson) {
        this.heartJson = heartJson;
    }

    public void setOxygeJson(String oxygeJson) {
        this.oxygeJson = oxygeJson;
    }

    public void setHeartJsonNeed(String heartJsonNeed) {
        this.heartJsonNeed = heartJsonNeed;
    }

    public void setOxygeJsonNeed(String oxygeJsonNeed) {
        this.oxygeJsonNeed = oxygeJsonNeed;
    }

    public void setPiJson(String piJson) {
        this.piJson = piJson;
    }

    public void setTrainingMode(int trainingMode) {
        this.trainingMode = trainingMode;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    public void setSpo2Tips(int spo2Tips) {
        this.spo2Tips = spo2Tips;
    }

    public void setPrTipsBig(int prTipsBig) {
        this.prTipsBig = prTipsBig;
    }

    public void setPrTipsSmall(int prTipsSmall) {
        this.prTipsSmall = prTipsSmall;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, so a missing sn prints as
        // sn='null'. The files list prints through List.toString, and a null list prints as
        // files=null.
        return new StringBuilder().append("HighInfo{").append("id=").append(id).append(", clientId=").append(clientId).append(", deviceUserId=").append(deviceUserId).append(", sn='").append(sn).append('\'').append(", mac='").append(mac).append('\'').append(", model='").append(model).append('\'').append(", category=").append(category).append(", startTime='").append(startTime).append('\'').append(", timeLen=").append(timeLen).append(", maxOxygen=").append(maxOxygen).append(", minOxygen=").append(minOxygen).append(", avgOxygen=").append(avgOxygen).append(", maxHeart=").append(maxHeart).append(", minHeart=").append(minHeart).append(", avgHeart=").append(avgHeart).append(", heartJson='").append(heartJson).append('\'').append(", oxygeJson='").append(oxygeJson).append('\'').append(", heartJsonNeed='").append(heartJsonNeed).append('\'').append(", oxygeJsonNeed='").append(oxygeJsonNeed).append('\'').append(", piJson='").append(piJson).append('\'').append(", trainingMode=").append(trainingMode).append(", altitude=").append(altitude).append(", longitude=").append(longitude).append(", latitude=").append(latitude).append(", country='").append(country).append('\'').append(", province='").append(province).append('\'').append(", city='").append(city).append('\'').append(", district='").append(district).append('\'').append(", files=").append(files).append(", spo2Tips=").append(spo2Tips).append(", prTipsBig=").append(prTipsBig).append(", prTipsSmall=").append(prTipsSmall).append('}').toString();
    }

    /**
     * Details of one attachment: id, size, type, name and url. fileSize is a float, and its unit
     * is not defined by this class.
     */
    public static class FileData {
        public int id;
        public float fileSize;
        public String fileType;
        public String fileName;
        public String url;

        @Override
        public String toString() {
            // Prints in the same way as the outer toString, with string fields in single quotes,
            // for example fileType='null' when the type is missing.
            return new StringBuilder().append("FileData{").append("id=").append(id).append(", fileSize=").append(fileSize).append(", fileType='").append(fileType).append('\'').append(", fileName='").append(fileName).append('\'').append(", url='").append(url).append('\'').append('}').toString();
        }
    }
}
