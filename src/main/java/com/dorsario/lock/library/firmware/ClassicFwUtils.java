/*
 * Builds firmware upgrade data from hex text files kept in device storage. getLocalFirmwareFiles
 * lists candidate files in a directory. getUpgradData reads an EEPROM file line by line and a code
 * file in 256-character blocks, and turns each list into checksummed records with
 * UpgradeFormattingByCodedata. It then encrypts a header built from the device secret, file-name
 * fields and the current hour, and appends the two lists' total checksums. The cache-directory
 * helpers choose external or internal storage from the mount state and removability, with
 * API-level checks for old platforms.
 */
package com.dorsario.lock.library.firmware;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.db.TerminusKeysDB;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Unit8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers and keeps no state apart from the log tag.
 */
public class ClassicFwUtils {

    private static final String TAG = "ClassicFwUtils";

    @SuppressLint("DefaultLocale")
    public static List<String> UpgradeFormattingByCodedata(List<String> listCode) {
        if (listCode == null || listCode.size() < 1)
            return null;
        List<String> list = new ArrayList<String>();
        String codeStr = "";
        // sum is the running total over all records' data bytes only; sum2 is the per-record
        // checksum, which also covers the header bytes.
        int sum = 0, sum2 = 0;
        for (String codeStrTemp : listCode) {
            codeStr = "";
            if (codeStrTemp == null || codeStrTemp.equals(""))
                continue;
            codeStr = codeStrTemp.replace(" ", "");
            if (codeStr.equals(""))
                continue;

            int lenght = codeStr.length();
            // Wrapping to 8 bits on each step keeps sum in 0..255 however many records there are.
            sum = (sum & 0X000000FF) + getSendDataCheckNum(codeStr);
            sum = sum & 0X000000FF;
            // The data byte count is written as four uppercase hex digits, then four zero digits
            // follow; for "1234" the record body becomes "000200001234".
            String snum = Integer.toHexString(lenght / 2).toUpperCase();
            if (snum.length() < 4) {
                int tmpi = 4 - snum.length();
                for (int ii = 0; ii < tmpi; ii++)
                    snum = "0" + snum;
            }
            codeStr = snum + "0000" + codeStr;

            byte[] data2 = new byte[codeStr.length() / 2];
            for (int k = 0; k < data2.length; k++) {
                data2[k] = (byte) (Integer.parseInt(codeStr.substring(k * 2, k * 2 + 2), 16) & 0xff);
            }
            int lit = 0;
            // data2 holds signed bytes, so lit may go negative, but its low 8 bits match the
            // unsigned sum, which is all the mask below uses.
            for (int k = 0; k < data2.length; k++) {
                lit += data2[k];
            }
            // Two's-complement checksum: for bytes 00 02 00 00 12 34 the sum is 0x48, and 0x100 -
            // 0x48 gives B8, so the record is ":000200001234B8". A sum of 0 gives 0x100, and the
            // mask turns it into 00.
            sum2 = 0X100 - (lit & 0X000000FF);
            sum2 &= 0XFF;
            snum = Integer.toHexString(sum2).toUpperCase();
            if (snum.length() == 1) {
                snum = "0" + snum;
            }
            codeStr += snum;
            list.add(":" + codeStr);
        }
        // Subtraction binds tighter than &, so this is (0x100 - sum) & 0xFF; with the single
        // "1234" record, sum is 0x46 and the appended element is "BA".
        String snum = Integer.toHexString(0X100 - (sum & 0X000000FF) & 0XFF).toUpperCase();
        if (snum.length() == 1) {
            snum = "0" + snum;
        }
        list.add(snum);
        return list;
    }

