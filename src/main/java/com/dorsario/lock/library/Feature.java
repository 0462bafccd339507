/*
 * Declares single-bit flags for the feature mask parsed from the lock's returned data; a feature
 * is present when the mask ANDed with its flag is nonzero. Example: a mask of 1027 (0x403) has
 * bits 0, 1 and 10 set, giving SUPPORT_NFC, SUPPORT_FINGER and SUPPORT_FLAG_NEW.
 */
package com.dorsario.lock.library;

/**
 * 本类为门锁硬件返回的Bundle解析后拥有的功能项，此数值需要门锁硬件支持才会有正确的值，各个位开关需要用相与才可解析出来<br>
 * 
 */
public interface Feature {

	
	/***********************************************************************************************/
	// 新旧分水岭flag
	/** 新版本终端锁区分标识 */
	public static final int SUPPORT_FLAG_NEW = 1 << 10;
	/***********************************************************************************************/

	/***********************************************************************************************/
	// 第一型

	/** 新版本终端锁刷NFC卡标识 */
	public static final int SUPPORT_NFC = 1;

	/** 新版本终端锁指纹标识 */
	public static final int SUPPORT_FINGER = 1 << 1;

	/** 新版本终端锁Beacon标识 */
	public static final int SUPPORT_IBEACON = 1 << 3;

	/** 是否联网钥匙 */
	public static final int SUPPORT_NORMALLY_OPEN = 1 << 2;

	/**
	 * Bits 11 to 15 sit above the new-version bit; bit 8 has no flag here.
	 */
	public static final int SUPPORT_FLAG_FACEID = 1 << 11;
	/** 密码一体机 */
	public static final int SUPPORT_SHUANGMO = 1 << 12;
	/** M1卡 */
	public static final int SUPPORT_FLAG_M1CARD = 1 << 13;
	/** NFC卡 firmware级别的支持 */
	public static final int FIRMWARE_FLAG_NFCCARD = 1 << 14;
	/** 二维码 */
	public static final int SUPPORT_FLAG_QRCODE = 1 << 15;
	
	/**
	 * Bits 4 to 7 and 9 fill the low range; every flag must stay a distinct power of two, or two
	 * features would share one bit.
	 */
	public static final int SUPPORT_CSIZG_ENCRYPTION = 1 << 4;
	/** 是否支持电梯门禁 */
	public static final int SUPPORT_ELEVATOR = 1 << 5;
	/** 是否支持一次性密码功能(旧) */
	public static final int SUPPORT_ONE_TIME_PASSWORD = 1 << 6;
	/** 是否支持远程开锁 */
	public static final int SUPPORT_REMOTE_OPEN = 1 << 7;
	/** 是否支持多个远程用户、取消远程用户 */
	public static final int SUPPORT_REMOTE_MULTI = 1 << 9;
}
