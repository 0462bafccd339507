/*
 * Static helpers for a Bluetooth lock SDK: they build and read lock ciphers, communication frames,
 * passwords and QR payloads, and they classify devices. Most cipher methods read a stored record
 * from TerminusKeysDB by lock address and assemble a 64-character hex string from its fields. They
 * split that string into four 16-character blocks and pass each block through Unit8 with a remote
 * key, which comes from the native library once and is then cached in a static field. The QR and
 * token helpers use TOTP and AESAlgorithm instead, with a seed and key returned by native calls,
 * so the static initializer that loads native-lib must succeed before any of them can run. The
 * device checks match MAC prefixes, an asset-file whitelist or name fragments taken from
 * string-array resources.
 */
package com.dorsario.lock.library.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.dorsario.lock.library.R;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.digest.AESAlgorithm;
import com.dorsario.lock.library.db.TerminusKeysDB;
import com.dorsario.lock.library.digest.Conversion;
import com.dorsario.lock.library.digest.ProtocolCrc16;
import com.dorsario.lock.library.domain.TerminusCipherToKeyEntity;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.response.PairLockResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

public class Utils {

    static {
        // Runs once, when the class is first used. Every native method below, and so every cipher,
        // TOTP and AES helper, depends on this load. A missing library surfaces as an
        // UnsatisfiedLinkError during class initialization.
        System.loadLibrary("native-lib");
    }

    /**
     * Lowercase digit lookup for encodeHexString, indexed by a nibble value from 0 to 15.
     */
    private static final char HEXCHARS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Reverse lookup for charToByte: a character's index in this string is its nibble value.
     */
    private static final String HEXSTRING = "0123456789abcdef";

    /**
     * Filled lazily by isBLEDevice from the ble_device_name.txt asset and then reused for the life
     * of the process; its entries are compared with six-character address prefixes that have no
     * colons.
     */
    private static HashSet<String> BLE_DEVICE_NAME;

    /**
     * Cache for the native remote key; getBlueRemoteKey() refills it whenever it is still null or
     * empty.
     */
    private static String BLUE_REMOTE_KEY;

    /**
     * Native lookup behind the no-argument getBlueRemoteKey(); this class always calls it with an
     * empty string.
     */
    private static native String getBlueRemoteKey(String str);

    /**
     * Returns a new array holding str1 followed by str2, e.g. {1, 2} and {3} give {1, 2, 3};
     * neither input is modified.
     */
    public static byte[] byteMerger(byte[] str1, byte[] str2) {
        byte[] str3 = new byte[str1.length + str2.length];
        System.arraycopy(str1, 0, str3, 0, str1.length);
        System.arraycopy(str2, 0, str3, str1.length, str2.length);
        return str3;
    }

    /**
     * Gives the nibble value of a lowercase hex digit. Any character not in HEXSTRING yields -1,
     * which is why callers lowercase their input first.
     */
    private static byte charToByte(char c) {
        return (byte) HEXSTRING.indexOf(c);
    }

    /**
     * Strips colons and compares the address case-insensitively against two six-hex-digit
     * prefixes, so "bc:14:ef:01:02:03" and "BC14EF010203" both return true; null or empty returns
     * false.
     */
    public static boolean checkNewBluetoothModel(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        mac = mac.replace(":", "");
        String[] prefixx = {"DC2C26", "BC14EF"};
        for (int i = 0; i < prefixx.length; i++) {
            mac = mac.toLowerCase();
            if (!TextUtils.isEmpty(mac) && mac.toLowerCase().startsWith(prefixx[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-wraps a 64-character cipher. It decrypts the four 16-character blocks with the remote key
     * and keeps the address, UUID, lock number and temporary password fields. It then replaces the
     * trailing data with the given category and zero padding, and encrypts the result again with
     * the same key.
     */
    public static String decodeCipher(String str, int lockCatecay) {

        // Input must be exactly 64 characters with no spaces; anything else, including null,
        // raises a RuntimeException that carries the rejected string.
        if (TextUtils.isEmpty(str) || str.contains(" ") || str.length() != 64) {
            throw new RuntimeException(
                    "解密的字符串不能为空，不能包含空格并且长度要等于64 ： "
                            + str);
        }

        String str1 = str.substring(0, 16);
        String str2 = str.substring(16, 32);
        String str3 = str.substring(32, 48);
        String str4 = str.substring(48, 64);

        // Each block is decrypted on its own, so the plaintext fields below are offsets into the
        // concatenation of the four results.
        String inf1 = Unit8.DecryStrHex(str1, getBlueRemoteKey());
        String inf2 = Unit8.DecryStrHex(str2, getBlueRemoteKey());
        String inf3 = Unit8.DecryStrHex(str3, getBlueRemoteKey());
        String inf4 = Unit8.DecryStrHex(str4, getBlueRemoteKey());

        String sourceInf = inf1 + inf2 + inf3 + inf4;

        // Plaintext layout read here: characters 0–12 address, 12–36 UUID, 44–50 lock number,
        // 50–56 temporary password; characters 36–44 and 56 onward are dropped.
        String macAdress = sourceInf.substring(0, 12);
        String uuid = sourceInf.substring(12, 36);
        String lockNo = sourceInf.substring(44, 50);
        String tempPass = sourceInf.substring(50, 56);
        // The category becomes two uppercase hex digits, e.g. 10 gives "0A" and 255 gives "FF".
        String lockCS = String.format("%02X", lockCatecay);

        // 12 + 24 + 6 + 6 + 2 + 14 padding zeros = 64 characters, which is exactly what the four
        // fixed substrings below require.
        String desSourceInf = macAdress + uuid + lockNo + tempPass + lockCS
                + "00000000000000";

        String desStr1 = desSourceInf.substring(0, 16);
        String desStr2 = desSourceInf.substring(16, 32);
        String desStr3 = desSourceInf.substring(32, 48);
        String desStr4 = desSourceInf.substring(48, 64);

        String desinf1 = Unit8.EncryStrHex(desStr1, getBlueRemoteKey());
        String desinf2 = Unit8.EncryStrHex(desStr2, getBlueRemoteKey());
        String desinf3 = Unit8.EncryStrHex(desStr3, getBlueRemoteKey());
        String desinf4 = Unit8.EncryStrHex(desStr4, getBlueRemoteKey());

        return desinf1 + desinf2 + desinf3 + desinf4;


    }

    /**
     * Writes two lowercase hex characters per byte, e.g. {0x1F, (byte) 0xA0} gives "1fa0". The
     * masks stop negative bytes from sign-extending into an out-of-range index.
     */
    public static String encodeHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);

        int i = 0;
        while (i < data.length) {
            stringBuilder.append(HEXCHARS[(data[i] & 240) >>> 4]).append(HEXCHARS[data[i] & 15]);
            i++;
        }

        return new String(stringBuilder);
    }

    /**
     * Builds a frame of two fixed header bytes, one length byte, one type byte, the payload and a
     * two-byte CRC. For example, three payload bytes give a nine-byte frame whose length byte is
     * 3.
     */
    public static byte[] genFrameData(byte[] data, String type) {
        LogUtils.i("BluetoothGatt", "genFrameData");
        byte _SID[] = {0x43, 0x59};
        // type must be a decimal integer string, or NumberFormatException is thrown; only its low
        // eight bits are sent.
        byte _type = (byte) (Integer.valueOf(type) & 0xff);
        // Only the low eight bits of the payload length fit in the header, so a 300-byte payload
        // is announced as 44.
        byte _length = (byte) (data.length & 0xff);

        byte frame[] = new byte[2 + 1 + 1 + data.length + 2];
        frame[0] = _SID[0];
        frame[1] = _SID[1];
        frame[2] = _length;
        frame[3] = _type;
        System
                .arraycopy(data, 0, frame, 4, data.length);

        // The CRC covers everything except its own two trailing slots: header, length, type and
        // payload.
        int res16 = ProtocolCrc16.crc16_ccitt(frame, frame.length - 2);
        LogUtils.i("BluetoothGatt", "genFrameData: lenth:" + _length);
        LogUtils.i("BluetoothGatt", "genFrameData: Crc16:" + res16);

        // Fills the last two bytes with the CRC, in whatever byte order ByteArrayUtil.putShort
        // writes.
        ByteArrayUtil.putShort((short) (res16 & 0xffff), frame, frame.length - 2);
        LogUtils.i("BluetoothGatt", "frameData:" + Conversion.BytetohexString(frame,
                frame.length));
        return frame;
    }

    /**
     * Produces an encrypted QR payload. It joins a TOTP for the current time step, the address
     * right-padded with '0' to 16 characters and a random four-digit number with '&', then
     * encrypts the result with the native AES key.
     */
    public static String generateQrcodeEncrypt(String macAddress, long currentTime, long timeCycle) {

        long time = currentTime - 0L;
        // The time step counter is currentTime divided by timeCycle, truncated. For example, 90 /
        // 30 = 3, which becomes "0000000000000003" after hex conversion and left padding to 16
        // characters. A timeCycle of zero throws ArithmeticException.
        long tCode = time / timeCycle;


        String steps = Long.toHexString(tCode).toUpperCase();
        while (steps.length() < 16) {
            steps = "0" + steps;
        }

        String teststep = TOTP.generateTOTP(getTotpSeed(), steps, "8");

        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "time:" + currentTime + "------steps:" + steps
                    + "------TOTP:" + teststep);
        }

        // Right-pads the address to 16 characters with '0', e.g. "AABBCCDDEEFF" becomes
        // "AABBCCDDEEFF0000"; an address already 16 characters or longer is left as is.
        while (macAddress.length() < 16) {
            macAddress = macAddress + "0";
        }

        // Math.random() lies in [0, 1), so (r * 9 + 1) * 1000 lies in [1000, 10000) and the cast
        // yields a four-digit number from 1000 to 9999.
        String randomStr = "" + (int) ((Math.random() * 9 + 1) * 1000);
        String content = teststep + "&" + macAddress + "&" + randomStr;
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "content:" + content);
        }