    /**
     * Creates only the last directory level; a missing parent makes mkdir fail quietly, and the
     * File is returned either way.
     */
    public static File getDiskCacheDir(Context context,
                                       String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !isExternalStorageRemovable()) {
            // External cache is used when storage is mounted, or when it is built in and cannot be
            // removed.
            cachePath = getExternalCacheDir(context).getPath();
        }
        else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = new File(cachePath + File.separator + uniqueName
                + File.separator);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        if (ClassicFwUtils.hasFroyo()) {
            File mFile = context.getExternalCacheDir();
            if (mFile != null)
                return mFile;
        }

        final String cacheDir = "/Android/data/" + context.getPackageName()
                + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath()
                + cacheDir);
    }

    /**
     * Returns the absolute paths of .txt files whose names contain code, CODE, eeprom_ or EEPROM_,
     * in listFiles order, which is unspecified. Returns null when the directory is missing or
     * cannot be listed, and an empty list when nothing matches.
     */
    public static List<String> getLocalFirmwareFiles(File fwFile) {
        if (fwFile == null || !fwFile.exists())
            return null;
        File[] files = fwFile.listFiles();
        if (files == null)
            return null;
        List<String> list = new ArrayList<>();
        for (File file : files) {
            String path = file.getPath();
            if (file.isFile() && path.endsWith(".txt") &&
                (file.getName().contains("code") || file.getName().contains("CODE")
                || file.getName().contains("eeprom_") || file.getName().contains("EEPROM_"))) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Adds the string's bytes modulo 256; a trailing odd character is ignored because the length
     * is halved with integer division, and a non-hex pair throws NumberFormatException.
     */
    private static int getSendDataCheckNum(String str) {
        int len = str.length() / 2;
        int[] data = new int[len];
        for (int i = 0; i < len; i++) {
            data[i] = Integer.parseInt("" + str.substring(i * 2, i * 2 + 2),
                16);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += data[i];
            sum = sum & 0X000000FF;
        }
        return sum;
    }

    public static TerminusFirmwareBean getUpgradData(String deviceID, Context context, String eeppath, String codepath) {
        String pass = TerminusKeysDB.getInstance(context).getKeyBean(deviceID).getSecret();
        // Any stored secret that is not exactly six characters once trimmed is replaced by a fixed
        // six-character default, because the key derivation below needs six characters.
        if (pass == null || TextUtils.isEmpty(pass) || pass.trim().length() != 6)
            pass = "123456";
        if (TextUtils.isEmpty(eeppath) && TextUtils.isEmpty(codepath))
            return null;
        File eepfile = null;
        if (eeppath != null)
            eepfile = new File(eeppath);
        File codefile = null;
        if (codepath != null)
            codefile = new File(codepath);
        // An EEPROM path is required even when only a code file exists, because its file name
        // supplies the version and device fields below.
        if (eepfile == null || (!eepfile.exists() && (codefile == null || !codefile.exists())))
            return null;
        TerminusFirmwareBean firmwareBean = new TerminusFirmwareBean();
        List<String> codeList = null, eppList = null, tempCodes = null;
        // Each list is formatted only when its file exists; a missing list leaves its checksum at
        // "00".
        if (eeppath != null && eepfile.exists()) {
            tempCodes = readEepromListFormTextFromSDcard(context, eeppath);
            if (TslBluetoothManager.DEBUG_LOG())
                LogUtils.i(TAG, "tempCodes Size" + tempCodes.size());
            if (tempCodes != null) {
                eppList = UpgradeFormattingByCodedata(tempCodes);
                firmwareBean.setEppList(eppList);
            }
        }
        if (codepath != null && codefile.exists()) {
            tempCodes = readCodeListFormTextFromSDcard(context, codepath);
            if (TslBluetoothManager.DEBUG_LOG())
                LogUtils.i(TAG, "tempCodes Size" + tempCodes.size());
            codeList = UpgradeFormattingByCodedata(tempCodes);
            firmwareBean.setCodeList(codeList);
        }

        String checkcode = "00", codeCheckcode = "00", start = pass;
        String[] eepfilestrs = eepfile.getName().replace(".txt", "").split("_");
        // yyMMddHH yields eight digits of the current local time, which are embedded twice in the
        // header.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHH");
        String time = format.format(new Date(System.currentTimeMillis()));
        // The EEPROM file name split on "_" must have at least four parts, and the code file name
        // at least six, or indexing throws.
        String ver = eepfilestrs[2], dev = eepfilestrs[3];
        if (!TextUtils.isEmpty(codepath) && codefile.exists()) {
            String[] codefilestrs = codefile.getName().replace(".txt", "").split("_");
            start = "9" + pass + "0" + ver + dev + time + "0" + codefilestrs[2]
                + codefilestrs[3] + time + codefilestrs[4] + codefilestrs[5] + "7";
        }
        else
            start = "9" + pass + "0" + ver + dev + time + "000000000" + time + "0000008";
        // The header is cut into three 16-character blocks, so it must be at least 48 characters
        // long. Each block is encrypted with a 16-character key made of the secret twice plus its
        // first four characters (6 + 6 + 4).
        String str1 = Unit8.EncryStrHex(start.substring(0, 16), pass + pass + pass.substring(0, 4));
        String str2 = Unit8.EncryStrHex(start.substring(16, 32), pass + pass + pass.substring(0, 4));
        String str3 = Unit8.EncryStrHex(start.substring(32, 48), pass + pass + pass.substring(0, 4));
        if (codeList != null && codeList.size() > 0) {
            codeCheckcode = codeList.get(codeList.size() - 1);
        }
        if (eppList != null && eppList.size() > 0) {
            checkcode = eppList.get(eppList.size() - 1);
        }
        // Final layout: three encrypted blocks, the EEPROM total checksum, the code total
        // checksum, then twelve zero digits.
        start = str1 + str2 + str3 + checkcode + codeCheckcode + "000000000000";
        firmwareBean.setEpCodeStr(start);

        return firmwareBean;
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        if (ClassicFwUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Returns null when the file is missing or the cleaned text length is not a multiple of 256;
     * otherwise it returns consecutive 256-character blocks, each 128 bytes of hex. Exceptions are
     * printed and leave list null.
     */
    public static List<String> readCodeListFormTextFromSDcard(Context context, String filepath) {
        List<String> list = null;
        try {
            File file = new File(filepath);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            FileInputStream finput = new FileInputStream(file);
            String codeStr = readCodeTextFromSDcard(finput);
            if (codeStr == null || codeStr.length() % 256 != 0)
                return null;
            int count = codeStr.length() / 256;
            list = new ArrayList<String>();
            for (int i = 0; i < count; i++)
                list.add(codeStr.substring(i * 256, (i + 1) * 256));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @SuppressLint("DefaultLocale")
    public static String readCodeTextFromSDcard(InputStream is) {
        StringBuffer sb = null;
        try {
            InputStream input = is;
            InputStreamReader inputreader = new InputStreamReader(input);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            sb = new StringBuffer("");
            while ((line = buffreader.readLine()) != null) {
                sb.append(line.trim().replace(" ", "").toUpperCase());
            }
            // Closing the reader also closes the caller's InputStream.
            inputreader.close();
            buffreader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Keeps every non-empty line as its own element; UpgradeFormattingByCodedata strips spaces
     * later. Returns null when the file is missing, and exceptions are printed while the lines
     * read so far are kept.
     */
    public static List<String> readEepromListFormTextFromSDcard(
        Context context, String filepath) {
        BufferedReader buffreader = null;
        FileReader inputreader = null;
        List<String> list = null;
        try {
            File file = new File(filepath);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            inputreader = new FileReader(filepath);
            buffreader = new BufferedReader(inputreader);
            String line = "";
            list = new ArrayList<String>();
            while ((line = buffreader.readLine()) != null) {
                line.replace(" ", "");
                if (TextUtils.isEmpty(line))
                    continue;
                list.add(line);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                buffreader.close();
                inputreader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }
}
