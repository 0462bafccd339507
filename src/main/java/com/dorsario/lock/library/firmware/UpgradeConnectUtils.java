/*
 * Drives a firmware upgrade of a Bluetooth device over a classic RFCOMM serial link. ConnectCommod
 * checks its inputs, switches the adapter on, opens the socket and runs btConnect, which sends a
 * reset string, then every EEPROM packet, then every code packet, and after each waits for the
 * device's text reply. Every packet goes out as its bytes plus a fixed four-byte trailer, and
 * replies are read as text and matched against marker strings. Progress and results are posted as
 * message codes to the Handler given to setHandler, some of them relayed through resethandler. The
 * socket and adapter are static and shared by all instances, while each instance caches the
 * socket's streams and the packet index.
 */
package com.dorsario.lock.library.firmware;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * 固件升级连接、发送数据类
 */
@SuppressLint("DefaultLocale")
public class UpgradeConnectUtils {

    /** 每一个数据包发送成功 */
    private static final String EEPROM_ONE_PACK_SUCC = "upeesucc";
    /** 多包数据发送成功 */
    private static final String EEPROM_ALL_PACK_SUCC = "upeefinish";


    /** 每一个数据包发送失败 */
    private static final String EEPROM_ONE_PACK_FAIL = "upeefail";
    /** 多包数据发送失败 */
    private static final String EEPROM_ALL_PACK_FAIL = "upeetifail";


    /** Code 每一个数据包发送成功 */
    private static final String CODE_ONE_PACK_SUCC = "upcosucc";

    /** Code 多包数据发送成功 */
    private static final String CODE_ALL_PACK_SUCC = "upcofinish";


    /** Code 每一个数据包发送失败 */
    private static final String CODE_ONE_PACK_FAIL = "upcofail";
    /** Code 多包数据发送失败 */
    private static final String CODE_ALL_PACK_FAIL = "upcotifail";

    /**
     * The well-known Serial Port Profile UUID, used to open the RFCOMM socket.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    /** 数据接收出错 */
    public static final int ERROR_ALL_PACK_FAIL = 2001;

    /**
     * Posted by CheckSendData whenever an all-packets failure marker of either phase is read, in
     * addition to any result btConnect posts.
     */
    public static final int ERROR_EEPROM_ALL_PACK_FAIL = 2002;

    public static final int ERROR_CODE_ALL_PACK_FAIL = 2003;

    /** 数据接收成功 */
    public static final int SUCC_EEPROM_ALL_PACK_SUCC = 1001;

    /**
     * Static, so one socket and one adapter are shared by every instance; GetSocket overwrites the
     * socket and destory clears both.
     */
    public static BluetoothSocket btSocket = null;
    public static BluetoothAdapter btAdapt = null;

    /**
     * Packets are sent in list order, indexed by curIndex; sendDataList is the EEPROM phase and
     * must be non-empty, while codeDataList is the code phase and may be null or empty to skip it.
     */
    public List<String> sendDataList;
    public List<String> codeDataList;

    public BluetoothDevice btDev;
    /**
     * Taken from btSocket on first use and then reused, so they stay tied to that socket until
     * getBTDataDataFinish or destory clears them.
     */
    public OutputStream os = null;
    public InputStream mmInStream = null;

    // 当前发送包的下标
    public int curIndex = 0;

    // 当前接收到的数据
    private String curReciveStr = "";

    // 重置指令
    private String sendresetmstr;
    /**
     * Receives 9001 or 9002 with the count of packets acknowledged so far as a string, 1001 on
     * success, 2001 on failure, 2002 from CheckSendData, and 251, 253 or 255 relayed by
     * resethandler.
     */
    private Handler mHandler;


