/*
 * Carries a version check result: update time, description, version, two download addresses and
 * two flags, all kept as Strings with no parsing, so a missing value stays null and flags must be
 * compared as text.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

public class VersionCheck {

    //更新时间
    public String updateTime;
    //版本描述
    public String versionDescription;
    //最新版本
    public String version;
    //版本文件下载地址,中国
    public String versionFile;
    //版本文件下载地址,海外
    public String versionFileForeign;
    //是否必须更新
    public String updateforceUpdateFlag;
    //软件更新标志
    public String updateFlag;

    /**
     * Prints the fields in an order different from their declaration, each in quotes, so a null
     * value shows as 'null'.
     */
    @Override
    public String toString() {
        return "VersionCheck{" +
                "versionDescription='" + versionDescription + '\'' +
                ", updateforceUpdateFlag='" + updateforceUpdateFlag + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateFlag='" + updateFlag + '\'' +
                ", versionFile='" + versionFile + '\'' +
                ", version='" + version + '\'' +
                ", versionFileForeign='" + versionFileForeign + '\'' +
                '}';
    }
}
