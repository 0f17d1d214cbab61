/*
 * Binder that carries a BaseBluetoothService reference, so a client bound in the same process can
 * reach the service object through getService.
 */
package app.ble.ipc;

import android.os.Binder;

import com.alderel.coreservice.BaseBluetoothService;

// 서비스 바인더
public class ServiceBinder extends Binder {
    public BaseBluetoothService service; //서비스

    // 서비스
    public ServiceBinder(BaseBluetoothService service) {
        this.service = service;
    }

    public BaseBluetoothService getService() {
        return service;
    }

}
