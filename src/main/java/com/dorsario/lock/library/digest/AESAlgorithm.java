/*
 * Encrypts and decrypts data with AES in CBC mode with PKCS7 padding, always using the fixed IV
 * below. The byte-array methods zero-pad the key to a multiple of 16 bytes, build a SecretKeySpec
 * and call private helpers that create a new Cipher each time. Those helpers log any cryptographic
 * exception and return null. The String overloads turn text and key strings into UTF-8 bytes and
 * ciphertext into and out of Base64, and the remaining static methods convert between strings,
 * bytes and hex.
 */
package com.dorsario.lock.library.digest;

import android.util.Base64;

import com.dorsario.lock.library.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESAlgorithm {
    private static final String TAG = "AESAlgorithm";
    private static final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";
    /**
     * Decryption must use the same IV as encryption; both paths share this one constant.
     */
    private static final byte[] iv = new byte[]{10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91};
    private static final IvParameterSpec IV = new IvParameterSpec(iv);

    public AESAlgorithm() {
    }

    /**
     * A key whose length is not a multiple of 16 is copied into a zero-filled array rounded up to
     * the next multiple: 10 bytes become 16 and 20 become 32. AES accepts only 16, 24 or 32 byte
     * keys, so a 24-byte key becomes 32, and a 40-byte key becomes 48, fails with
     * InvalidKeyException and gives null.
     */
    private static byte[] validateKey(byte[] key) {
        if (key.length % 16 != 0) {
            int len = key.length / 16 + 1;
            len *= 16;
            byte[] tmp = new byte[len];
            Arrays.fill(tmp, 0, len, (byte)0);
            System.arraycopy(key, 0, tmp, 0, key.length);
            key = tmp;
        }

        return key;
    }

    public static byte[] encrypt(byte[] raw, byte[] key) {
        SecretKey secretKey = new SecretKeySpec(validateKey(key), "AES");
        return encrypt("AES/CBC/PKCS7Padding", secretKey, IV, raw);
    }

    private static byte[] encrypt(String cipherAlgorithm, SecretKey skey, IvParameterSpec spec, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // Mode 1 is Cipher.ENCRYPT_MODE; each call gets its own Cipher, so no cipher state is
            // shared between calls or threads.
            cipher.init(1, skey, spec);
            byte[] encrypted = cipher.doFinal(data);
            return encrypted;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("AESAlgorithm","no cipher getinstance support for " + cipherAlgorithm);
        } catch (NoSuchPaddingException e) {
            LogUtils.e("AESAlgorithm","no cipher getinstance support for padding " + cipherAlgorithm);
        } catch (InvalidKeyException e) {
            LogUtils.e("AESAlgorithm","invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            LogUtils.e("AESAlgorithm","invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            LogUtils.e("AESAlgorithm","illegal block size exception");
        } catch (BadPaddingException e) {
            LogUtils.e("AESAlgorithm","bad padding exception");
        }

        return null;
    }
    public static byte[] decrypt(byte[] encrypted, byte[] key) {
        // Decrypts the whole array; the overload below takes an offset and length to decrypt a
        // slice without copying it.
        return decrypt(encrypted,0,encrypted.length,key);
    }
    public static byte[] decrypt(byte[] encrypted,int offset, int length, byte[] keyBytes) {
        SecretKey secretKey = new SecretKeySpec(validateKey(keyBytes), "AES");
        return decrypt("AES/CBC/PKCS7Padding", secretKey, IV, encrypted,offset,length);
    }
    private static byte[] decrypt(String cipherAlgorithm, SecretKey skey, IvParameterSpec spec, byte[] encrypted,int offset,int length) {
        try {
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or damaged ciphertext usually shows up as
            // BadPaddingException and yields null.
            cipher.init(2, skey, spec);
            byte[] decrypted = cipher.doFinal(encrypted, offset, length);
            return decrypted;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("AESAlgorithm","no cipher getinstance support for " + cipherAlgorithm);
        } catch (NoSuchPaddingException e) {
            LogUtils.e("AESAlgorithm","no cipher getinstance support for padding " + cipherAlgorithm);
        } catch (InvalidKeyException e) {
            LogUtils.e("AESAlgorithm","invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            LogUtils.e("AESAlgorithm","invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            LogUtils.e("AESAlgorithm","illegal block size exception");
        } catch (BadPaddingException e) {
            LogUtils.e("AESAlgorithm","bad padding exception");
        }

        return null;
    }
    public static void main(String[] args) {
        // A 16-byte input is one full block, so PKCS7 adds a whole padding block and the printed
        // ciphertext is 32 bytes.
        byte[] key = "1234567890123456".getBytes();
        byte[] raw = "1234567890123456".getBytes();
        System.out.println("加密前数据：" + Conversion.BytetohexString(raw,raw.length));
        System.out.println("加密密钥：" + Conversion.BytetohexString(key,key.length));
        byte[] encry = encrypt(raw, key);
        System.out.println("加密后十六进制的内容：" + Conversion.BytetohexString(encry,encry.length));
        byte[] decry = decrypt(encry, key);
        System.out.println("解密后的内容：" + Conversion.BytetohexString(decry,decry.length));

    }

    public static String encrypt(String content, byte[] key) {
        try {
            byte[] bs = encrypt(content.getBytes("utf-8"), key);
            // Flag 0 is Base64.DEFAULT, which adds line terminators to the output; the decrypt
            // methods decode with the same flag.
            return Base64.encodeToString(bs, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String content, byte[] key) {
        try {
            byte[] decrypted = decrypt(Base64.decode(content, 0), key);
            // A null from the byte-level decrypt, as after a padding failure, is returned as null.
            return decrypted == null ? null : new String(decrypted, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String content, String key) {
        try {
             // The key string's UTF-8 bytes go through validateKey, so a UUID key from
             // TerminusKeysDB is zero-padded to the next multiple of 16 bytes.
             byte[] bs = encrypt(content.getBytes("utf-8"), key.getBytes("utf-8"));
            return Base64.encodeToString(bs, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        String decrypt_str = null;

        try {
            byte[] encrypted = Base64.decode(content, 0);
            byte[] decrypted = decrypt(encrypted, key.getBytes("utf-8"));
            decrypt_str = new String(decrypted, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decrypt_str;
    }

    /**
     * <p>Title: str2HexStr</p>
     * <p>Description: 字符串 转16进制字符串</p>
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0x0f0 drops the sign-extended bits, so a negative byte such as -1 gives
            // "FF", and "A" (0x41) gives "41". The bytes come from the platform default charset.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }

        return sb.toString();
    }

    /**
     * <p>Title: hexStr2Bytes</p>
     * <p>Description: 16进制字符串 转byte数组</p>
     */
    public static byte[] hexStr2Bytes(String src) {
        System.out.println("in len :" + src.length());

        /*处理值初始化*/
        int m = 0, n = 0;
        // Two characters make one byte, so an odd trailing character is ignored. Digits are looked
        // up in the uppercase table only: "1A" gives 1*16+10 = 26.
        int iLen = src.length() / 2; //计算长度
        byte[] ret = new byte[iLen]; //分配存储空间

        char[] chs = src.toCharArray();
        for (int i = 0; i < iLen; i++) {
            m = i * 2;
            n = i * 2 + 1;
            ret[i] = (byte) ("0123456789ABCDEF".indexOf(chs[m]) * 16 + "0123456789ABCDEF".indexOf(chs[n]) & 0xFF);
        }
        System.out.println("out len :" + iLen);
        System.out.println("ddd" + Arrays.toString(ret));
        return ret;
    }

    /**
     * <p>Title: byte2HexStr</p>
     * <p>Description: byte数组 转16进制字符串 </p>
     */
    public static String byte2HexStr(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // & 0xFF maps the signed byte to 0..255, and a one-digit result gets a leading zero:
            // 0x0A gives "a", padded to "0a" and turned into "0A" by the final toUpperCase.
            stmp = (Integer.toHexString(b[n] & 0xFF));
            hs = (stmp.length() == 1) ? (hs + "0" + stmp) : (hs + stmp);
        }

        return hs.toUpperCase();
    }


}
