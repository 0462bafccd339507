/*
 * Base class for replies read from a lock over Bluetooth. Callers append incoming chunks with put,
 * ask isEnd after each chunk whether a whole reply has arrived, and then call parse. parse turns
 * the reply into an error code that isSuccess and getErrorDescription interpret. The shared byte
 * buffer is the only state carried between these calls. isEnd and parse read it without consuming
 * it, so chunks keep accumulating until resetData or an overflow clears it. The protocol-buffer
 * flag picks between framed binary packets, checked by CRC and decrypted with a key built from the
 * MAC address and password, and plain text replies handed to the subclass's doIsEnd and doParse.
 */
package com.dorsario.lock.library;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.digest.AESAlgorithm;
import com.dorsario.lock.library.digest.Conversion;
import com.dorsario.lock.library.digest.ProtocolCrc16;
import com.dorsario.lock.library.response.ClearNFCUserResponse;
import com.dorsario.lock.library.response.DeleteNFCUserResponse;
import com.dorsario.lock.library.response.GetAllNFCUsersResponse;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.util.ByteArrayUtil;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class Response {

    /**
     * isSuccess compares against this value only in protocol-buffer mode; text replies signal
     * success with 0 instead.
     */
    public static final int ERROR_SUCCESS = 1001; // success
    public static final int ERROR_PWD_ADMIN_NOT_EXIST = 4013; // 密码模式下只有登录管理员才可以做此操作
    public static final int ERROR_DEVICE_ADDRESS_ILLEGAL = 7001; // device address illegal
    public static final int ERROR_BLUETOOTH_IS_NOT_ENABLED = 8001; //  bluetooth is not enabled
    public static final int ERROR_NOT_SUPPORT_BLE = 3006; // device error: not BLE
    public static final int ERROR_CONN_TIMEOUT = 110001; // 蓝牙链接超时
    public static final int ERROR_WAIT_TIMEOUT = 110002; // 设备长时间未响应，连接断开
    public static final int ERROR_SCAN_TIMEOUT = 110003; // 蓝牙扫描超时
    public static final int ERROR_PARSE_DATA = 3009; // 解析数据失败
    public static final int ERROR_OPEN_LOCK_KEY_DELETED = 4002; // the door lock has been cleared
    public static final int ERROR_OPEN_LOCK_BEHIND_CLOSE = 4003; // the interior has been locked
    public static final int ERROR_OPEN_LOCK_KEY_DISABLE = 4004; // the key is disabled
    public static final int ERROR_PAIR_COUNT_FULL = 4005; // key matching is full
    public static final int ERROR_PAIR_PRESS_SETTING_KEY = 4009; // Please press SET key
    public static final int ERROR_PASSWORD = 4001; // password error
    public static final int ERROR_PAIR_PASSWORD_FORMAT = 6001; // password format error
    public static final int ERROR_REMOTE_PASSWORD_FORMAT = 7002; // remote password format error
    public static final int ERROR_KEY_NOT_IN_DABABASE = 7003; // device key not created

    public static final int ERROR_UNSUPPORTED_REQUEST = 5001; // unsupported request
    public static final int ERROR_PARSING_FAILURE = 3002; // parsing failure
    public static final int ERROR_U_R_ONLY_ADMIN = 4014; // only admin can operator
    public static final int ERROR_NO_PERMISSION = 4010; // no permission
    public static final int ERROR_ADMIN_EXIST = 4012; // admin exist
    public static final int ERROR_LOSE_PACKAGE = 3008; // lose pakege
    public static final int ERROR_OPENED = 100001;
    public static final int ERROR_OPENING = 100002;
    public static final int ERROR_UNSUPPORT_OPERATOR = 100003;

    public static final int ERROR_DATA_FORMAT = 100004;

    public static final int ERROR_RETRYING = 110000;



    /**
     * Starts at a value that is neither 0 nor ERROR_SUCCESS, so isSuccess reports false in both
     * modes until parse or parseToken has stored a code.
     */
    private int mErrCode = -10000;
    /**
     * Accumulates reply chunks from put, and its position marks the end of the received bytes. It
     * holds at most 8192 bytes, and put discards everything already held when the next chunk does
     * not fit.
     */
    public ByteBuffer buffer = ByteBuffer.allocate(8192);
    private String mLockMacAddress;
    private String mPassword;
    /**
     * Raw text of the last text reply that reached doParse; replies with failure markers and
     * protocol-buffer replies leave it unchanged.
     */
    private String ret;
    /**
     * Must be set before chunks arrive, since put, isEnd and parse each branch on it.
     */
    private boolean isProtocolBuffer = false;

    /**
     * The address is kept as given, colons included; decryptKey strips them.
     */
    public Response(String macAddresstext) {
        mLockMacAddress = macAddresstext;
    }


    /**
     * Maps a code to a localized message, starting from the unknown-error text, so codes without a
     * case (ERROR_SUCCESS among them) return that text. 4011 and 7004 are matched as literals.
     * Codes with no case are logged only when debug logging is on.
     */
    public static String getErrorDescription(Context context, int errCode) {
        String message = context.getString(R.string.unknown_error);
        switch (errCode) {
            case ERROR_UNSUPPORTED_REQUEST:
                message = context.getString(R.string.unsupported_request);
                break;
            case ERROR_OPENED:
                message = context.getString(R.string.successfully_opened_the_door);
                break;
            case ERROR_PARSING_FAILURE:
                message = context.getString(R.string.error_parsing_error);
                break;
            case ERROR_UNSUPPORT_OPERATOR:
                message = context.getString(R.string.unsupported_operation);
                break;
            case ERROR_OPENING:
                message = context.getString(R.string.try_again_late);
                break;
            case ERROR_OPEN_LOCK_KEY_DELETED:
                message = context.getString(R.string.the_door_lock_has_been_cleared);
                break;
            case ERROR_OPEN_LOCK_BEHIND_CLOSE:
                message = context.getString(R.string.the_interior_has_been_locked);
                break;
            case ERROR_OPEN_LOCK_KEY_DISABLE:
                message = context.getString(R.string.the_key_is_disabled);
                break;
            case ERROR_PAIR_COUNT_FULL:
                message = context.getString(R.string.key_matching_is_full);
                break;
            case ERROR_PAIR_PASSWORD_FORMAT:
                message = context.getString(R.string.password_format_error);
                break;
            case ERROR_PAIR_PRESS_SETTING_KEY:
                message = context.getString(R.string.please_press_set_key);
                break;
            case ERROR_PASSWORD:
                message = context.getString(R.string.key_error_password_error);
                break;
            case ERROR_NOT_SUPPORT_BLE:
                message = context.getString(R.string.device_error_not_ble);
                break;
            case ERROR_BLUETOOTH_IS_NOT_ENABLED:
                message = context.getString(R.string.bluetooth_is_not_available);
                break;
            case 4011:
                message = context.getString(R.string.error_time_out);
                break;
            case ERROR_ADMIN_EXIST:
                message = context.getString(R.string.admin_exist);
                break;
            case ERROR_NO_PERMISSION:
                message = context.getString(R.string.error_no_permission);
                break;
            case 7004:
                message = context.getString(R.string.error_finger_print_count_overflow);
                break;
            case ERROR_RETRYING:
                message = context.getString(R.string.retrying);
                break;
            case ERROR_DATA_FORMAT:
                message = context.getString(R.string.device_returns_data_format_error);
                break;
            case ERROR_CONN_TIMEOUT:
                message = context.getString(R.string.connection_timed_out);
                break;
            case ERROR_WAIT_TIMEOUT:
                message = context.getString(R.string.connection_timed_out_);
                break;
            case ERROR_SCAN_TIMEOUT:
                message = context.getString(R.string.scan_timed_out);
                break;
            default:
                if (TslBluetoothManager.DEBUG_LOG()) {
                    LogUtils.e("BluetoothGatt", "unknown code: " + errCode);
                }
                break;
        }
        return message;
    }

    /**
     * Reads the uniform response code from an unencrypted common response.
     *
     * @param buffer protobuf bytes of a TSLCommonResponse
     * @return the response code, or -1 if the bytes cannot be parsed
     */
    private int handleCommonResponse(byte[] buffer) {
        TSLPublic.TSLCommonResponse commonResponse;
        try {
            commonResponse = TSLPublic.TSLCommonResponse.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // -1 matches no case in getErrorDescription and is neither success value, so callers
            // see an unknown failure.
            return -1;
        }
        return commonResponse.getResponseCode();
    }

    /**
     * Builds the 16-byte AES key from the MAC address without colons followed by the password,
     * upper-cased, keeping only the last 16 bytes. For example, MAC AA:BB:CC:DD:EE:FF and password
     * 1234abcd give AABBCCDDEEFF1234ABCD and the key CCDDEEFF1234ABCD. A combined string shorter
     * than 16 bytes makes arraycopy throw, and getBytes uses the platform default charset.
     */
    public byte[] decryptKey() {
        String keyTempString = mLockMacAddress.replace(":", "") + mPassword;
        byte[] tempBytes = keyTempString.toUpperCase().getBytes();
        byte[] tempAesKey = new byte[16];
        System.arraycopy(tempBytes, tempBytes.length - 16, tempAesKey, 0, 16);
        return tempAesKey;
    }





    public int getErrCode() {
        return mErrCode;
    }

    public String getLockMacAddress() {
        return mLockMacAddress;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getRet() {
        return ret;
    }

    public boolean isEnd() {
        boolean proto = isProtocolBuffer();
        // The sequence flip, get, clear, position(limit) copies out the received bytes while
        // leaving them in the buffer, with the write position back at their end. Later put calls
        // therefore keep appending, and parse later sees the same bytes.
        buffer.flip();
        byte[] tempData = new byte[buffer.limit()];
        int limit = tempData.length;
        buffer.get(tempData);
        buffer.clear();
        buffer.position(limit);
        boolean cacReturn = true;
        if (proto) {
            // Packets may be preceded by stray bytes, so the frame is found by searching for its
            // two head bytes rather than assumed to start at index 0.
            int resultIndex = Utils.searchDataFromByteArray(tempData, new byte[]{0x43, 0x59});
            if (resultIndex == -1) {
                LogUtils.d("BluetoothGatt", "isEnd: not have head{0x43, 0x59}" );
                return false;
            } else {
                // The length byte sits right after the head bytes; without it the packet size is
                // unknown, so false asks for more chunks.
                if (limit <= resultIndex + 2) {
                    LogUtils.d("BluetoothGatt", "isEnd: \n Length not available");
                    return false;
                }
                // The frame is the head (2 bytes), the length byte, one further byte, the payload
                // and a 2-byte CRC, hence payload + 6. Example: head at index 3 with length 10
                // needs at least 19 buffered bytes. The data is cut to indexes 3..18, and the CRC
                // over its first 14 bytes is compared with the 2 bytes at offset 14.
                int repDataLength = (tempData[resultIndex + 2] & 0x000000FF);
                //缓存长度不足
                int totalMessageLength = resultIndex + repDataLength + 4 + 2;
                if (limit < totalMessageLength) {
                    LogUtils.d("BluetoothGatt", "isEnd: \n Length not available");
                    return false;
                }
                tempData = Arrays.copyOfRange(tempData, resultIndex, totalMessageLength);
                // the CRC covers the 4-byte header and the payload, and follows them
                int crcLength = repDataLength + 4;
                int crc16 = ProtocolCrc16.crc16_ccitt(tempData, crcLength);
                int checkValue = ByteArrayUtil.getShort(tempData, crcLength) & 0xffff;
                // A CRC mismatch also yields false, which the caller cannot tell apart from an
                // incomplete packet.
                cacReturn = checkValue == crc16;
                LogUtils.i("BluetoothGatt", "crc16 value: " + crc16 + ", check " + checkValue);
            }
        } else {
            String string = new String(tempData);
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i("BluetoothGatt", "onCharacteristicChanged readed value: " + string);
            }
            // These failure markers end a text reply at once without consulting doIsEnd. The list
            // matches the markers parse maps to error codes, so any reply parse would treat as a
            // failure is reported complete.
            if (string.contains("LOSE") || string.contains("fails") || string.contains("FAILELSE")
                    || string.contains("faila") || string.contains("failm") || string.contains("faild")
                    || string.contains("failk") || string.contains("failb") || string.contains("failx")
                    || string.contains("failf")) {
                cacReturn = true;
            } else {
                cacReturn = this.doIsEnd(string);
            }
        }

        // Protocol-buffer replies return here, so the subclass and trailing-character checks below
        // apply only to text replies.
        if (proto) {
            LogUtils.i("BluetoothGatt", "onCharacteristicChanged read data packet value: " + Conversion.BytetohexString(tempData, tempData.length));
            if (!cacReturn) {
                LogUtils.i("BluetoothGatt", "isEnd: CRC not available ");
            }
            return cacReturn;
        } else {
            LogUtils.i("BluetoothGatt", "onCharacteristicChanged read data packet value: " + new String(tempData));
        }

        // For these subclasses the marker or doIsEnd result is final. For all others, a text reply
        // whose last two characters are '0' returns false so more chunks are awaited, even if
        // doIsEnd accepted it.
        if (
                this instanceof GetAllNFCUsersResponse ||
                        this instanceof DeleteNFCUserResponse ||
                        this instanceof ClearNFCUserResponse ||
                        this instanceof OpenLockResponse
        ) {
            return cacReturn;
        } else {
            if (cacReturn) {
                if (tempData[tempData.length - 1] == '0' && tempData[tempData.length - 2] == '0') {
                    cacReturn = false;
                }
            }
        }

        return cacReturn;
    }

    /**
     * Called by isEnd with the whole buffered text when no failure marker is present; true reports
     * the text reply complete, subject to the trailing check for most subclasses.
     */
    public abstract boolean doIsEnd(String readedValue);

    public boolean isProtocolBuffer() {
        return isProtocolBuffer;
    }

    /**
     * Success codes differ by mode: 1001 for protocol-buffer replies, and 0 from the subclass's
     * doParse for text replies.
     */
    public boolean isSuccess() {
        if (isProtocolBuffer()) {
            return this.getErrCode() == ERROR_SUCCESS;
        } else {
            return this.getErrCode() == 0;
        }
    }

    /**
     * Meant to follow a true isEnd. It reads the same accumulated bytes without consuming them and
     * stores the outcome in mErrCode rather than returning it.
     */
    public void parse() {
        boolean protoBuf = isProtocolBuffer();
        buffer.flip();
        byte[] tempData = new byte[buffer.limit()];
        int limit = tempData.length;
        buffer.get(tempData);
        buffer.clear();
        buffer.position(limit);

        if (protoBuf) {
            int resultIndex = Utils.searchDataFromByteArray(tempData, new byte[]{0x43, 0x59});
            // Unlike isEnd, only the header and payload must be present here; the CRC bytes are
            // neither required nor checked.
            if (resultIndex == -1 || limit <= resultIndex + 2) {
                LogUtils.e("BluetoothGatt", "parse: packet head or length not available");
                mErrCode = ERROR_PARSE_DATA;
                return;
            }
            int repDataLength = (tempData[resultIndex + 2] & 0x000000FF);
            if (limit < resultIndex + 4 + repDataLength) {
                LogUtils.e("BluetoothGatt", "parse: packet length not available");
                mErrCode = ERROR_PARSE_DATA;
                return;
            }
            // The payload starts four bytes after the head, past the two head bytes, the length
            // byte and the byte that follows it.
            byte[] protoByte = Arrays.copyOfRange(tempData, resultIndex + 4, resultIndex + 4 + repDataLength);
            byte[] tempAesKey = this.decryptKey();
            byte[] aesValue = protoByte;
            if (tempAesKey != null) {
                aesValue = AESAlgorithm.decrypt(aesValue, tempAesKey);
            }

            // When decryption yields null, the raw payload is read as an unencrypted
            // TSLCommonResponse, so a payload that is a plain common response still yields its
            // code. Otherwise the decrypted bytes go to the subclass.
            if (tempAesKey != null && (aesValue == null)) {
                LogUtils.e("BluetoothGatt", "parse: aes decrypt exception");
                mErrCode = handleCommonResponse(protoByte);
            } else {
                LogUtils.i("BluetoothGatt", "parse data:" + Conversion.BytetohexString(aesValue, aesValue.length));
                mErrCode = doParseProtocbuf(aesValue);
            }
        } else {
            String string = new String(tempData);
            // Markers are tested in this order and the first match wins, so a reply containing
            // both LOSE and a fail marker becomes ERROR_LOSE_PACKAGE. Only text with no marker
            // reaches doParse and is saved in ret.
            if (string.contains("LOSE")) {
                mErrCode = ERROR_LOSE_PACKAGE;
            } else if (string.contains("fails") || string.contains("FAILELSE")) {
                mErrCode = ERROR_PASSWORD;
            } else if (string.contains("faila")) {
                mErrCode = ERROR_OPEN_LOCK_KEY_DELETED;
            } else if (string.contains("failm")) {
                mErrCode = ERROR_OPEN_LOCK_BEHIND_CLOSE;
            } else if (string.contains("faild")) {
                mErrCode = ERROR_OPEN_LOCK_KEY_DISABLE;
            } else if (string.contains("failf")) {
                mErrCode = ERROR_PAIR_COUNT_FULL;
            } else if (string.contains("failk")) {
                mErrCode = ERROR_PAIR_PRESS_SETTING_KEY;
            } else if (string.contains("failb")) {
                mErrCode = ERROR_PAIR_PASSWORD_FORMAT;
            } else if (string.contains("failx")) {
                mErrCode = ERROR_NO_PERMISSION;
            } else {
                ret = string;
                mErrCode = doParse(string);
            }

            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i("BluetoothGatt", getClass().getSimpleName() + " ret: " + toString());
            }
        }
    }

    /**
     * Parses the buffered packet as a token request.
     *
     * @return the TSLGenerateTokenRequest, or null if it cannot be parsed
     */
    public TSLLocalKey.TSLGenerateTokenRequest parseToken() {
        // Works on the whole backing array, not the flipped content, so bytes left past the
        // current position by an earlier reply are also searched. The payload is taken raw,
        // without the AES step that parse applies.
        byte[] alculationBuff = buffer.array();
        int headIndex = Utils.searchDataFromByteArray(alculationBuff, new byte[]{0x43, 0x59});
        if (headIndex == -1 || headIndex + 2 >= alculationBuff.length) {
            return null;
        }
        // index of the length byte, right after the two head bytes
        int repDataIndex = headIndex + 2;

        int repDataLength = (alculationBuff[repDataIndex] & 0x000000FF);
        // The payload starts two bytes past the length byte, the same offset parse uses; a length
        // running past the array gives null.
        if (repDataIndex + 2 + repDataLength > alculationBuff.length) {
            return null;
        }
        byte[] protoByte = new byte[repDataLength];
        System.arraycopy(alculationBuff, repDataIndex + 2, protoByte, 0, repDataLength);

        mErrCode = doParseProtocbuf(protoByte);
        // The base doParseProtocbuf returns 0, so the token is parsed unless a subclass override
        // reports another code. A protobuf parse failure is only printed, and null is returned.
        if (mErrCode == 0) {
            TSLLocalKey.TSLGenerateTokenRequest tokenRequest = null;
            try {
                tokenRequest = TSLLocalKey.TSLGenerateTokenRequest.parseFrom(protoByte);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            if (tokenRequest != null) {
                LogUtils.d("BluetoothGatt", "parseToken length: " + tokenRequest.getReqToken().size());
            }
            return tokenRequest;
        }
        return null;
    }

    public void put(byte[] value) {
        put(value, 0, value.length);
    }

    /**
     * The debug log below prints the whole value array even when offset and count select only part
     * of it.
     */
    public void put(byte[] value, int offset, int count) {
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i("BluetoothGatt", "Response.put offset=" + offset + ", length=" + count + ", limit=" + buffer.limit() + ", position=" + buffer.position() + ", remaining=" + buffer.remaining());
        }

        boolean proto = isProtocolBuffer();
        // When the chunk does not fit, every byte received so far is dropped and the chunk starts
        // a new reply. A chunk over 8192 bytes still fails in ByteBuffer.put with
        // BufferOverflowException.
        if (buffer.remaining() < count) {
            LogUtils.i("BluetoothGatt", "buffer reset");
            buffer.clear();
        }

        buffer.put(value, offset, count);
        if (TslBluetoothManager.DEBUG_LOG()) {
            if (proto) {
                LogUtils.i("BluetoothGatt", "onCharacteristicChanged read data packet value: " + Conversion.BytetohexString(value, value.length));
            } else {
                LogUtils.i("BluetoothGatt", "onCharacteristicChanged read data packet value: " + new String(value));
            }
        }
    }

    /**
     * Receives text replies that carry no failure marker and returns the code parse stores in
     * mErrCode; 0 means success for isSuccess.
     */
    public abstract int doParse(String readedValue);

    /**
     * Subclasses that read protocol-buffer replies override this. The default 0 is not
     * ERROR_SUCCESS, so parse leaves isSuccess false in that mode.
     */
    public int doParseProtocbuf(byte[] readedValue) {
        return 0;
    }

    /**
     * Only moves the position back to 0. Old bytes stay in the backing array until overwritten,
     * and parseToken can still see them.
     */
    public void resetData() {
        buffer.clear();
    }

    public void setLockMacAddress(String address) {
        mLockMacAddress = address;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Switches the framing used by put, isEnd, parse and isSuccess; changing it while chunks are
     * buffered makes them be read under the other framing.
     */
    public void setProtocolBuffer(boolean enabled) {
        isProtocolBuffer = enabled;
    }

    @Override
    public String toString() {
        return "Response{" +
                "mErrCode=" + mErrCode +
                '}';
    }
}
