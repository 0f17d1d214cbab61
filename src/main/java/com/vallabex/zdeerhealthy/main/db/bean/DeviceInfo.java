/*
 * Maps one stored device row through ORMLite: a generated integer key plus the owning user id,
 * Bluetooth name, MAC, status flag and type. The no-argument constructor lets ORMLite build empty
 * instances to fill from query results. The five-argument constructor leaves id at 0 so the
 * library can assign it on insert. Equality and hashing depend on the MAC alone, so two objects
 * from different rows with the same MAC count as one device in sets and maps.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

//设备表
@DatabaseTable
public class DeviceInfo
{
    /**
     * Assigned by the database on insert; stays 0 on objects that were never saved.
     */
    @DatabaseField(generatedId = true)
    public int id ;

    @DatabaseField
    public int user_id;         //用户id，

    @DatabaseField
    public String DeviceName;  // 蓝牙名

    @DatabaseField
    public String DeviceMac;

    @DatabaseField
    public int DeviceStatu;             //是否活动状态

    @DatabaseField
    public int DeviceType;

    public DeviceInfo()
    {
    }

    public DeviceInfo(int user_id, String DeviceName, String DeviceMac, int DeviceStatu, int DeviceType)
    {
        this.user_id = user_id;
        this.DeviceName = DeviceName;
        this.DeviceMac = DeviceMac;
        this.DeviceStatu = DeviceStatu;
        this.DeviceType = DeviceType;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof DeviceInfo))
            return false;

        DeviceInfo value = (DeviceInfo) o;
        return this.DeviceMac.equals(value.DeviceMac);
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(DeviceMac);
    }

    public int getUser_id()
    {
        return user_id;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public String getDeviceName()
    {
        return DeviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.DeviceName = deviceName;
    }

    public String getDeviceMac()
    {
        return DeviceMac;
    }

    public void setDeviceMac(String deviceMac)
    {
        this.DeviceMac = deviceMac;
    }

    public int getDeviceStatu()
    {
        return DeviceStatu;
    }

    public void setDeviceStatu(int deviceStatu)
    {
        this.DeviceStatu = deviceStatu;
    }


    public int getDeviceType()
    {
        return DeviceType;
    }

    public void setDeviceType(int deviceType)
    {
        DeviceType = deviceType;
    }


    /**
     * The id is left out, so two rows differing only in id print identically.
     */
    @Override
    public String toString()
    {
        return "DeviceInfo{" +
                "user_id=" + user_id +
                ", DeviceName='" + DeviceName + '\'' +
                ", DeviceMac='" + DeviceMac + '\'' +
                ", DeviceStatu='" + DeviceStatu + '\'' +
                ", DeviceType=" + DeviceType +
                '}';
    }
}
