/*
 * Computes time-based one-time passwords: a hex-encoded key and a hex time-step counter are turned
 * into bytes, run through an HMAC chosen by name, and the digest is cut down to a decimal code of
 * the requested length. The three-argument entry points only pick the HMAC algorithm and pass the
 * call to the four-argument generateTOTP. That method uses hexStr2Bytes for both inputs and
 * hmac_sha for the digest. No state is kept beyond a constant table of powers of ten, so calls are
 * independent and may come in any order.
 */
package com.dorsario.lock.library.util;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is an example implementation of the TOTP algorithm.
 */
public class TOTP {

	/**
	 * Index n holds 10^n and is the modulus that keeps n digits; only indexes 0 to 8 exist, so the
	 * digit count must stay within that range.
	 */
	private static final int[] DIGITS_POWER = {1,10,100,1000,10000,100000,1000000,10000000,100000000 };

	private TOTP() {
	}

    public static String generateTOTP(String seed,final String time, final String returnDigits) {
		return generateTOTP(seed, time, returnDigits, "HmacSHA1");
	}
	
	public static String generateTOTP256(String seed,
			final String time, final String returnDigits) {
		return generateTOTP(seed, time, returnDigits, "HmacSHA256");
	}
	
	public static String generateTOTP512(String seed,
			final String time, final String returnDigits) {
		return generateTOTP(seed, time, returnDigits, "HmacSHA512");
	}
	
	/**
	 * This method uses the JCE to provide the crypto algorithm.
	 * HMAC computes a Hashed Message Authentication Code with the
	 * crypto hash algorithm as a parameter.
	 *
	 * @param crypto: the crypto algorithm (HmacSHA1, HmacSHA256, 
	 *                                             HmacSHA512)
	 * @param keyBytes: the bytes to use for the HMAC key
	 * @param text: the message or text to be authenticated
	 */
	private static byte[] hmac_sha(String crypto, byte[] keyBytes,
			byte[] text) {
		try {
			Mac hmac;
			hmac = Mac.getInstance(crypto);
			SecretKeySpec macKey =
					new SecretKeySpec(keyBytes, "RAW");
			hmac.init(macKey);
			return hmac.doFinal(text);
		} catch (GeneralSecurityException gse) {
			// Checked crypto errors, such as an unknown algorithm name or an unusable key, are
			// rethrown unchecked so callers need no throws clause.
			throw new UndeclaredThrowableException(gse);
		}
	}

	/**
	 * This method converts a HEX string to Byte[]
	 *
	 * @param hex: the HEX string
	 *
	 * @return: a byte array
	 */
	private static byte[] hexStr2Bytes(
			String hex) {
		// The "10" prefix keeps leading zero bytes that BigInteger would otherwise drop: hex
		// "00AB" becomes 0x1000AB, toByteArray gives {0x10, 0x00, 0xAB}, and skipping the first
		// byte leaves {0x00, 0xAB}.
		byte bs[]=new BigInteger("10"+hex,16).toByteArray();
		// drop the leading byte that comes from the "10" prefix
		byte[] bytes = new byte[bs.length-1];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i]=bs[i+1];
		}
		return bytes;
	}

	/**
	 * This method generates a TOTP value for the given
	 * set of parameters.
	 *
	 * @param key: the shared secret, HEX encoded
	 * @param time: a value that reflects a time
	 * @param returnDigits: number of digits to return
	 * @param crypto: the HMAC algorithm to use
	 *
	 * @return: a numeric String in base 10 that includes
	 * returnDigits digits
	 */
	public static String generateTOTP(String key,
			String time,
			final String returnDigits,
			final String crypto) {
		// Integer.decode also accepts forms such as "0x8" and throws NumberFormatException on
		// non-numeric text.
		int codeDigits = Integer.decode(returnDigits);
		String result = null;

		// Using the counter
		// First 8 bytes are for the movingFactor
		while (time.length() < 16)
			time = "0" + time;

		// Get the bytes of the time and the key
		byte[] msg = hexStr2Bytes(time);
		// A time of at most 16 hex digits is padded to exactly 8 message bytes; the key gets no
		// padding, so its byte length follows its hex length.
		byte[] k = hexStr2Bytes(key);

		byte[] hash = hmac_sha(crypto, k, msg);

		// put selected bytes into result int
		int offset = hash[hash.length - 1] & 0xf;

		// The low nibble of the last digest byte picks an offset from 0 to 15, and the four bytes
		// there form the value; masking the first byte with 0x7f clears the sign bit, so the int
		// is never negative. With SHA-1's 20-byte digest, offset 15 reads up to index 18, which is
		// still in range.
		int binary = ((hash[offset] & 0x7f) << 24)
				| ((hash[offset + 1] & 0xff) << 16)
				| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);

		// For example, binary 1094287082 with 6 digits gives 1094287082 % 1000000 = 287082.
		int otp = binary % DIGITS_POWER[codeDigits];

		result = Integer.toString(otp);
		// Left-pads short values, so otp 42 with 6 digits becomes "000042".
		while (result.length() < codeDigits) {
			result = "0" + result;
		}
		return result;
	}

	public static void main(String[] args) {
		long T0 = 0;
		long X = 60;
		long time = System.currentTimeMillis() / 1000;

			time = System.currentTimeMillis() / 1000;
			// T0 = 0 and X = 60 give one step per minute; for example, time 1200 s gives T = 20,
			// hex "14", padded to "0000000000000014".
			long	T = (time - T0) / X;
			String steps = Long.toHexString(T).toUpperCase();
			while (steps.length() < 16)
				steps = "0" + steps;
			String key = "YOUR_HEX_SEED";
			String totp = generateTOTP(key, steps, "8");
			System.out.println("time:" + time + "-----steps:" + steps
					+ "-----totp:" + totp);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
