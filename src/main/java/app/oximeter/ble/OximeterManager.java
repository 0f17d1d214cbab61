/*
 * Connects to an oximeter over two separate links. slowConnect binds BaseBluetoothService through
 * ServiceStarter. Its bind callback stores bluetoothService and calls connectDevice, which picks a
 * parser from the device name; recording and writeData then use that link. quickConnect and init
 * bind BluetoothLeService, which connects on bind and serves sendPacket, sendRaw, close and the
 * measuring calls. Both paths read the shared device field, so it must be set before a bind
 * completes.
 */
package app.oximeter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.alderel.ble.BluetoothLeService;
import com.alderel.coreservice.BaseBluetoothService;

import app.ble.ipc.ServiceCallback;
import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import protocol.DataListener;
import protocol.Marker;
import protocol.Protocol;
import protocol.ProtocolV1;
import protocol.ProtocolV2;
import protocol.ProtocolV3;

import java.io.File;
import java.io.IOException;

public class OximeterManager {

    /**
     * Created lazily by getInstance; later calls return it whatever context they pass.
     */
    public static OximeterManager instance = null;
    public Context context;
    public BluetoothDevice device;
    public BluetoothLeService leService;

    public BaseBluetoothService bluetoothService;

    public DataListener dataListener;
    public Marker connectCallback;

    public String filePath;

    public boolean connected = false;
    /**
     * Main-looper handler, so timeoutTask and its failure callback run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ServiceCallback statusListener = new OximeterCallback();

    /**
     * The service's listener; the service reaches this manager through getManager.
     */
    public class OximeterCallback implements ServiceCallback {
        public OximeterManager getManager() {
            return OximeterManager.this;
        }

        /**
         * Every status goes to dataListener; status 8 is also reported to connectCallback as a
         * failure, the same call timeoutTask makes.
         */
        @Override
        public void onStatusChanged(int status) {
            if (dataListener != null) {
                dataListener.onIndex(status);
            }
            if (connectCallback != null && status == 8) {
                connectCallback.onConnectFailed(true);
            }
        }
    }
    public ServiceStarter serviceStarter;
    public OxygenBean configHelper;

    /**
     * Needs filePath from prepareFile; does nothing until the service bind has set
     * bluetoothService.
     */
    public void startRecording() {
        if (bluetoothService == null) {
            return;
        }
        bluetoothService.setSavePath(filePath);
        bluetoothService.startRecord();
    }


    public void stopRecording() {
        if (bluetoothService != null) {
            bluetoothService.stopRecording();
        }else {
            Log.w("ArtOximeter"," stopRecording || you have not connected or you have been invoke the destroy method");
        }
    }

    /**
     * Cancelling timeoutTask first stops a late failure report after a deliberate disconnect;
     * leService is left connected.
     */
    public void disconnect() {
        handler.removeCallbacks(timeoutTask);
        if (bluetoothService != null) {
            bluetoothService.disconnect();
        }
        connected = false;
        device = null;
    }

    /**
     * Closes the link that quickConnect opened through BluetoothLeService.
     */
    public void close() {
        if (leService != null) {
            leService.disconnect();
            leService.closeGatt();
        }
    }

    /**
     * Posted 30000 ms ahead by slowConnect; reports failure only if connected is still false when
     * it runs.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                if (connectCallback != null) {
                    connectCallback.onConnectFailed(true);
                }
            }
        }
    };



    public static OximeterManager getInstance(Context context) {

        if (instance == null){
            instance = new OximeterManager(context);
        }
        return instance;
    }




    /**
     * Starts the service without binding it; slowConnect binds, and onConnected then calls
     * connectDevice for the device slowConnect stored.
     */
    public OximeterManager(Context context){
        this.context = context.getApplicationContext();

        BluetoothAdapter.getDefaultAdapter();
        serviceStarter = new ServiceStarter(context.getApplicationContext(), statusListener, new ServiceStarter.ConnectListener() {
            @Override
            public void onConnected(BaseBluetoothService service) {
                bluetoothService = service;
                Log.e("<-------->","发起连接");
                connectDevice();
            }

            @Override
            public void onDisconnected() {
                bluetoothService = null;
            }
        });
        serviceStarter.start();
    }

