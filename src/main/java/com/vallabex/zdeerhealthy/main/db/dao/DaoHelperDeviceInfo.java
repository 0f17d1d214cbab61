/*
 * Keeps a table of known DeviceInfo rows with an ORMLite Dao. A device is inserted the first time
 * it is saved and updated after that. Unlike the user-scoped helpers here, nothing is filtered by
 * user, and getDevices returns all rows.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperDeviceInfo {

    public DBHelper dbHelper;
    public Dao<DeviceInfo, Integer> dao;

    public DaoHelperDeviceInfo(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            if (dbHelper.deviceInfoDao == null) {
                dbHelper.deviceInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), DeviceInfo.class);
            }
            dao = dbHelper.deviceInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveDevice(DeviceInfo deviceInfo) {
        try {

            // Loads all devices to choose between insert and update. contains relies on
            // DeviceInfo's equals, so what counts as the same device depends on that class.
            List<DeviceInfo> deviceInfos = getDevices();
            if(deviceInfos == null || deviceInfos.size()==0){
                dao.create(deviceInfo);
            } else if (!deviceInfos.contains(deviceInfo)) {
                dao.create(deviceInfo);
            } else{
                // update matches by the id field, so the object passed in must carry the id of the
                // stored row.
                dao.update(deviceInfo);
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DeviceInfo> getDevices(){
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        try {
            // On failure the empty list is returned, which saveDevice treats as "no devices" and
            // so takes the insert path.
            deviceInfos = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deviceInfos;
    }
}