    /**
     * Must be called before ConnectCommod, since both btConnect and resethandler post to this
     * handler without a null check.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }


    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object; it turns internal codes 1, 2 and 3 into 251, 253 and 255 on mHandler.
     */
    @SuppressLint("HandlerLeak")
    private Handler resethandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Code 1 is sent once the device has answered the reset with its success marker.
                case 1:
                    mHandler.sendEmptyMessage(251);
                    break;
                // 重置设备出错
                case 2:
                    mHandler.sendEmptyMessage(253);
                    break;
                // 与设置连接出错
                case 3:
                    mHandler.sendEmptyMessage(255);
                    break;
            }
        }
    };


    /**
     * On failure btSocket keeps its previous value, and code 3 reaches mHandler as 255.
     */
    @SuppressLint("NewApi")
    private void GetSocket() {
        try {
            btSocket = btDev.createInsecureRfcommSocketToServiceRecord(MY_UUID);
        } catch (IOException e) {
            resethandler.sendEmptyMessage(3);
        }
    }


    /**
     * Runs the whole upgrade on the calling thread, blocking on connect and on every read; it
     * returns true only after 1001 is posted, and any exception closes the socket, posts 2001 and
     * returns false.
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    private boolean btConnect() {
        try {
            if (btSocket == null)
                return false;

            // Cleared so the reset reply is not mixed with text from an earlier session.
            curReciveStr = "";
            btSocket.connect();

            SendResetDataHandle(sendresetmstr);

            // CheckReciveData keeps reading until either marker appears, so no packet is sent
            // before the device has answered the reset.
            if (!CheckReciveData("UPDATASUCC", "FAILELSE")) {
                resethandler.sendEmptyMessage(2);
                return false;
            }

            resethandler.sendEmptyMessage(1);
            // 发送eeprom
            if (sendDataList != null && sendDataList.size() > 0) {
                curIndex = 0;
                int fails = 0;

                // i is stepped back on every retry, so it equals curIndex at the top of each pass
                // and the same packet is resent until acknowledged.
                for (int i = 0; i < sendDataList.size(); i++) {
                    SendEEPROMDataHandle();
                    curReciveStr = "";

                    if (CheckSendData(EEPROM_ONE_PACK_SUCC, EEPROM_ONE_PACK_FAIL)) {
                        curIndex += 1;
                        fails = 0;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 9001;
                        msg.obj = "" + (curIndex);
                        if (TslBluetoothManager.DEBUG_LOG()) {
                            LogUtils.d("BluetoothGatt", "当前发送eeprom的包数：" + (curIndex) + "----eeprom 总包数：" + sendDataList.size());
                        }

                        mHandler.sendMessage(msg);
                    } else {
                        // A packet is retried only when the device replied with the per-packet
                        // failure marker; no reply, an all-packets marker or a read error aborts
                        // at once. fails counts consecutive failures, so a packet gets at most six
                        // sends: the sixth failure makes ++fails 6, which is above 5.
                        if (!curReciveStr.contains(EEPROM_ONE_PACK_FAIL) || ++fails > 5) {
                            mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                            return false;
                        }
                        i--;
                    }
                }

                // The finish marker may arrive in the same read as the last acknowledgement, so a
                // further read is made only when no reply text is held; for example, curReciveStr
                // "upeesuccupeefinish" skips both waits.
                if (TextUtils.isEmpty(curReciveStr)) {
                    if (!CheckSendData(EEPROM_ALL_PACK_SUCC, EEPROM_ALL_PACK_FAIL)) {
                        mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                        return false;
                    }
                }
                // Covers a last reply that held text but no finish marker; after the wait above
                // succeeds, the text already contains the marker, so no second read happens.
                if (!curReciveStr.contains(EEPROM_ALL_PACK_SUCC)) {
                    if (!CheckSendData(EEPROM_ALL_PACK_SUCC, EEPROM_ALL_PACK_FAIL)) {
                        mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                        return false;
                    }
                }
            }

            // 发送code
            if (codeDataList != null && codeDataList.size() > 0) {
                curIndex = 0;
                int fails = 0;

                for (int i = 0; i < codeDataList.size(); i++) {
                    try {
                        // Unlike the EEPROM phase, a write error here aborts at once.
                        SendCodeDataHandle();
                    } catch (IOException e) {
                        mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                        return false;
                    }

                    if (CheckSendData(CODE_ONE_PACK_SUCC, CODE_ONE_PACK_FAIL)) {
                        curIndex += 1;
                        fails = 0;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 9002;
                        msg.obj = "" + (curIndex);
                        if (TslBluetoothManager.DEBUG_LOG()) {
                            LogUtils.d("BluetoothGatt", "当前发送code的包数：" + (curIndex + sendDataList.size()) + "----code 总包数：" + codeDataList.size());
                        }
                        mHandler.sendMessage(msg);
                    } else {
                        // Here every failed reply is retried whatever its text, with the same
                        // limit of six sends per packet.
                        if (++fails > 5) {
                            mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                            return false;
                        }
                        i--;
                    }
                }

                if (TextUtils.isEmpty(curReciveStr)) {
                    if (!CheckSendData(CODE_ALL_PACK_SUCC, CODE_ALL_PACK_FAIL)) {
                        mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                        return false;
                    }
                } else {
                    // After the loop curIndex equals codeDataList.size(), so this always goes on
                    // to check for the finish marker.
                    if (curIndex <= codeDataList.size()) {
                        if (!curReciveStr.contains(CODE_ALL_PACK_SUCC)) {
                            if (!CheckSendData(CODE_ALL_PACK_SUCC, CODE_ALL_PACK_FAIL)) {
                                mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
                                return false;
                            }
                        }
                    }
                }
            }

            // 数据接收成功
            mHandler.sendEmptyMessage(SUCC_EEPROM_ALL_PACK_SUCC);
        } catch (Exception e) {
            // If close itself throws, the failure code is not posted.
            try {
                btSocket.close();
                mHandler.sendEmptyMessage(ERROR_ALL_PACK_FAIL);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }

        return true;
    }


    /**
     * Polls every 50 ms until the adapter reports enabled; it stops as soon as enable() returns
     * false, and an interrupt is only logged, so polling continues. Discovery is then cancelled so
     * it does not run during the connection.
     */
    private void btEnable() {
        while (!btAdapt.isEnabled()) {
            if (!btAdapt.enable()) {
                break;
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        btAdapt.cancelDiscovery();
    }


    /**
     * Reads until the accumulated reply contains succcode (true) or failcode as given, upper or
     * lower case (false); because chunks are appended, a marker split across reads, such as "UPDA"
     * then "TASUCC", still matches. An end of stream or zero-length read ends with one last check
     * of the text so far, and a read error returns false. failcode must not be null.
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    public boolean CheckReciveData(String succcode, String failcode) {
        boolean isReciveSucc = false;
        byte[] buf = new byte[256];
        String readStr = "";
        InputStream mmInStream = null;

        try {
            // Acts as a one-time null check that returns false.
            while (btSocket == null) {
                return false;
            }
            // The stream is cached in the field so later waits keep reading the same stream.
            if (this.mmInStream != null)
                mmInStream = this.mmInStream;
            else {
                this.mmInStream = btSocket.getInputStream();
                mmInStream = this.mmInStream;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            mmInStream = null;
            this.mmInStream = null;
            // A stream failure is reported to mHandler as 255 through resethandler.
            resethandler.sendEmptyMessage(3);
        }

        boolean selectTag = true;
        while (selectTag) {
            try {
                int bytes = mmInStream.read(buf);
                if (bytes > 0) {
                    byte[] BuffLog = new byte[bytes];

                    for (int i = 0; i < bytes; i++)
                        BuffLog[i] = buf[i];

                    // Decoded with the platform default charset, and the running text is mirrored
                    // into curReciveStr after every read.
                    readStr += new String(BuffLog);

                    curReciveStr = readStr;
                    if (succcode != null && readStr.contains(succcode)) {
                        isReciveSucc = true;
                        return isReciveSucc;
                    } else if (readStr.contains(failcode) || readStr.contains(failcode.toUpperCase())
                            || readStr.contains(failcode.toLowerCase())) {
                        return isReciveSucc;
                    }
                } else {
                    curReciveStr = readStr;
                    if (succcode != null && readStr.contains(succcode)) {
                        isReciveSucc = true;
                    } else if (readStr.contains(failcode) || readStr.contains(failcode.toUpperCase())
                            || readStr.contains(failcode.toLowerCase())) {
                    }
                    break;
                }
            } catch (IOException e) {
                selectTag = false;
            }
        }
        return isReciveSucc;
    }


    /**
     * Works like CheckReciveData with a 512-byte buffer, but after the requested markers it also
     * checks both phases' all-packets markers: a success marker ends with true and a failure
     * marker posts 2002 and ends with false, so a per-packet wait that receives "upeefinish"
     * counts as acknowledged. Text with no marker keeps it reading; a zero or negative read
     * returns the same checks on the text so far, with no marker giving false.
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    public boolean CheckSendData(String succcode, String failcode) {
        boolean isSendSucc = false;
        byte[] buf = new byte[512];
        String readStr = "";
        InputStream mmInStream = null;

        try {
            if (btSocket == null) {
                return false;
            } else {
                if (this.mmInStream != null)
                    mmInStream = this.mmInStream;
                else {
                    this.mmInStream = btSocket.getInputStream();
                    mmInStream = this.mmInStream;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Unlike CheckReciveData, the cached field is left as it was and no code is posted.
            mmInStream = null;
        }

        boolean selectTag = true;

        while (selectTag) {
            // Another pass happens only when a read brought no marker, which sets selectTag back
            // to true.
            selectTag = false;

            try {
                int bytes = -1;

                bytes = mmInStream.read(buf);
                if (bytes > 0) {
                    byte[] BuffLog = new byte[bytes];

                    for (int i = 0; i < bytes; i++)
                        BuffLog[i] = buf[i];

                    String str = new String(BuffLog);
                    if (TslBluetoothManager.DEBUG_LOG()) {
                        LogUtils.d("BluetoothGatt", "Reciver data:" + str);
                    }
                    readStr += str;

                    curReciveStr = readStr;

                    if (succcode != null && readStr.contains(succcode)) {
                        return true;
                    } else if (readStr.contains(failcode) || readStr.contains(failcode.toUpperCase())
                            || readStr.contains(failcode.toLowerCase())) {
                        return false;
                    } else if (readStr.contains(EEPROM_ALL_PACK_SUCC) || readStr.contains(CODE_ALL_PACK_SUCC)) {
                        isSendSucc = true;
                    } else if (readStr.contains(EEPROM_ALL_PACK_FAIL) || readStr.contains(CODE_ALL_PACK_FAIL)) {
                        mHandler.sendEmptyMessage(ERROR_EEPROM_ALL_PACK_FAIL);
                        isSendSucc = false;
                    } else {
                        // 未收到结果，继续读取
                        selectTag = true;
                    }
                } else {
                    curReciveStr = readStr;

                    if (succcode != null && readStr.contains(succcode)) {
                        return true;
                    } else if (readStr.contains(failcode) || readStr.contains(failcode.toUpperCase())
                            || readStr.contains(failcode.toLowerCase())) {
                        return false;
                    } else if (readStr.contains(EEPROM_ALL_PACK_SUCC) || readStr.contains(CODE_ALL_PACK_SUCC)) {
                        return true;
                    } else if (readStr.contains(EEPROM_ALL_PACK_FAIL) || readStr.contains(CODE_ALL_PACK_FAIL)) {
                        mHandler.sendEmptyMessage(ERROR_EEPROM_ALL_PACK_FAIL);
                        return false;
                    } else {
                        return false;
                    }
                }
            } catch (IOException e) {
                isSendSucc = false;
                break;
            }
        }

        return isSendSucc;
    }


    /**
     * Returns 250 when senddatalist is null or empty, resetmstr is empty or the device has no
     * Bluetooth adapter, 1 when btConnect succeeds and 255 otherwise; it blocks for the whole
     * upgrade, and progress also arrives on mHandler.
     */
    public int ConnectCommod(String resetmstr, BluetoothDevice dev, List<String> senddatalist, List<String> senddatalistcode) {
        if (senddatalist == null || senddatalist.size() <= 0) {
            return 250;
        }

        if (TextUtils.isEmpty(resetmstr)) {
            return 250;
        }

        btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt == null) {
            return 250;
        } else {
            if (!btAdapt.isEnabled()) {
                btEnable();
            }

            sendresetmstr = resetmstr;
            codeDataList = senddatalistcode;
            sendDataList = senddatalist;
            btDev = dev;

            if (btAdapt.isDiscovering()) {
                btAdapt.cancelDiscovery();
            }

            // If no socket could be made, btConnect returns false without posting anything.
            GetSocket();
            if (btConnect())
                return 1;
            else
                return 255;
        }
    }


    /**
     * Sends codeDataList[curIndex] as its default-charset bytes followed by the trailer 0x0b 0x7c
     * 0x7d 0x7e; for example, "AB" goes out as 6 bytes. It does nothing without a socket, throws
     * stream and write errors to btConnect, and needs curIndex within the list.
     */
    public void SendCodeDataHandle() throws IOException {
        if (btSocket == null)
            return;

        if (os == null) {
            os = btSocket.getOutputStream();
        }

        String sendDtat = codeDataList.get(curIndex);
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("BluetoothGatt", "Send data:" + sendDtat);
        }

        int byteLength = sendDtat.getBytes().length + 4;

        byte[] data2 = new byte[byteLength];

        byte[] dataBuffer = sendDtat.getBytes();

        for (int i = 0; i < byteLength - 4; i++)
            data2[i] = dataBuffer[i];

        data2[byteLength - 4] = (byte) 0x0b;

        data2[byteLength - 3] = (byte) 0x7c;
        data2[byteLength - 2] = (byte) 0x7d;
        data2[byteLength - 1] = (byte) 0x7e;

        os.write(data2);
        os.flush();

    }


    /**
     * Frames sendDataList[curIndex] the same way as SendCodeDataHandle, but a failure to get the
     * output stream is only logged here.
     */
    public void SendEEPROMDataHandle() throws IOException {
        if (btSocket == null)
            return;

        try {
            if (os == null) {
                os = btSocket.getOutputStream();
            }

        } catch (Exception e) {
            e.printStackTrace();

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            os = null;
        }

        String sendDtat = sendDataList.get(curIndex);
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("BluetoothGatt", "Send data:" + sendDtat);
        }

        int byteLength = sendDtat.getBytes().length + 4;

        byte[] data2 = new byte[byteLength];

        byte[] dataBuffer = sendDtat.getBytes();

        for (int i = 0; i < byteLength - 4; i++)
            data2[i] = dataBuffer[i];

        data2[byteLength - 4] = (byte) 0x0b;

        data2[byteLength - 3] = (byte) 0x7c;
        data2[byteLength - 2] = (byte) 0x7d;
        data2[byteLength - 1] = (byte) 0x7e;

        try {
            os.write(data2);
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // A packet that was not sent fails the upgrade (btConnect), as a code packet does.
            throw e;
        }

    }


    /**
     * Sends the reset string with the same trailer. A failure to get the output stream posts code
     * 3 (255 on mHandler) and sends nothing, while a write error is only logged, so the caller
     * still waits for a reply.
     */
    public void SendResetDataHandle(String codestr) {
        if (btSocket == null) {
            return;
        }

        try {
            if (os == null) {
                os = btSocket.getOutputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            os = null;

            resethandler.sendEmptyMessage(3);
            return;
        }

        int byteLength = codestr.getBytes().length + 4;
        byte[] data2 = new byte[byteLength];
        byte[] dataBuffer = codestr.getBytes();

        for (int i = 0; i < byteLength - 4; i++)
            data2[i] = dataBuffer[i];

        data2[byteLength - 4] = (byte) 0x0b;

        data2[byteLength - 3] = (byte) 0x7c;
        data2[byteLength - 2] = (byte) 0x7d;
        data2[byteLength - 1] = (byte) 0x7e;

        try {
            os.write(data2);
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops references without closing anything, and clearing the static socket and adapter
     * affects every instance; getBTDataDataFinish is what closes the socket.
     */
    public void destory() {

        btSocket = null;
        os = null;
        mmInStream = null;
        btAdapt = null;
    }


    /**
     * Closes the input stream, the output stream and then the socket in one try, so the first
     * exception skips the rest and is only logged; the static btSocket still refers to the closed
     * socket until GetSocket or destory replaces it.
     */
    public void getBTDataDataFinish() {
        try {
            if (mmInStream != null)
                mmInStream.close();

            mmInStream = null;

            if (os != null)
                os.close();

            os = null;
            mmInStream = null;

            if (btSocket != null)
                btSocket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
