package com.dorsario.lock.library.firmware;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.digest.Conversion;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FwUpgradeHelper {
    private static final String TAG = "FwUpgradeHelper";
    public Map<String, File> mBinFiles = new HashMap<String, File>();


    private BluetoothGattService mOadService;
    private BluetoothGattService mConnControlService;
    private List<BluetoothGattCharacteristic> mCharListOad;
    private List<BluetoothGattCharacteristic> mCharListCc;

    private BluetoothGattCharacteristic mCharIdentify           = null;
    private BluetoothGattCharacteristic mCharBlock              = null;
    private BluetoothGattCharacteristic mCharConnReq            = null;
    private BluetoothGattCharacteristic mCharConnIdentify       = null;

    // OAD buffer
    private final static int FILE_BUFFER_SIZE   = 0x40000; // 256k
    private final byte[] mFileBuffer = new byte[FILE_BUFFER_SIZE];


    // OAD buffer size
    private final static int OAD_BUFFER_SIZE = 2 + FwUpgradeHelper.OAD_BLOCK_SIZE;

    private final byte[] mOadBuffer = new byte[OAD_BUFFER_SIZE];

    private MyReceiver mReceiver;
    private ServiceConnection mServiceConnection;
    // OAD parameters
    private ImgHdr mFileImgHdr = new ImgHdr();
    private ImgHdr mTargImgHdr = new ImgHdr();

    private IntentFilter mIntentFilter;

    // OAD constants

    // The size of a OAD ImgHdr_t, defined in oad_target.h
    private final static int OAD_IMG_HDR_SIZE = 8;
    // The size of a OAD block, defined in oad_target.h
    private final static int OAD_BLOCK_SIZE = 16;
    private final static int HAL_FLASH_WORD_SIZE = 4;

    // variables
    private Activity mActivity;
    private Timer mTimer = null; // Progress timer
    private ProgInfo mProgInfo = new ProgInfo(); // Programming information
    private TimerTask mTimerTask = null;
    private boolean mServiceOk = false;
    private boolean mProgramming = false;
    private boolean mIsReceiving;
    private BluetoothLeService mLeService;

    private final FwUpgradeHelperCallBack mCallBack;
    private final String mMacAddress;

    public FwUpgradeHelper(String macAddress, FwUpgradeHelperCallBack callBack) {
        mMacAddress = macAddress;
        mCallBack = callBack;
    }

    private List<String> getDataList(){
        String dataStr = Utils.getUpgradAutoLockData(mActivity, mMacAddress, false);
        LogUtils.i(TAG, "Conn Parameter: " + dataStr);
        char addStr = '\u000B';
        String endStr = "|}~";
        dataStr = dataStr + ( addStr + endStr );

        // 要分包处理
        List<String> dataList = new ArrayList<String>();

        int maxLen= 17;
        String params;
        // 截取
        int iterator = 0;
        if (dataStr.length() % maxLen == 0) {
            iterator = dataStr.length() / maxLen;
        } else {
            iterator = dataStr.length() / maxLen + 1;
        }
        for (int i = 0; i < iterator; i++) {
            if ( i + 1 == iterator ) {
                params = dataStr.substring( i * maxLen, dataStr.length());
            } else {
                params = dataStr.substring( i * maxLen, i * maxLen + maxLen);
            }
            dataList.add(params);
        }
        return dataList;
    }

    /***************************************************************************************************
     * Set connection parameters (multiple send)
     */
    private void setConnectionParameters()
    {
        for (String s : getDataList()) {

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final byte[] value1 = s.getBytes();
            mCharConnReq.setValue( value1 );
            mLeService.writeCharacteristic( mCharConnReq);
        }
    }




    /***************************************************************************************************
     * Get Device Information
     */
    private void getTargetImageInfo()
    {
        int stat = 1;
        int iter = 0;
        while ((stat != BluetoothGatt.GATT_SUCCESS) && (iter < 5))
        {
            iter++; // Increment tries
            stat = mLeService.writeCharacteristic( mCharIdentify, (byte)0);
            if (stat == BluetoothGatt.GATT_SUCCESS)
            {
                stat = mLeService.writeCharacteristic(mCharIdentify, (byte)1);
            }
        }
        LogUtils.i(TAG, "getTargetImageInfo " + Integer.toString(iter));
    }

    /***************************************************************************************************
     * Read specified file and fill in its ImgHdr.
     *
     * @return
     */
    private boolean loadFile(String imgType)
    {
        try
        {
            findBinFile(new File( mActivity.getFilesDir(), "upgrade/fw/ble/"));
            File binFile = mBinFiles.get(imgType);
            if (binFile == null) {
                throw new IOException("No image file: " + imgType);
            }
            InputStream instream = new FileInputStream(binFile);
            instream.read(mFileBuffer, 0, mFileBuffer.length); // Read file data into buffer
            instream.close();
        }
        catch (IOException e)
        {
            LogUtils.w(TAG, "File open failed: " + imgType + "\n");
            return false;
        }

        // Construct file image header
        mFileImgHdr.ver = (short) Conversion.buildUint16(mFileBuffer[5], mFileBuffer[4]);
        mFileImgHdr.len = (short) Conversion.buildUint16(mFileBuffer[7], mFileBuffer[6]);
        mFileImgHdr.imgType =
                ((mFileImgHdr.ver & 0x01) == 0x01) ? 'B' : 'A';
        System.arraycopy(mFileBuffer, 8, mFileImgHdr.uid, 0, 4);

        LogUtils.i(TAG, "file ImgHdr: " + mFileImgHdr);
        return true;
    }

    // Send a OAD block
    // iBlocks = 0 - (nBlocks-1)
    private void programBlock(final int iBlocks)
    {
        if (!mProgramming)
            return; // Abort was called

        // Make sure programming is still going
        if (mProgInfo.iBlocks < mProgInfo.nBlocks)
        {
            // Indicate we are continuing
            mProgramming = true;

            {
                mProgInfo.iBlocks = (short)iBlocks;
                mProgInfo.iBytes = iBlocks * OAD_BLOCK_SIZE;

                mOadBuffer[0] = Conversion.loUint16(mProgInfo.iBlocks);
                mOadBuffer[1] = Conversion.hiUint16(mProgInfo.iBlocks);

                // Send the current block to target
                System.arraycopy(mFileBuffer, mProgInfo.iBytes, mOadBuffer, 2, OAD_BLOCK_SIZE);
                mCharBlock.setValue(mOadBuffer);

                if (TslBluetoothManager.DEBUG_LOG()) {
                    LogUtils.d(TAG, String.format("TX Block %02x%02x", mOadBuffer[1], mOadBuffer[0]));
                }

                if (mLeService.writeCharacteristicNonBlock(mCharBlock)) // Non-blocking
                {
                    // Update progress
                    mProgInfo.iBlocks++;
                    mProgInfo.iBytes += OAD_BLOCK_SIZE;
                    final int progress = mProgInfo.iBlocks * 100 / mProgInfo.nBlocks;
                    if (TslBluetoothManager.DEBUG_LOG()) {
                        LogUtils.d(TAG, "" + progress);
                    }
                    if (mProgInfo.iBlocks % 100 == 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onProgressChanged(progress);
                            }
                        });
                    }

                    if (mProgInfo.iBlocks == mProgInfo.nBlocks) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onProgressChanged(100);
                                mCallBack.onUpgradeSuccess();
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * 遍历目录，匹配文件名
     * @param dir
     */
    public void findBinFile(File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        String binName = "";
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                findBinFile(list[i]);
            } else {
                if (list[i].getName().matches("A.+\\.bin$")) {
                    binName = "A";
                    mBinFiles.put(binName, list[i]);
                } else if (list[i].getName().matches("B.+\\.bin$")) {
                    binName = "B";
                    mBinFiles.put(binName, list[i]);
                }
            }
        }
    }

    /***************************************************************************************************
     * BroadcastReceiver Class
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.example.ti.ble.common.ACTION_GATT_CONNECTED".equals(action)) {
                int status = intent.getIntExtra("com.example.ti.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_FAILURE);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Discover services
                    BluetoothLeService.getBtGatt().discoverServices();
                }
            } else if ("com.example.ti.ble.common.ACTION_GATT_DISCONNECTED".equals(action)) {
                mProgramming = false;

                mLeService.close();
                mLeService.connect(mMacAddress);
            } else {
                int status = intent.getIntExtra("com.example.ti.ble.common.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);

                if ("com.example.ti.ble.common.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    // Get OAD Service
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        List<BluetoothGattService> services = mLeService.getSupportedGattServices();

                        for (int i = 0; i < services.size(); i++) {
                            BluetoothGattService srv = services.get(i);

                            if ("f000ffc0-0451-4000-b000-000000000000".equals(srv.getUuid().toString())) {
                                mOadService = srv;
                            } else if ("000018f0-0000-1000-8000-00805f9b34fb".equals(srv.getUuid().toString())) {
                                mConnControlService = srv;
                            }
                        }

                        if (mOadService != null) {
                            mCharListOad = mOadService.getCharacteristics();
                        }
                        if (mConnControlService != null) {
                            mCharListCc = mConnControlService.getCharacteristics();
                        }
                        mServiceOk = (mCharListOad != null) && (mCharListCc != null)
                                && (mCharListOad.size() == 2) && (mCharListCc.size() >= 3);

                        if (mServiceOk) {
                            // Initialize
                            mCharIdentify = mCharListOad.get(0);
                            mCharBlock = mCharListOad.get(1);
                            mCharConnIdentify = mCharListCc.get(0);
                            mCharConnReq = mCharListCc.get(1);

                            mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            mLeService.setCharacteristicNotification(mCharBlock, true);
                            mLeService.setCharacteristicNotification(mCharIdentify, true);
                            mLeService.setCharacteristicNotification(mCharConnIdentify, true);

                            mCharConnReq.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                            // Set connection parameters (multiple send)
                            setConnectionParameters();
                        }
                    }

                } else if ("com.example.ti.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
                    // Notification
                    byte[] value = intent.getByteArrayExtra("com.example.ti.ble.common.EXTRA_DATA");
                    String uuidStr = intent.getStringExtra("com.example.ti.ble.common.EXTRA_UUID");
                    if (TslBluetoothManager.DEBUG_LOG()) {
                        LogUtils.d(TAG, uuidStr + ", " + Conversion.BytetohexString(value, value.length) + ", " + new String(value));
                    }

                    if (uuidStr.equals(mCharIdentify.getUuid().toString())) {
                        // Target image header
                        mTargImgHdr.ver = (short) Conversion.buildUint16(value[1], value[0]);
                        mTargImgHdr.imgType =
                                ((mTargImgHdr.ver & 0x01) == 0x01) ? 'B' : 'A';
                        mTargImgHdr.len = (short) Conversion.buildUint16(value[3], value[2]);
                        LogUtils.i(TAG, "device ImgHdr: " + mTargImgHdr + "");
                        mCallBack.onUpgradeReady();

                    } else if (uuidStr.equals(mCharBlock.getUuid().toString())) {
                        if (mProgramming) {
                            // Continue mProgramming
                            int newBlocks = (value[1] << 8) & 0xff00;
                            newBlocks += (value[0] & 0xff);
                            programBlock(newBlocks);
                        }

                    } else if (uuidStr.equals(mCharConnIdentify.getUuid().toString())) {
                        String reponse = new String(value);
                        if (reponse.contains("SUCC")) {
                            getTargetImageInfo();
                        }
                    }
                } else if ("com.example.ti.ble.common.ACTION_DATA_WRITE".equals(action)) {
                    // If GATT error
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        String msg = "GATT error: status=" + status;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (TslBluetoothManager.DEBUG_LOG()) {
                        LogUtils.w(TAG, "Unknown action: " + action);
                    }
                }
            }
        }
    }


    private IntentFilter mFilter;
    public void onCreate(Activity context) {
        mActivity = context;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mFilter = new IntentFilter();
        mFilter.addAction("com.example.ti.ble.common.ACTION_GATT_CONNECTED");
        mFilter.addAction("com.example.ti.ble.common.ACTION_GATT_DISCONNECTED");
        mFilter.addAction("com.example.ti.ble.common.ACTION_GATT_SERVICES_DISCOVERED");
        mFilter.addAction("com.example.ti.ble.common.ACTION_DATA_NOTIFY");
        mFilter.addAction("com.example.ti.ble.common.ACTION_DATA_WRITE");
        mFilter.addAction("com.example.ti.ble.common.ACTION_DATA_READ");

        mReceiver = new MyReceiver();

        mActivity.registerReceiver(mReceiver, mFilter);
    }

    public void onDestroy() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimer = null;

        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mServiceConnection != null) {
            mActivity.unbindService(mServiceConnection);
            mServiceConnection = null;
        }

        mActivity = null;
    }

    public void onResume() {
        // Bind to BluetoothLeService
        if (mLeService == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    mLeService = ((BluetoothLeService.LocalBinder) service).getService();

                    if (!mLeService.initialize()) {
                        Toast.makeText(mActivity, "Unable to initialize BluetoothLeService", Toast.LENGTH_SHORT).show();
                    }

                    mLeService.connect(mMacAddress);   // Connect to the device
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    mLeService = null;
                    LogUtils.w(TAG, "onServiceDisconnected");
                }
            };

            Intent gattServiceIntent = new Intent(mActivity, BluetoothLeService.class);
            mActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void startProgramming() {
        // Re-program it
        int uid = (mTargImgHdr.ver & 0x01) == 0x01 ? 0x00 : 0x01;
        String imgType = "";
        if (uid == 0x00) {
            imgType = "A";
        } else {
            imgType = "B";
        }
        if (!loadFile(imgType)) {
            return;
        }

        LogUtils.i(TAG, "Programming started\n");
        // Initialize stats
        mProgramming = true;

        byte[] tmp = new byte[4 + 8];
        // Set type of image and program entry
        tmp[0] = Conversion.loUint16(mFileImgHdr.ver);
        tmp[1] = Conversion.hiUint16(mFileImgHdr.ver);
        tmp[2] = Conversion.loUint16(mFileImgHdr.len);
        tmp[3] = Conversion.hiUint16(mFileImgHdr.len);
        // Set UID
        System.arraycopy(mFileImgHdr.uid, 0, tmp, 4, 4);

        mCharIdentify.setValue(tmp);

        mLeService.writeCharacteristic(mCharIdentify);

        // Reset progress information
        mProgInfo.reset();
    }

    /***************************************************************************************************
     * Programming Information class
     */
    public class ProgInfo
    {
        public int iBytes;        // Number of bytes programmed
        public short iBlocks;     // Number of blocks programmed
        public short nBlocks;     // Total number of blocks
        public int iTimeElapsed;  // Time elapsed (ms)

        private ProgInfo()
        {
            iBytes = 0;
            iBlocks = 0;
            iTimeElapsed = 0;
        }

        public void reset()
        {
            iBytes = 0;
            iBlocks = 0;
            iTimeElapsed = 0;
            nBlocks = (short)((mFileImgHdr.len) / (OAD_BLOCK_SIZE / HAL_FLASH_WORD_SIZE));
        }
    }

    /***************************************************************************************************
     * ImgHdr class
     */
    public class ImgHdr {

        public short len;
        public byte[] uid = new byte[4];
        public Character imgType;
        public short ver;

        private ImgHdr() {
            uid = new byte[4];
        }

        @Override
        public String toString() {
            return "ImgHdr{" +
                    "len=" + len +
                    ", imgType=" + imgType +
                    '}';
        }
    }

    public interface FwUpgradeHelperCallBack {
        void onUpgradeReady();
        void onUpgradeSuccess();
        void onProgressChanged(int progress);
    }
}