    /**
     * Requires bluetoothService to be set. A detectDeviceType result of 1 or 6 selects ProtocolV1,
     * 2 selects ProtocolV2 and 3 selects ProtocolV3. Any other result, or a missing device or
     * name, leaves protocol null, and that null still goes to setParser before the same
     * connectDevice call.
     */
    public final void connectDevice() {
        Log.e("<-------->","蓝牙连接中");
        bluetoothService.setListener(statusListener);
        Protocol protocol = null;
        if (device != null && device.getName() != null) {
            if (PacketBuffer.detectDeviceType(device.getName()) == 1 || PacketBuffer.detectDeviceType(device.getName()) == 6) {
                protocol = new ProtocolV1();

                device.getName();
            } else if (PacketBuffer.detectDeviceType(device.getName()) == 3) {
                protocol = new ProtocolV3();

                device.getName();
            } else if (PacketBuffer.detectDeviceType(device.getName()) == 2) {
                protocol = new ProtocolV2();

                device.getName();
            }
        }
        bluetoothService.setParser(protocol);
        if (protocol instanceof ProtocolV1) {
            bluetoothService.connectDevice(device);
        } else {
            bluetoothService.connectDevice(device);
        }
    }

    /**
     * Writes the checksum into the caller's array in place, so the array needs at least one byte.
     * Signed byte sums masked with 0xFF give the unsigned low 8 bits: 0x80 and 0x90 add to -240,
     * and -240 & 0xFF is 0x10, as is (128 + 144) mod 256.
     */
    public void sendPacket(byte[] arrayCMD) {
        // 从第3个字节到倒数第2个字节求和，低8位写入最后一个字节作为校验
        int sum = 0;
        for (int i = 2; i < arrayCMD.length - 1; i++) {
            sum += arrayCMD[i];
        }
        sum = sum & 0xFF;
        arrayCMD[arrayCMD.length - 1] = (byte) sum;
        if (leService != null) {
            leService.writeData(arrayCMD);
        }
    }

    /**
     * Sends the bytes as given, with no checksum.
     */
    public void sendRaw(byte[] cmd) {
        if (leService != null) {
            leService.writeData(cmd);
        }
    }



    public LeServiceConnection serviceConn;

    /**
     * initialize runs before connect, and connect uses whatever device holds when the bind
     * completes.
     */
    public class LeServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName serviceName, IBinder service) {
            leService = ((BluetoothLeService.LocalBinder) service).getService();
            leService.initialize();
            leService.connect(device);
        }

        @Override
        public void onServiceDisconnected(ComponentName serviceName) {
            leService = null;
        }

    }


    public void setConnectListener(Marker connectCallback) {
        this.connectCallback = connectCallback;
    }

    /**
     * Connects through BaseBluetoothService, binding it first if it is not bound yet; a failure
     * is reported if no data has come in 30 s.
     */
    public void slowConnect(BluetoothDevice bluetoothDevice) {
        device = bluetoothDevice;
        // Removing first keeps a single timeout pending across repeated calls.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 30000L);
        if (bluetoothService == null) {
            context.bindService(new Intent(context, BaseBluetoothService.class), serviceStarter.connection, Context.BIND_AUTO_CREATE);
        } else {
            connectDevice();
        }
    }

    /**
     * Binds BluetoothLeService ahead of any connection, so leService is set once it is bound;
     * with no device chosen yet, the bound service connects to nothing.
     */
    public void init() {
        // The guard stops init from binding twice; quickConnect skips it and binds anew on each
        // call.
        if (serviceConn == null) {
            serviceConn = new LeServiceConnection();
            context.bindService(new Intent(context, BluetoothLeService.class), serviceConn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Cancels a slowConnect timeout and posts none, so this path has no 30 s failure report;
     * connecting waits for the bind callback.
     */
    public void quickConnect(BluetoothDevice bluetoothDevice) {
        Log.e("<-------->","开始快速连接设备");
        handler.removeCallbacks(timeoutTask);
        device = bluetoothDevice;
        final Intent bindIntent = new Intent(context, BluetoothLeService.class);
        serviceConn = new LeServiceConnection();
        context.bindService(bindIntent, serviceConn, Context.BIND_AUTO_CREATE);
    }


    /**
     * Both measuring calls drop or reopen the leService link to the stored device, and do nothing
     * before the bind.
     */
    public void stopMeasuring(){
        if (leService == null) {
            return;
        }
        leService.disconnect();
    }

    public void startMeasuring(){
        if (leService == null) {
            return;
        }
        leService.connect(device);
    }


    /**
     * filePath is kept even when creating the file fails, as the IOException is only printed;
     * existing folders and files are left as they are.
     */
    public void prepareFile(String path) {

        File file = new File(path);
        filePath = path;
        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the BaseBluetoothService link, unlike sendRaw; ignored before that service is bound.
     */
    public void writeData(byte[] data) {
        if (bluetoothService == null) {
            return;
        }
        bluetoothService.writeData(data);
    }

}