        String encryptHexString = AESAlgorithm.encrypt(content,
                DigestEncodingUtils.hexStringToBytes(getAESHexString()));
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "encryptHexString:" + encryptHexString);
        }
        return encryptHexString;

    }

    /**
     * Same payload as the three-argument overload, with timeCycle added as an extra '&'-separated
     * field between the padded address and the random number.
     */
    public static String generateQrcodeEncrypt(String macAddress, long currentTime, long validTime, long timeCycle) {

        long time = currentTime - 0L;
        long tCode = time / timeCycle;


        String steps = Long.toHexString(tCode).toUpperCase();
        while (steps.length() < 16) {
            steps = "0" + steps;
        }

        String teststep = TOTP.generateTOTP(getTotpSeed(), steps, "8");

        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "time:" + currentTime + "------steps:" + steps
                    + "------TOTP:" + teststep);
        }

        String timeCycleStr = timeCycle + "";

        while (macAddress.length() < 16) {
            macAddress = macAddress + "0";
        }

        String randomStr = "" + (int) ((Math.random() * 9 + 1) * 1000);
        String content = teststep + "&" + macAddress + "&" + timeCycleStr + "&" + randomStr;
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "content:" + content);
        }

        String encryptHexString = AESAlgorithm.encrypt(content,
                DigestEncodingUtils.hexStringToBytes(getAESHexString()));
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "encryptHexString:" + encryptHexString);
        }
        return encryptHexString;

    }

    /**
     * Returns only the TOTP string for the step currentTime / timeCycle. It uses the same step
     * encoding and native seed as the QR payload methods, so for the same inputs its value matches
     * the first field of those payloads.
     */
    public static String generateTOTP(long currentTime, long timeCycle) {

        long time = currentTime - 0L;
        long tCode = time / timeCycle;


        String steps = Long.toHexString(tCode).toUpperCase();
        while (steps.length() < 16) {
            steps = "0" + steps;
        }

        String teststep = TOTP.generateTOTP(getTotpSeed(), steps, "8");

        return teststep;
    }

    /**
     * Decrypts content with the same native AES key that generateTokenEncrypt uses; the result is
     * logged only when debug logging is on.
     */
    public static String generateTokenDecrypt(String content) {
        String encryptHexString = AESAlgorithm.decrypt(content,
                DigestEncodingUtils.hexStringToBytes(getAESHexString()));
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "decryptHexString:" + encryptHexString);
        }
        return encryptHexString;
    }

    public static String generateTokenEncrypt(String content) {
        String result = AESAlgorithm.encrypt(content,
                DigestEncodingUtils.hexStringToBytes(getAESHexString()));
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("TOTP", "encryptHexString:" + result);
        }
        // The character class also contains '*', so every asterisk is removed along with spaces,
        // tabs and line breaks from the encrypted text.
        String str = result.replaceAll("[\\s*\t\n\r]", "");
        return str;
    }

    /**
     * Fetches the native remote key on first use and caches it. Because the check is isEmpty, an
     * empty native result is requested again on every call.
     */
    private static String getBlueRemoteKey() {
        if (TextUtils.isEmpty(BLUE_REMOTE_KEY)) {
            BLUE_REMOTE_KEY = getBlueRemoteKey("");
        }
        return BLUE_REMOTE_KEY;
    }

    /**
     * Native source of the hex AES key for the QR and token methods;
     * DigestEncodingUtils.hexStringToBytes converts it to bytes before each use.
     */
    private static native String getAESHexString();

    /**
     * Native seed that every TOTP-based method here passes to TOTP.generateTOTP.
     */
    private static native String getTotpSeed();



    /**
     * True only when the id has more than two characters and its second character is an uppercase
     * 'V'. Null returns false, and so does a two-character id such as "AV".
     */
    public static boolean isWXDoor(String keyId) {
        if (keyId == null) {
            return false;
        }
        if (keyId.length() > 2) {
            if (keyId.charAt(1) == 'V') {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the id starts with "002"; null or empty returns false.
     */
    public static boolean isFKDoor(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            return false;
        }
        if (keyId.startsWith("002")) {
            return true;
        }
        return false;
    }

    /**
     * Case-sensitive test for "TSLc" anywhere in the id; null or empty returns false.
     */
    public static boolean isJZQDoor(String keyId) {

        if (TextUtils.isEmpty(keyId)) {
            return false;
        }

        if (keyId.contains("TSLc")) {
            return true;
        }
        return false;
    }

    /**
     * A 16-character address yields its first four and last four characters, e.g.
     * "0123456789ABCDEF" gives "0123CDEF". Any other address has its colons removed and keeps its
     * last four characters, e.g. "AA:BB:CC:DD:EE:FF" gives "EEFF". An empty address gives "TSL_".
     */
    public static String getPairDefaultName(String macAddress) {
        String ShowName;
        if (macAddress.length() == 16) {
            ShowName = macAddress.substring(0, 4)
                    + macAddress.substring(macAddress.length() - 4);
        } else {
            macAddress = macAddress.replace(":", "");

            if (TextUtils.isEmpty(macAddress)) {
                ShowName = "TSL_";
            } else {
                ShowName = macAddress.substring(macAddress.length() - 4);
            }
        }
        return ShowName;
    }

    /**
     * Builds a user record: a two-character type prefix, a four-character code and a user name
     * fitted to exactly ten bytes. context is not read.
     */
    public static String getInfo(Context context, String userName, String code, int type) {
        try {
            if (!TextUtils.isEmpty(userName)) {
                // 11-digit phone numbers drop their first digit
                if (userName.matches("\\d{11}")) {
                    userName = userName.substring(1, 11);
                }
            } else {
                // When no user name is given, a device-derived id is used instead. Any exception
                // from either branch is printed and ignored, and userName keeps whatever value it
                // held.
                userName = AppUtils.getUniquePsuedoID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes one character at a time until the default-charset encoding is at most ten bytes,
        // so a multi-byte character is removed whole rather than split.
        while (userName.getBytes().length > 10) {
            userName = userName.substring(0, userName.length() - 1);
        }
        // Pads with '#' up to ten bytes, e.g. "abc" becomes "abc#######". A name with multi-byte
        // characters therefore ends up shorter than ten characters.
        int padLength = 10 - userName.getBytes().length;
        for (int i = 0; i < padLength; i++) {
            userName = userName + "#";
        }

        // Any code that is not exactly four characters, including null, is replaced by "####".
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            code = "####";
        }

        // Type 1 gives the prefix "01", type 2 gives "00" and anything else gives "0#". For
        // example, type 1 with code "1234" and name "abc" yields "011234abc#######", 16
        // characters.
        if (type == 1) {
            return "01" + code + userName;
        } else if (type == 2) {
            return "00" + code + userName;
        } else {
            return "0#" + code + userName;
        }
    }

    /**
     * Builds the remote cipher for a stored lock from the colon-free address, a fixed 32-character
     * filler, the stored secret plus its address index, and eight zeros. Each block is encrypted
     * with the remote key, and the lock must already have a record in TerminusKeysDB.
     */
    public static String getCipherTxtForRemote(Context context, String longAdd) {

        PairLockResponse info = TerminusKeysDB.getInstance(context)
                .getKeyBean(longAdd);
        String black_pass = info.getSecret();
        String addressIndex = info.getMacAddressIndex();

        String adress = longAdd.replaceAll(":", "");

        String diyCode = black_pass + addressIndex;
        // With a 12-character address and 32 fixed characters, secret plus index must supply at
        // least 12 characters for the four 16-character substrings to exist; characters past 64
        // are not encrypted.
        String inStr = adress + "0001800112349876ACBD888800000000"
                + diyCode + "00000000";

        String inStr1 = inStr.substring(0, 16);
        String inStr2 = inStr.substring(16, 32);
        String inStr3 = inStr.substring(32, 48);
        String inStr4 = inStr.substring(48, 64);

        String enstr1 = Unit8.EncryStrHex(inStr1, getBlueRemoteKey());
        String enstr2 = Unit8.EncryStrHex(inStr2, getBlueRemoteKey());
        String enstr3 = Unit8.EncryStrHex(inStr3, getBlueRemoteKey());
        String enstr4 = Unit8.EncryStrHex(inStr4, getBlueRemoteKey());

        String enStr = enstr1 + enstr2 + enstr3 + enstr4;
        return enStr;
    }

    /**
     * Reverses the remote cipher layout: it decrypts four blocks with the remote key and splits
     * the 64-character plaintext into address, UUID, secret, address index and category.
     */
    public static TerminusCipherToKeyEntity resolveRemoteCipher(String str) {

        // Same input rule as decodeCipher, reported as IllegalArgumentException instead.
        if (TextUtils.isEmpty(str) || str.contains(" ") || str.length() != 64) {
            throw new IllegalArgumentException(
                    "解密的字符串不能为空，不能包含空格并且长度要等于64 ： "
                            + str);
        }

        String str1 = str.substring(0, 16);
        String str2 = str.substring(16, 32);
        String str3 = str.substring(32, 48);
        String str4 = str.substring(48, 64);

        String inf1 = Unit8.DecryStrHex(str1, getBlueRemoteKey());
        String inf2 = Unit8.DecryStrHex(str2, getBlueRemoteKey());
        String inf3 = Unit8.DecryStrHex(str3, getBlueRemoteKey());
        String inf4 = Unit8.DecryStrHex(str4, getBlueRemoteKey());

        String sourceInf = inf1 + inf2 + inf3 + inf4;

        // Characters 0–12 are reformatted as a colon-separated address, e.g. "AABBCCDDEEFF"
        // becomes "AA:BB:CC:DD:EE:FF".
        String macAdress = sourceInf.substring(0, 2) + ":" + sourceInf.substring(2, 4) + ":"
                + sourceInf.substring(4, 6) + ":" + sourceInf.substring(6, 8) + ":"
                + sourceInf.substring(8, 10) + ":" + sourceInf.substring(10, 12);
        String secret = sourceInf.substring(36, 42);
        String uuid = sourceInf.substring(12, 36);
        String addressIndex = sourceInf.substring(42, 48);
        // Characters 48–50 are read as hex and returned in decimal, e.g. "0A" gives "10"; non-hex
        // characters throw NumberFormatException.
        String lockCatecay = String.valueOf(Integer.parseInt(sourceInf.substring(48, 50), 16));

        return new TerminusCipherToKeyEntity(macAdress, secret, uuid, addressIndex, lockCatecay);
    }

    /**
     * Maps a category code to a localized label. Several codes share one label, e.g. 5 and 101
     * both map to the office string, and 8 and 102 both map to the talk-control string.
     */
    public static String getKeyCategoryName(String category, Context context) {

        int number = 0;
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("BluetoothGatt", "Before Parse Result:" + category);
        }
        // An all-digit string is parsed as decimal. A single letter is parsed as one hex digit,
        // e.g. "b" gives 11. Any other text leaves number at 0 and is labelled as category 0.
        if (Pattern.compile("[0-9]*").matcher(category).matches()) {
            number = Integer.valueOf(category);

        } else if (Pattern.compile("[a-zA-Z]").matcher(category).matches()) {
            number = Integer.parseInt(category, 16);
        }
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.d("BluetoothGatt", "Parse Result:" + number);
        }
        String lockTypeName = null;
        switch (number) {
            case 0:
                lockTypeName = context.getString(R.string.device_cate_home);
                break;
            case 1:
                lockTypeName = context.getString(R.string.motorcycle);
                break;
            case 4:
                lockTypeName = context.getString(R.string.safe_deposit_box);
                break;
            case 5:
            case 101:
                lockTypeName = context.getString(R.string.device_cate_office);
                break;

            case 6:
                lockTypeName = context.getString(R.string.key_cate_village);
                break;
            case 9:
                lockTypeName = context.getString(R.string.key_cate_gate);
                break;
            case 10:
                lockTypeName = context.getString(R.string.key_cate_garage);
                break;
            case 11:
                lockTypeName = context.getString(R.string.access_control);
                break;
            case 13:
                lockTypeName = context.getString(R.string.key_cate_hotel);
                break;
            case 99:
            case 100:
                lockTypeName = context.getString(R.string.access_control);
                break;
            case 95:
                lockTypeName = context.getString(R.string.key_cate_gate);
                break;
            case 96:
                lockTypeName = context.getString(R.string.key_cate_village);
                break;
            case 97:
                lockTypeName = context.getString(R.string.key_cate_building);
                break;
            case 8:
            case 102:
                lockTypeName = context.getString(R.string.talk_control);
                break;
            // Unknown codes show the raw category text while debug logging is on, and the
            // localized unknown-type label otherwise.
            default:
                if (TslBluetoothManager.DEBUG_LOG()) {
                    lockTypeName = category;
                } else {
                    lockTypeName = context.getString(R.string.unknown_type);
                }

                break;
        }
        return lockTypeName;
    }

    /**
     * Translates a numeric key type into either a model name (when isKeyName is true) or a short
     * type code. lockAddress is consulted only when the code is not in the table.
     */
    public static String getKeyTypeOrName(String keyType, String lockAddress, boolean isKeyName,
                                          Context context) {


        // These defaults survive only for codes 206 and 208, which set type but leave keyName as
        // "MZN".
        String keyName = "MZN";
        String type = "880";

        // A missing key type returns the localized empty label, whichever of name or type is
        // requested.
        if (TextUtils.isEmpty(keyType)) {
            keyName = context.getString(R.string.null_no);
            type = context.getString(R.string.null_no);
            if (isKeyName) {
                return keyName;
            } else {
                return type;
            }
        }
        // keyType must be a decimal integer string; other text throws NumberFormatException before
        // any lookup.
        switch (Integer.valueOf(keyType)) {
            case 101:
                keyName = "F-600K-C6010";
                type = "600J";
                break;
            case 102:
                keyName = "F-600KD";
                type = "600D";
                break;
            case 103:
                keyName = "F-600K-C6310";
                type = "600X";
                break;
            case 104:
                keyName = "F-600KM";
                type = "600M";
                break;
            case 105:
                keyName = "F-600KS";
                type = "600S";
                break;
            case 106:
                keyName = "F-823KA";
                type = "823K";
                break;
            case 107:
                keyName = "F-600K-C7310";
                type = "836K";
                break;
            case 108:
                keyName = "F-619K";
                type = "619K";
                break;
            case 110:
                keyName = "F-828K";
                type = "828K";
                break;
            case 111:
                keyName = "F-826KA";
                type = "826K";
                break;
            case 112:
                keyName = "F-600K-E7312";
                type = "825K";
                break;
            case 113:
                keyName = "F-829K";
                type = "829K";
                break;
            case 114:
                keyName = "F-831K";
                type = "831K";
                break;
            case 115:
                keyName = "F-600K-C7311";
                type = "822K";
                break;
            case 116:
                keyName = "F-600K-E8610";
                type = "835K";
                break;
            case 117:
                keyName = "F-833K";
                type = "833K";
                break;
            case 118:
                keyName = "F-832k";
                type = "832k";
                break;
            case 119:
                keyName = "F-826KG";
                type = "826K";
                break;
            case 120:
                keyName = "120";
                type = "839K";
                break;
            case 121:
                keyName = "121";
                type = "849K";
                break;
            case 122:
                keyName = "122";
                type = "888K";
                break;
            case 123:
                keyName = "123";
                type = "600K";
                break;
            case 127:
                keyName = "E7810";
                type = "600Z";
                break;
            case 128:
                keyName = "E8810";
                type = "835Z";
                break;
            case 129:
                keyName = "E7612";
                type = "612K";
                break;
            case 130:
                keyName = "E7510";
                type = "7510";
                break;
            case 131:
                keyName = "E7811";
                type = "MF52";
                break;
            case 214:
                keyName = "TK-0110";
                type = "TK1_";
                break;
            case 215:
                keyName = "TK-0010";
                type = "TK2_";
                break;
            case 206:
                type = "TSLx";
                break;
            case 201:
                keyName = "TSL-MJ";
                type = "MJ1_";
                break;
            case 202:
                keyName = "TSL-MJ-1";
                type = "MJ2_";
                break;
            case 203:
                keyName = "M-GM31-36";
                type = "MJ36";
                break;
            case 204:
                keyName = "M-GM31-12";
                type = "MAMC";
                break;
            case 208:
                type = "VTLx";
                break;
            case 209:
                keyName = "M-GP00-36";
                type = "MJ3_";
                break;
            case 207:
                keyName = "M-GP00-12";
                type = "MJ3_";
                break;
            case 205:
                keyName = "M";
                type = "MB1_";
                break;

            case 211:
                keyName = "F-MJ-Z";
                type = "MJ";
                break;
            case 212:
                keyName = "MZR-21";
                type = "VTLx";
                break;
            case 251:
                keyName = "F-600K-E8611";
                type = "K51_";
                break;

            case 261:
                keyName = "TICS-V-2010BK";
                type = "2010";
                break;
            case 563:
                keyName = "TICS-S-0120/0220/0221SV";
                type = "0020";
                break;
            case 262:
                keyName = "TICS-V-2011SV";
                type = "2011";
                break;
            case 264:
                keyName = "TICS-V-2410SV";
                type = "RLSB";
                break;
            case 310:
                keyName = "F-310K";
                type = "310K";
                break;
            case 260:
                keyName = "TICS-S-1000BK";
                type = "1000";
                break;
            case 301:
                keyName = "F-600K-E6011";
                type = "622K";
                break;
            case 302:
                keyName = "F-625K";
                type = "625K";
                break;
            case 303:
                keyName = "F-626K";
                type = "626K";
                break;
            case 381:
                keyName = "M-GP01-12";
                type = "TSLs";
                break;
            case 384:
                keyName = "M-G64-12";
                type = "MJ2B";
                break;
            case 383:
                keyName = "M-GP11-36";
                type = "VJ15";
                break;
            case 401:
                keyName = "F-600K-E6013";
                type = "633K";
                break;
            case 402:
                keyName = "F-600K-E6012";
                type = "632K";
                break;
            case 501:
                keyName = "F-617K";
                type = "617K";
                break;
            case 502:
                keyName = "F-616K";
                type = "616K";
                break;
            case 503:
                keyName = "TSL-838";
                type = "838K";
                break;
            case 216:
                keyName = "M-GM60-12";
                type = "M2AL";
                break;
            case 217:
                keyName = "M-GM61-12";
                type = "M2AW";
                break;
            case 218:
                keyName = "M-GM62-12";
                type = "M2AG";
                break;
            case 219:
                keyName = "M-GM63-12";
                type = "M2AE";
                break;
            case 801:
                keyName = "P-GOY";
                type = "DS1_";
                break;
            case 611:
                keyName = "TSL-CT";
                type = "TSL-CT";
                break;
            case 562:
                keyName = "M";
                type = "MS_2";
                break;
            case 880:
                keyName = "880";
                type = "880";
                break;
            case 902:
                keyName = "F-600K-E9610";
                type = "9610";
                break;
            default:
                // unknown codes fall back to the model stored for the lock
                PairLockResponse info = TerminusKeysDB.getInstance(context)
                        .getKeyBean(lockAddress);
                if (info != null && !TextUtils.isEmpty(info.getEquipmentModel())) {
                    keyName = info.getEquipmentModel();
                    type = info.getEquipmentModel();
                } else {
                    keyName = context.getString(R.string.null_no);
                    type = context.getString(R.string.null_no);
                }
                break;
        }
        if (isKeyName) {
            return keyName;
        } else {
            return type;
        }

    }

    /**
     * Derives a one-time password for the lock at address, writes it to result[0] and writes the
     * remaining quota to result[1], so result needs at least two slots. Returns 0 on success, -2
     * with no stored record, -3 once the local count reaches 255, -4 when ten or more are
     * outstanding and -5 when the chip or auth id is missing.
     */
    public static int getOneTimeAuthorzationString(Context context, String address, String[] result) {
        if (result.length < 0) {
            return -1;
        }
        PairLockResponse info = TerminusKeysDB.getInstance(context).getKeyBean(address);
        if (info == null) {
            return -2;
        }
        // Both counts come from the stored record; their difference is checked against ten below
        // and reported back as the remaining quota.
        int totalOtherTimes = info.getLocalAuthCount();
        int lefOtherTimes = info.getAuthCount();
        if (totalOtherTimes >= 255) {
            return -3;
        }
        if ((totalOtherTimes - lefOtherTimes) >= 10) {
            return -4;
        }
        String bkey = info.getSecret();
        // The counter never starts below 3, so dataFlag is at least 4: counts 0 to 3 all give 4,
        // and a count of 7 gives 8.
        int onceType = totalOtherTimes;
        if (totalOtherTimes < 3) {
            onceType = 3;
        }
        int dataFlag = onceType + 1;
        String chipId = info.getChipId();
        String authId = info.getAuthId();
        if (chipId == null || authId == null) {
            return -5;
        }
        chipId = chipId.toLowerCase();
        authId = authId.toLowerCase();
        // The password array holds one slot per secret digit plus four more: three for dataFlag's
        // decimal digits and one for the final checksum.
        int temp_pass_len = bkey.length() + 4;
        int[] arr_temp_pass = new int[temp_pass_len];
        for (int i = 0; i < temp_pass_len; i++) {
            if (i < bkey.length()) {
                // Each secret character must be a decimal digit; any other character throws
                // NumberFormatException.
                arr_temp_pass[i] = Short.parseShort(bkey.charAt(i) + "");
            } else {
                arr_temp_pass[i] = 0x0;
            }
        }
        // dataFlag is written right-aligned into the three counter slots. For example, 8 goes to
        // slot len+2; 12 fills len+1 and len+2 with 1 and 2; 123 fills all three with 1, 2 and 3.
        if (dataFlag < 10) {
            arr_temp_pass[bkey.length() + 2] = dataFlag;
        } else if (dataFlag < 100) {
            arr_temp_pass[bkey.length() + 1] = dataFlag / 10;
            arr_temp_pass[bkey.length() + 2] = dataFlag % 10;
        } else {
            arr_temp_pass[bkey.length()] = dataFlag / 100;
            arr_temp_pass[bkey.length() + 1] = dataFlag % 100 / 10;
            arr_temp_pass[bkey.length() + 2] = dataFlag % 10;
        }
        // chipId is read as hex byte pairs. It must supply at least as many bytes as the secret
        // has digits, because each digit below consumes one byte.
        int arr_temp_key[] = new int[chipId.length() / 2];
        for (int i = 0; i < arr_temp_key.length; i++) {
            arr_temp_key[i] = Integer.parseInt(chipId.substring(i * 2, i * 2 + 2) + "", 16);
        }
        // Rotates the chip bytes right by dataFlag mod 12, so different counter values use
        // different alignments; e.g. dataFlag 14 rotates by 2.
        rightCircleShift(arr_temp_key, dataFlag % 12);
        int arr_init_key[] = new int[authId.length() / 2];
        for (int i = 0; i < arr_init_key.length; i++) {
            arr_init_key[i] = Integer.parseInt(authId.substring(i * 2, i * 2 + 2) + "", 16);
        }
        // Adds the auth id bytes to the rotated chip bytes modulo 256, position by position.
        for (int i = 0; i < arr_init_key.length; i++) {
            arr_temp_key[i] = (arr_temp_key[i] + arr_init_key[i]) & 0xff;
        }
        // Each secret digit is offset by its key byte and reduced modulo 9, so every output digit
        // lies in 0–8; e.g. digit 5 with key byte 0x1F gives (5 + 31) % 9 = 0.
        for (int i = 0; i < bkey.length(); i++) {
            arr_temp_pass[i] = (arr_temp_pass[i] + arr_temp_key[i]) & 0xff;
            arr_temp_pass[i] = arr_temp_pass[i] % 9;
        }
        // The final slot becomes a checksum: the XOR of all earlier slots, including the counter
        // digits, reduced modulo 9.
        temp_pass_len = temp_pass_len - 1;
        arr_temp_pass[temp_pass_len] = 0x0;
        for (int i = 0; i < temp_pass_len; i++) {
            arr_temp_pass[temp_pass_len] = arr_temp_pass[temp_pass_len] ^ arr_temp_pass[i];
        }
        arr_temp_pass[temp_pass_len] = arr_temp_pass[temp_pass_len] % 9;
        String pwd = "";
        // Every digit is followed by three spaces, including the last one.
        for (int i = 0; i < temp_pass_len + 1; i++) {
            pwd += arr_temp_pass[i] + "   ";
        }
        // The counter is written back only after the password is complete, so an early error
        // return leaves the stored count unchanged.
        TerminusKeysDB.getInstance(context).updateLocalAuthorTimesByLockAddress(address, dataFlag);

        result[0] = pwd;
        // The remaining quota is ten minus the outstanding difference, e.g. counts 5 and 2 give 10
        // - 3 = 7.
        result[1] = (10 - (totalOtherTimes - lefOtherTimes)) + "";
        return 0;
    }

    /**
     * Builds a six-digit permanent password from the stored secret and chip id. It uses the same
     * digit mixing as the one-time password but skips the rotation and the auth-id addition, and
     * nothing is written back. Returns null when there is no record or the chip or auth id is
     * missing.
     */
    public static String getPermanentAuthorzationString(Context context, String address) {
        PairLockResponse info = TerminusKeysDB.getInstance(context).getKeyBean(address);
        if (info == null) {
            return null;
        }
        String bkey = info.getSecret();
        // dataFlag follows the one-time rule, max(local count, 3) + 1, but it is not saved.
        int dataFlag = 3;
        if (info.getLocalAuthCount() >= 3) {
            dataFlag = info.getLocalAuthCount();
        }
        dataFlag++;
        String chipId = info.getChipId();
        String authId = info.getAuthId();
        if (chipId == null || authId == null) {
            return null;
        }
        chipId = chipId.toLowerCase();
        authId = authId.toLowerCase();
        int temp_pass_len = bkey.length() + 4;
        int[] arr_temp_pass = new int[temp_pass_len];
        for (int i = 0; i < temp_pass_len; i++) {
            if (i < bkey.length()) {
                arr_temp_pass[i] = Short.parseShort(bkey.charAt(i) + "");
            } else {
                arr_temp_pass[i] = 0x0;
            }
        }
        if (dataFlag < 10) {
            arr_temp_pass[bkey.length() + 2] = dataFlag;
        } else if (dataFlag < 100) {
            arr_temp_pass[bkey.length() + 1] = dataFlag / 10;
            arr_temp_pass[bkey.length() + 2] = dataFlag % 10;
        } else {
            arr_temp_pass[bkey.length()] = dataFlag / 100;
            arr_temp_pass[bkey.length() + 1] = dataFlag % 100 / 10;
            arr_temp_pass[bkey.length() + 2] = dataFlag % 10;
        }
        int arr_temp_key[] = new int[chipId.length() / 2];
        for (int i = 0; i < arr_temp_key.length; i++) {
            arr_temp_key[i] = Integer.parseInt(chipId.substring(i * 2, i * 2 + 2) + "", 16);
        }
        int arr_init_key[] = new int[authId.length() / 2];
        for (int i = 0; i < arr_init_key.length; i++) {
            arr_init_key[i] = Integer.parseInt(authId.substring(i * 2, i * 2 + 2) + "", 16);
        }
        // Without the rotation step, each secret digit is combined with the chip byte at the same
        // position.
        for (int i = 0; i < bkey.length(); i++) {
            arr_temp_pass[i] = (arr_temp_pass[i] + arr_temp_key[i]) & 0xff;
            arr_temp_pass[i] = arr_temp_pass[i] % 9;
        }
        temp_pass_len = temp_pass_len - 1;
        arr_temp_pass[temp_pass_len] = 0x0;
        for (int i = 0; i < temp_pass_len; i++) {
            arr_temp_pass[temp_pass_len] = arr_temp_pass[temp_pass_len] ^ arr_temp_pass[i];
        }
        arr_temp_pass[temp_pass_len] = arr_temp_pass[temp_pass_len] % 9;
        // only the first six digits form the permanent password
        String pwd = "";
        for (int i = 0; i < 6; i++) {
            pwd += arr_temp_pass[i] + "   ";
        }
        return pwd;
    }

    /**
     * Builds an auto-lock payload for the stored lock. The plaintext holds the secret and two
     * copies of the current hour stamp, and it is encrypted in three 16-character blocks under a
     * key derived from the secret. A fixed tail follows, whose flag is "FF" when open is true and
     * "20" otherwise.
     */
    public static String getUpgradAutoLockData(Context context, String address, boolean open) {
        PairLockResponse info = TerminusKeysDB.getInstance(context).getKeyBean(address);
        String secret = info.getSecret();
        String st = new SimpleDateFormat("yyMMddHH")
                .format(new Date(System.currentTimeMillis()));
        // The plaintext is 42 characters plus the secret, so a six-character secret gives exactly
        // the 48 characters the three blocks need; the stamp is two-digit year, month, day and
        // hour.
        String inStr = "9" + secret + "000000000" + st + "000000000" + st + "0000007";
        String inStr1 = inStr.substring(0, 16);
        String inStr2 = inStr.substring(16, 32);
        String inStr3 = inStr.substring(32, 48);

        // The key is the secret twice followed by its first four characters, which makes 16
        // characters for a six-character secret.
        String enstr1 = Unit8.EncryStrHex(inStr1, secret + secret + secret.substring(0, 4));
        String enstr2 = Unit8.EncryStrHex(inStr2, secret + secret + secret.substring(0, 4));
        String enstr3 = Unit8.EncryStrHex(inStr3, secret + secret + secret.substring(0, 4));

        return enstr1 + enstr2 + enstr3 + "0000" + (open ? "FF" : "20") + "0000000000";
    }

    /**
     * Builds the empower cipher from the stored record. The content is the colon-free address,
     * UUID, secret, six-character address index, two-digit category and a minute stamp. It is
     * zero-padded to 64 characters and encrypted in four blocks with the remote key.
     */
    public static String getCipherTxtForEmpower(Context context, String longAdd) {

        PairLockResponse info = TerminusKeysDB.getInstance(context)
                .getKeyBean(longAdd);
        String lockCatecay = String.valueOf(info.getLockCategory());
        String macAddress = longAdd;

        String mac = "";
        // An index that is missing or not six characters is replaced by "000000", so the later
        // fields keep their offsets.
        if (TextUtils.isEmpty(info.getMacAddressIndex())
                || info.getMacAddressIndex().length() != 6) {
            mac = "000000";
        } else {
            mac = info.getMacAddressIndex();
        }

        String adress = macAddress.replace(":", "");
        String st = new SimpleDateFormat("yyMMddHHmm")
                .format(new Date(System.currentTimeMillis()));

        if (TextUtils.isEmpty(lockCatecay)) {
            lockCatecay = "0";
        }

        // Single-digit categories gain a leading zero, e.g. 5 becomes "05"; the yyMMddHHmm stamp
        // follows directly.
        if (lockCatecay.length() == 1) {
            lockCatecay = "0" + lockCatecay + st;
        } else {
            lockCatecay = lockCatecay + st;
        }

        String inStr = adress + info.getUUID() + info.getSecret()
                + mac + lockCatecay;

        int diyLength = inStr.length();

        int getDescribeBlockInfoTolreratLen = 64;

        // Pads with '0' up to 64 characters. With a 24-character UUID and a six-character secret
        // the content is 60 characters and gets four zeros. Longer content is not padded, and only
        // its first 64 characters are encrypted.
        for (int i = 0; i < getDescribeBlockInfoTolreratLen - diyLength; i++) {
            inStr = inStr + "0";
        }

        String inStr1 = inStr.substring(0, 16);
        String inStr2 = inStr.substring(16, 32);
        String inStr3 = inStr.substring(32, 48);
        String inStr4 = inStr.substring(48, 64);

        String enstr1 = Unit8.EncryStrHex(inStr1, getBlueRemoteKey());
        String enstr2 = Unit8.EncryStrHex(inStr2, getBlueRemoteKey());
        String enstr3 = Unit8.EncryStrHex(inStr3, getBlueRemoteKey());
        String enstr4 = Unit8.EncryStrHex(inStr4, getBlueRemoteKey());

        String enStr = enstr1 + enstr2 + enstr3 + enstr4;
        return enStr;
    }

    /**
     * Same layout as the two-argument overload, but the secret comes from the caller instead of
     * the stored record.
     */
    public static String getCipherTxtForEmpower(Context context, String secret, String longAdd) {

        OpenLockResponse info = TerminusKeysDB.getInstance(context)
                .getKeyBean(longAdd);
        String lockCatecay = String.valueOf(info.getLockCategory());
        String macAddress = longAdd;

        String mac = "";
        if (TextUtils.isEmpty(info.getMacAddressIndex())
                || info.getMacAddressIndex().length() != 6) {
            mac = "000000";
        } else {
            mac = info.getMacAddressIndex();
        }

        String adress = macAddress.replace(":", "");
        String st = new SimpleDateFormat("yyMMddHHmm")
                .format(new Date(System.currentTimeMillis()));

        if (TextUtils.isEmpty(lockCatecay)) {
            lockCatecay = "0";
        }

        if (lockCatecay.length() == 1) {
            lockCatecay = "0" + lockCatecay + st;
        } else {
            lockCatecay = lockCatecay + st;
        }

        String inStr = adress + info.getUUID() + secret
                + mac + lockCatecay;

        int diyLength = inStr.length();

        int getDescribeBlockInfoTolreratLen = 64;

        for (int i = 0; i < getDescribeBlockInfoTolreratLen - diyLength; i++) {
            inStr = inStr + "0";
        }

        String inStr1 = inStr.substring(0, 16);
        String inStr2 = inStr.substring(16, 32);
        String inStr3 = inStr.substring(32, 48);
        String inStr4 = inStr.substring(48, 64);

        String enstr1 = Unit8.EncryStrHex(inStr1, getBlueRemoteKey());
        String enstr2 = Unit8.EncryStrHex(inStr2, getBlueRemoteKey());
        String enstr3 = Unit8.EncryStrHex(inStr3, getBlueRemoteKey());
        String enstr4 = Unit8.EncryStrHex(inStr4, getBlueRemoteKey());

        String enStr = enstr1 + enstr2 + enstr3 + enstr4;
        return enStr;
    }

    /**
     * Rotates arr in place by shiftNum positions to the right, one step at a time, e.g. [1, 2, 3,
     * 4] shifted by 1 becomes [4, 1, 2, 3]; a shift of zero leaves it unchanged.
     */
    private static void rightCircleShift(int[] arr, int shiftNum) {
        for (int in = 0; in < shiftNum; in++) {
            int temp = arr[arr.length - 1];
            for (int i = arr.length - 1; i > 0; i--) {
                arr[i] = arr[i - 1];
            }
            arr[0] = temp;
        }
    }

    /**
     * Reads an asset as text lines, trims each one, skips blank lines and collects the rest in a
     * set, so duplicates collapse into one entry. Opening or reading failures propagate as
     * IOException.
     */
    public static HashSet<String> getWhiteListFromAsset(Context context, String assertFileName) throws IOException {

        InputStream inputStream = null;
        BufferedReader reader = null;
        HashSet<String> whiteList = new HashSet<String>();
        String str = null;
        try {
            inputStream = context.getAssets().open(assertFileName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((str = reader.readLine()) != null) {
                str = str.trim();
                if (str.length() > 0) {
                    whiteList.add(str);
                }
            }
        } finally {
            // Closing the reader also closes the wrapped asset stream. If open itself failed,
            // reader is still null and nothing is closed.
            if (reader != null)
                reader.close();
        }

        return whiteList;
    }

    /**
     * Decodes pairs of hex digits case-insensitively, e.g. "1A2b" gives {0x1A, 0x2B}. Null or
     * empty input gives null, and an odd trailing character is ignored.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toLowerCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            result[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return result;
    }

    /**
     * Uses only the low four bits of each character, which for '0'–'9' equal their digit values,
     * e.g. "12" gives {0x12}; odd-length input returns null.
     */
    public static byte[] stringToHex(String str) {
        byte[] result = new byte[str.length() / 2];
        if (str.length() % 2 != 0) {
            return null;
        }
        for (int i = 0; i < str.length() / 2; i++) {
            int pos = i * 2;
            char high = str.charAt(pos);
            result[i] = (byte) ((str.charAt(pos + 1) & 0xf | high << 4 & 0xf0) & 0xff);
        }
        return result;
    }

    /**
     * Returns the index of the first occurrence of search in source. It returns -1 when either
     * array is null, search is longer or no match exists. An empty search also returns -1, because
     * the inner loop never runs. The check is brute force, one start position at a time.
     */
    public static int searchDataFromByteArray(byte[] source, byte[] search) {

        int position_first_loop = 0;
        int position = 0;
        if (source != null && search != null) {

            int sourceLen = source.length, searchLen = search.length;
            if (sourceLen < searchLen) {
                return -1;
            } else {
                for (position_first_loop = 0; position_first_loop <= (sourceLen - searchLen); position_first_loop++) {

                    position = 0;

                    // Compares forward from each start until a byte differs; reaching the last
                    // search byte means a full match.
                    while ((position < searchLen)
                            && (search[position] == source[position_first_loop + position])) {
                        if (position == (searchLen - 1)) {
                            return position_first_loop;
                        }
                        position++;
                    }
                }

            }

        }

        return -1;

    }

    /**
     * Demonstrates the search: {1, 2, 3} is found starting at index 1 of {1, 1, 2, 3}, so it
     * prints "------>1".
     */
    public static void main(String[] args) {
        int position = searchDataFromByteArray(new byte[]{1, 1, 2, 3}, new byte[]{1, 2, 3});
        System.out.println("------>" + position);
    }

    /**
     * Each is*Door(BluetoothDevice, Context) wrapper from here on tests the device name against a
     * different string-array resource through isKeyType.
     */
    public static boolean isCompanyDoor(BluetoothDevice device, Context context) {
        boolean isCompanyDoor;
        isCompanyDoor = isKeyType(device, R.array.company_door, context);
        return isCompanyDoor;
    }

    public static boolean isHotelQDoor(BluetoothDevice device, Context context) {
        boolean isHotelQDoor;
        isHotelQDoor = isKeyType(device, R.array.hotel_door, context);
        return isHotelQDoor;
    }

    public static boolean isPublicVillageDoor(BluetoothDevice device, Context context) {
        boolean isPublicVillege;
        isPublicVillege = isKeyType(device, R.array.village_public_door, context);
        return isPublicVillege;
    }

    public static boolean isVillageDoor(BluetoothDevice device, Context context) {
        boolean isVillege;
        isVillege = isKeyType(device, R.array.village_door, context);
        return isVillege;
    }

    public static boolean isElevatorInDoor(BluetoothDevice device, Context context) {
        boolean isElevator;
        isElevator = isKeyType(device, R.array.elevator_in_door, context);
        return isElevator;
    }

    /**
     * Name-based variant, unlike the keyId overload, which looks for "TSLc".
     */
    public static boolean isJZQDoor(BluetoothDevice device, Context context) {
        boolean isJZQDoor;
        isJZQDoor = isKeyType(device, R.array.jzq_door, context);
        return isJZQDoor;
    }

    public static boolean isFamilyDoor(BluetoothDevice device, Context context) {
        boolean isFamilyDoor;
        isFamilyDoor = isKeyType(device, R.array.family_door, context);
        return isFamilyDoor;
    }

    public static boolean isTalkDoor(BluetoothDevice device, Context context) {
        boolean isTalkDoor;
        isTalkDoor = isKeyType(device, R.array.talk_door, context);
        return isTalkDoor;
    }

    public static boolean isDSDoor(BluetoothDevice device, Context context) {
        boolean isDSDoor;
        isDSDoor = isKeyType(device, R.array.ds_door, context);
        return isDSDoor;
    }

    /**
     * Lowercases the advertised device name and returns true if it contains any entry of the
     * array, also lowercased; a device with no name never matches.
     */
    private static boolean isKeyType(BluetoothDevice device, int arrayID, Context context) {
        boolean isKeyType = false;

        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            return isKeyType;
        }

        String[] array = context.getResources().getStringArray(arrayID);

        for (int i = 0; i < array.length; i++) {
            name = name.toLowerCase();
            if (!TextUtils.isEmpty(name) && name.contains(array[i].toLowerCase())) {
                isKeyType = true;
                break;
            }
        }

        return isKeyType;
    }

    /**
     * Accepts an address that starts with one of a fixed set of case-sensitive, colon-separated
     * prefixes, and otherwise falls back to the asset whitelist in isBLEDevice; null or empty
     * returns false.
     */
    public static boolean isTerminusDevice(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        if (address.startsWith("8C:DE:52:")
                || address.startsWith("80:")
                || address.startsWith("7C:")
                || address.startsWith("00:0C:BF")
                || address.startsWith("34:81:F4")
                || address.startsWith("BC:14:EF")
                || isBLEDevice(context, address)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts every address unconditionally.
     */
    public static boolean isShuoldShow(String address) {
        return true;
    }


    /**
     * Loads the whitelist asset on first use, then compares the first six characters of the
     * colon-free address with its entries. The comparison is case-sensitive, so the letter case in
     * the asset must match the address.
     */
    public static boolean isBLEDevice(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        if (BLE_DEVICE_NAME == null) {
            try {
                BLE_DEVICE_NAME = Utils.getWhiteListFromAsset(context, "ble_device_name.txt");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        address = address.replace(":", "");
        String deviceMac = address.substring(0, 6);
        return BLE_DEVICE_NAME.contains(deviceMac);
    }
}
