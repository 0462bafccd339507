/*
 * Base for lock commands sent over Bluetooth: each subclass supplies its payload, either as text
 * via genSendString or as protobuf bytes via genProtobufData, and getBody turns that payload into
 * encoded bytes. The constructor accepts either a plain lock address or a 64-character cipher,
 * which is resolved into address, pairing id and secret. It also splits the request id into its
 * first character and the rest. getBody picks its path from the isProtocolBuffer flag, so the flag
 * must be set before the body is built, and iterator then cuts the result into 17-byte chunks for
 * sending.
 */
package com.dorsario.lock.library;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.library.digest.AESAlgorithm;
import com.dorsario.lock.library.digest.Conversion;
import com.dorsario.lock.library.domain.TerminusCipherToKeyEntity;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Unit8;
import com.dorsario.lock.library.util.Utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public abstract class Request {
    public static final String TAG = "BluetoothGatt";

    public static final String ID_MODIFY_PASSWORD = "01";
    public static final String ID_OPEN_DOOR_LOGS = "03";
    public static final String GENERATE_TOKEN_ID = "06";
    public static final String OPEN_DOOR_ID = "05";
    public static final String PAIR_LOCK_ID = "09";
    public static final String ID_PAIR_LOCK_ID = "08"; //配对
    public static final String ID_GARATE_STATUS = "07"; //车库
    public static final String ID_BT_MODULE_RESET = "12"; //模块复位
    public static final String ID_DELETE_ALL_PAIRED_USER = "19"; //删除所有配对用户
    public static final String ID_DISABLE_PAIRED_USER = "20"; //禁用配对用户
    public static final String ID_ENABLE_PAIRED_USER = "21"; //启用配对用户
    public static final String ID_DELETE_SINGLE_PAIRED_USER = "18"; //删除单个配对用户
    public static final String ID_MODIFY_OPEN_DOOR_PASSWORD = "22"; //修改开锁密码
    public static final String ID_PAIRED_USERS = "17"; //配对用户列表
    public static final String ID_PERFECT_INFORMATION = "16";
    public static final String ID_INIT_ELEVATOR_CONFIG = "45"; //初始化电梯相关配置
    public static final String ID_GET_WIFI_CONFIG = "47"; //获取无线网络信息
    public static final String ID_SET_WIFI_CONFIG = "48"; //配置无线网络信息
    public static final String ID_NEW_INIT_NFC_ACCESS_CONTROL = "49";
    public static final String ID_PRODUCT_SET = "50";
    public static final String ID_BUSINESS_CARD_PRINTING = "51";
    public static final String ID_FINGER_PRINT_ADD = "52";
    public static final String ID_FINGER_PRINT_GET = "53";
    public static final String ID_FINGER_PRINT_DELETE = "54";
    public static final String ID_FINGER_PRINT_CLEAR = "55";
    public static final String ID_NORMALLY_OPEN = "57";
    public static final String ID_NORMALLY_OPEN_STATUS = "58";
    public static final String ID_GET_WECHAT_ADDRESS = "88";
    //门禁
    public static final String ID_READ_NFC_ACCESS_CONTROL = "43"; //读取nfc卡列表
    public static final String ID_SET_ACCESS_CONTROL_NETWORKING_433 = "42"; //门禁433组网
    //电梯
    public static final String ID_ELEVATOR_SWITCH_STATUS = "85";
    public static final String ID_ELEVATOR_SWITCH_SET = "86";
    public static final String ID_ELEVATOR_CONFIG = "95";
    public static final String ID_INIT_NFC_ACCESS_CONTROL = "44"; //初始化门禁

    //配置服务器
    public static final String ID_CONFIG_SERVER = "61";
    //配置定位电话
    public static final String ID_CONFIG_LOCATION = "62";
    //配置MQTT_PRODUCTKEY
    public static final String ID_CONFIG_MQTT_PRODUCTKEY = "63";
    //配置MQTT_RSA
    public static final String ID_CONFIG_MQTT_RSA = "64";
    //配置NFCMODEL ATTENT GRANT RELEASE
    public static final String ID_CONFIG_NFC_MODEL = "65";
    public static final String ID_GET_ALL_NFC_USERS = "67";  //获取所有NFC用户
    public static final String ID_DELETE_NFC_USERS = "68";  //批量删除NFC用户
    public static final String ID_DELETE_ALL_NFC_USERS = "69";  //删除所有NFC用户

    public static final String ID_ADD_USER = "104";  //添加用户
    public static final String ID_MODIFY_USER = "105";  //修改用户
    public static final String ID_DELETE_USER = "106";  //删除用户
    public static final String ID_GET_USER_LIST = "102";  //获取用户列表
    public static final String ID_GET_DEVICE_INFO = "103";  //获取设备信息
    public static final String ID_SYNC_TEMP_PWD_INFO = "107";  //同步临时密码

    //集控
    public static final String ID_GET_CONCENTRATOR_DEVICES = "40";  //集控已配对的锁
    public static final String ID_OPEN_LOCK_BY_CONCENTRATOR = "38";  //集控开锁
    public static final String ID_DELETE_LOCK_IN_CONCENTRATOR = "37";  //集控删除锁
    public static final String ID_GET_FUKAI_CONTROL_DEVICE_ID = "81";  //获取控制器的ID
    public static final String ID_SET_FUKAI_CONTROL_DEVICE_ID = "80";  //设置控制器的ID
    public static final String ID_FACTORY_RESET = "89";  //恢复出厂设置
    public static final String ID_OPERATION_LOGS_NEW = "100";  //新的操作记录
    public static final String ID_OPEN_DOOR_LOGS_NEW = "101";  //新的开门记录
    public static final String ID_NOTIFICATION_UPGRADE = "97";  //通知升级
    /**
     * Maximum number of bytes per chunk returned by Itr.next; only the final chunk can be shorter.
     */
    private static final int BLOCK_SIZE = 17;
    /**
     * Number of random bytes placed in the token built by getTokenProtocolBufferData.
     */
    private static final int TOKEN_REQUEST_LENGTH = 10;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Formatters for 8-, 6- and 10-digit timestamps; getTime uses the 8-digit
     * month-day-hour-minute form, and all requests share these static instances.
     */
    public static final SimpleDateFormat DATE_FORMAT8 = new SimpleDateFormat("MMddHHmm");
    public static final SimpleDateFormat DATE_FORMAT6 = new SimpleDateFormat("ddHHmm");
    public static final SimpleDateFormat DATE_FORMAT10 = new SimpleDateFormat("yyMMddHHmm");

    private String mLockMacAddress;
    private String mUUID;
    /**
     * Used as the text-path key seed in getBody and, joined to the address, as part of the AES key
     * in encryptKey; it is public and can also be replaced via setSecret.
     */
    public String mSecret;
    public String mRequestId;
    /**
     * First character of the request id; mLowId holds the remainder, so "104" gives "1" and "04",
     * and "05" gives "0" and "5".
     */
    private String mHeightId;
    private String mLowId;
    private String mIndex;//分批次索引
    private boolean isProtocolBuffer;
    /**
     * Wall-clock milliseconds taken at the end of the constructor, after any cipher resolution.
     */
    private long optionStartTime;//操作开始时间

    public Request(String address, String requestId) {
        isProtocolBuffer = false;
        mRequestId = requestId;
        // 先判断 address 是 mac 地址还是 64 位的密文
        if (address == null || address.length() != 40 * 8 / 5) {
            // Any address that is not exactly 64 characters, null included, is stored as is.
            // mSecret stays null until setSecret is called, and getBody needs it. requestId must
            // have at least one character or substring throws.
            mLockMacAddress = address;
            mHeightId = requestId.substring(0, 1);
            mLowId = requestId.substring(1);
            cipherToKeyEntity = null;
        } else {
            // The 64-character value (40 * 8 / 5) is resolved into lock address, pairing id and
            // secret, and the entity is kept for getCipherToKeyEntity; it is dereferenced
            // unconditionally below.
            TerminusCipherToKeyEntity cipherToKeyEntity = Utils.resolveRemoteCipher(address);
            this.cipherToKeyEntity = cipherToKeyEntity;
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i(TAG, "cipherToKeyEntity: " + cipherToKeyEntity.toString());
            }
            mLockMacAddress = cipherToKeyEntity.getmLockAddress();
            mUUID = cipherToKeyEntity.getmPairAddress();
            mSecret = cipherToKeyEntity.getmPassword();
            mHeightId = requestId.substring(0, 1);
            mLowId = requestId.substring(1);
        }
        optionStartTime = System.currentTimeMillis();
    }

    /**
     * Text payload for the non-protobuf path; getBody encodes its first 48 characters in three
     * 16-character pieces, so it must be at least 48 characters long.
     */
    public abstract String genSendString();

    /**
     * Default is an empty array, which getBody would then encrypt and frame as is.
     */
    public byte[] genProtobufData() {
        return new byte[0];
    }

    /**
     * Serializes a TSLGenerateTokenRequest whose token is 10 bytes drawn from the shared
     * SecureRandom, so each call produces a different token.
     */
    public byte[] getTokenProtocolBufferData() {
        byte[] tokenRequestBytes = new byte[TOKEN_REQUEST_LENGTH];
        RANDOM.nextBytes(tokenRequestBytes);
        TSLLocalKey.TSLGenerateTokenRequest request = TSLLocalKey.TSLGenerateTokenRequest.newBuilder()
                                                                                          .setReqToken(ByteString.copyFrom(tokenRequestBytes))
                                                                                          .build();
        return request.toByteArray();
    }

    /**
     * Builds the AES key from the last 16 characters of the upper-cased lock address and secret.
     */
    public byte[] encryptKey() {
        String macAddress;
        // Colons are stripped so that only the address digits take part, for example
        // "AA:BB:CC:DD:EE:FF" becomes twelve characters.
        macAddress = mLockMacAddress.replace(":", "");
        String originStr = macAddress + mSecret;
        byte[] originByte = originStr.toUpperCase().getBytes();
        byte[] retBytes = new byte[16];
        // Keeps the last 16 bytes of the upper-cased string; with that address and the secret
        // "123456" the 18-character string yields "BBCCDDEEFF123456". If the combined input is
        // shorter than 16 bytes, arraycopy throws.
        System.arraycopy(originByte, originByte.length - 16, retBytes, 0, 16);
        return retBytes;
    }

    /**
     * Encodes the request data for sending.
     *
     * @return the frame bytes
     */
    public byte[] getBody() {
        LogUtils.i(TAG, "[DXD] getBody");
        byte[] returnValue;
        byte[] keyBytes;
        // Protobuf path: the payload is AES-encrypted with the encryptKey bytes and framed
        // together with mRequestId by Utils.genFrameData, skipping the text path entirely.
        if (isProtocolBuffer()) {
            keyBytes = encryptKey();
            if (keyBytes == null) {
                returnValue = genProtobufData();
            } else {
                byte[] protobufData = genProtobufData();
                returnValue = AESAlgorithm.encrypt(protobufData, keyBytes);
            }
            return Utils.genFrameData(returnValue, mRequestId);
        }
        String sendDataString = genSendString();
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i(TAG, "sendData before encode: " + sendDataString);
        }
        String editString;
        editString = mSecret;
        int zeroLength = 4;
        // The key string is the secret twice plus its first four characters, so "abcdef" becomes
        // "abcdefabcdefabcd" (16 characters). A secret shorter than four characters makes
        // substring throw.
        editString = editString + editString + editString.substring(0, zeroLength);
        String tempKey1 = editString;
        String tempKey2 = tempKey1;
        String tempKey3 = tempKey2;
        // Characters 0–15, 16–31 and 32–47 are each encoded by Unit8.EncryStrHex with the same
        // key, and everything from index 48 onward is appended unchanged.
        editString = Unit8.EncryStrHex(sendDataString.substring(0, 16), tempKey1) +
                Unit8.EncryStrHex(sendDataString.substring(16, 32), tempKey2) +
                Unit8.EncryStrHex(sendDataString.substring(32, 48), tempKey3) +
                sendDataString.substring(48);
        StringBuilder stringBuilder = new StringBuilder(editString);
        // The same four fixed characters are appended after the encoded text on every text-path
        // body.
        stringBuilder.append((char) 11).append((char) 124).append((char) 125).append((char) 126);
        sendDataString = stringBuilder.toString();
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i(TAG, "sendData after encode: " + sendDataString);
        }
        // getBytes uses the platform default charset.
        return sendDataString.getBytes();
    }


    public String getTargetAddress() {
        return mLockMacAddress;
    }

    public String getIndex() {
        return mIndex;
    }

    public void setIndex(String index) {
        mIndex = index;
    }

    public String getLockMacAddress() {
        return mLockMacAddress;
    }

    public void setUUID(String mUUID) {
        this.mUUID = mUUID;
    }

    public String getUUID() {
        return mUUID;
    }

    public String getHeightId() {
        return mHeightId;
    }

    public String getLowId() {
        return mLowId;
    }

    public boolean isProtocolBuffer() {
        return isProtocolBuffer;
    }

    public void setProtocolBuffer(boolean protocolBuffer) {
        isProtocolBuffer = protocolBuffer;
    }

    /**
     * Every call runs getBody again, including its logging and encoding, and the protobuf flag at
     * that moment decides which path is taken.
     */
    public Iterator<byte[]> iterator() {
        return new Itr(getBody());
    }

    /**
     * Integer codes for open-door categories; nothing in this class reads them.
     */
    public interface OpenDoorCategory {
        int LOCAL = 0x00;
        int REMOTE = 0x01;
        int INSTALLER = 0x02;
    }
    /**
     * Defaults to false for every request unless a subclass overrides it.
     */
    public boolean needCertification(){
        return false;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing Request; it hands out successive
     * slices of the body bytes.
     */
    public class Itr implements Iterator<byte[]> {
        public int cursor;       // index of next element to return

        private byte[] sendData;

        public Itr(byte[] sendData) {
            cursor = 0;
            this.sendData = sendData;
        }

        public boolean hasNext() {
            return cursor < sendData.length;
        }

        public byte[] next() {
            int i = cursor;
            byte[] elementData = sendData;

            int next;
            // The last chunk takes only what remains: a 40-byte body yields chunks of 17, 17 and 6
            // bytes, after which cursor is 51 and hasNext returns false.
            if (i + BLOCK_SIZE > elementData.length) {
                next = elementData.length - i;
            } else {
                next = BLOCK_SIZE;
            }
            byte[] ret = new byte[next];
            System.arraycopy(elementData, i, ret, 0, ret.length);
            // The cursor advances by a full block even after the short final chunk, which is why
            // hasNext uses less-than rather than equality.
            cursor = i + BLOCK_SIZE;
            LogUtils.d(TAG, "next: " + ret.toString());
            return ret;
        }

        public void remove() {
        }
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String mSecret) {
        this.mSecret = mSecret;
    }

    /**
     * Current local time as eight digits (month, day, hour, minute), formatted through the shared
     * static DATE_FORMAT8.
     */
    public String getTime() {
        return DATE_FORMAT8.format(new Date());
    }

    public String getRequestId() {
        return mRequestId;
    }

    public long getOptionStartTime() {
        return optionStartTime;
    }

    /**
     * Null when the constructor received a plain address; otherwise it holds the entity resolved
     * from the 64-character cipher.
     */
    private final TerminusCipherToKeyEntity cipherToKeyEntity;

    public TerminusCipherToKeyEntity getCipherToKeyEntity() {
        return cipherToKeyEntity;
    }

    /**
     * Assigned only through setToken; nothing in this class reads it.
     */
    public TSLLocalKey.TSLGenerateTokenRequest token;

    public void setToken(TSLLocalKey.TSLGenerateTokenRequest token) {
        this.token = token;
    }
}
