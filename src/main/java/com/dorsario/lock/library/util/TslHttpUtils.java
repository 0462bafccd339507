/*
 * Sends signed HTTP requests: post and upload merge the client fields from getExtraParams with the
 * caller's params, sign the merged map, add the signature under SignData and hand the map to
 * HttpUtils. The constructor picks the base address once, from
 * TslBluetoothManager.ONLINE_SERVER(), and prefixes it to the given path. signParams sorts and
 * joins the fields, appends a constant secret, lower-cases the text and hashes it through
 * computeMd5HexString and encodeHexString. Caller params are merged after the extra fields, so a
 * caller key with the same name replaces the default value.
 */
package com.dorsario.lock.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.TslBluetoothManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Http utils that sign the http params with an MD5 digest.
 */
public class TslHttpUtils extends HttpUtils {

	private static final String DEV_BASE_URL = "https://apitest.lockvendor.example";
	private static final String ONLINE_BASE_URL = "https://api.lockvendor.example";
	
	
	private static final char HEXCHARS[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static final String SIGNDATA = "SignData";
	/**
	 * Appended after the joined fields before hashing; debug logs replace its lower-case form with
	 * "***".
	 */
	private static final String ClientType_PRIVATE_KEY = "SIGN_SECRET_PLACEHOLDER";

	public TslHttpUtils(String apiUrl) throws IOException {
		// The server flag is read only here, so the chosen base stays fixed for the life of the
		// instance.
		super((TslBluetoothManager.ONLINE_SERVER() ? ONLINE_BASE_URL : DEV_BASE_URL) + apiUrl);
	}

	private String computeMd5HexString(byte[] input) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(input);
			byte[] result = messageDigest.digest();
			return encodeHexString(result);
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, null is returned and becomes the SignData value.
			return null;
		}

	}

	private String encodeHexString(byte[] input) {
		StringBuilder sb = new StringBuilder(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			// Masking with 0xF0 before the unsigned shift keeps b within 0 to 15 even for negative
			// bytes; byte 0xA3 gives 'a' then '3'.
			int b = (input[i] & 0xF0) >>> 4;
			sb.append(HEXCHARS[b]);
			b = input[i] & 0xF;
			sb.append(HEXCHARS[b]);
		}
		return sb.toString();
	}

	public static HashMap<String, String> getExtraParams(Context mContext) {
		HashMap<String, String> param = new HashMap<String, String>();

		String applicationType = TSLPreference.getApplicationType(mContext);
		param.put("ApplicationType", TextUtils.isEmpty(applicationType) ? String.valueOf(0) : applicationType);

		param.put("ClientType", "0");
		// The current time in seconds is part of the signed text, so signatures differ from second
		// to second.
		param.put("CurrTime", "" + (System.currentTimeMillis() / 1000));

		String equipmentId = TSLPreference.getEquipmentId(mContext);
		param.put("EquipmentId", TextUtils.isEmpty(equipmentId) ? AppUtils.getUniquePsuedoID() : equipmentId);

		param.put("Version", AppUtils.getVersionName(mContext));

		String userId = TSLPreference.getUserId(mContext);
		// UserId is sent and signed only when a value is stored.
		if (!TextUtils.isEmpty(userId)) {
			param.put("UserId", userId);
		}
		param.put("Lan", getLanguage(mContext));

		param.put("UpgradeType", String.valueOf(0));
		String channelId = TSLPreference.getChannelId(mContext);
		param.put("ChannelId", TextUtils.isEmpty(channelId) ? "tsl_official"
				: channelId);

		return param;
	}
	
	public static String getLanguage(Context mContext) {
        Locale locale = mContext.getResources().getConfiguration().locale;

        String lan = locale.getLanguage();
        String country = locale.getCountry();

        // A locale of "en" with country "US" gives "en_US"; without a country it gives just "en".
        if (TextUtils.isEmpty(country)) {
            return lan;
        } else {
            return lan+"_"+country;
        }
    }

	private String signParams(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();

		int size = params.size();
		String[] keys = new String[size];
		params.keySet().toArray(keys);

		// Case-insensitive ordering fits the lower-casing applied later, so "UserId", "Lan" and
		// "ApplicationType" sort to ApplicationType, Lan, UserId whatever their case.
		Arrays.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareToIgnoreCase(rhs);
			}
		});

		String key;
		String value;
		for (int i = 0; i < size; i++) {
			key = keys[i];
			// Empty keys are skipped and null values are signed as "", so neither breaks the
			// "key=value&" pattern.
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			value = params.get(key);
			if (value == null) {
				value = "";
			}
			builder.append(key).append("=").append(value).append("&");
		}

		// Removes the trailing '&' before the secret is added; post and upload always include the
		// extra fields, so the builder is never empty here. For example, {a=1, B=2} gives
		// "a=1&B=2" followed by the secret.
		builder.deleteCharAt(builder.length() - 1).append(ClientType_PRIVATE_KEY);
		String preSign = builder.toString();
		// Lower-casing covers values as well as keys, so the signature does not change with letter
		// case.
		preSign = preSign.toLowerCase();

		String afterSign = computeMd5HexString(preSign.getBytes("UTF-8"));

		if (TslBluetoothManager.DEBUG_LOG()) {
			LogUtils.d("HttpUtils", "before sign: " + preSign.replace(ClientType_PRIVATE_KEY.toLowerCase(), "***"));
			LogUtils.d("HttpUtils", "after sign: " + afterSign);
		}
		return afterSign;
	}
	
	@Override
	public String post(Context mContext, Map<String, String> params)
			throws IOException {
		Map<String, String> newParams = new HashMap<String, String>();
		newParams.putAll(getExtraParams(mContext));
		if (params != null && params.size() > 0) {
			newParams.putAll(params);
		}
		// The signature is computed before SignData is added, so it is not part of its own input.
		newParams.put(SIGNDATA, signParams(newParams));

		if (TslBluetoothManager.DEBUG_LOG()) {
			LogUtils.d("HttpUtils", "http params: " + newParams.toString());
		}

		return super.post(mContext, newParams);
	}

	@Override
	public String upload(Context mContext, Map<String, String> params, Map<String, File> files) throws
			IOException {
		Map<String, String> newParams = new HashMap<String, String>();
		newParams.putAll(getExtraParams(mContext));
		if (params != null && params.size() > 0) {
			newParams.putAll(params);
		}
		newParams.put(SIGNDATA, signParams(newParams));

		if (TslBluetoothManager.DEBUG_LOG()) {
			LogUtils.d("HttpUtils", "http params: " + newParams.toString());
		}

		// The file map is passed on as it is; only the text params are signed.
		return super.upload(mContext, newParams, files);
	}

	public static void main(String[] args) throws Exception {
	}
}
