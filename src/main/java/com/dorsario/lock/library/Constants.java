/*
 * Holds the SDK's internal constants in one place: device and user category codes, preference file
 * and extra names, server paths, MAC address prefixes, handler message codes, key states and
 * types, and a run of numeric support codes. Code reads them as plain compile-time values, and
 * nothing here holds state or needs a call order.
 */
package com.dorsario.lock.library;

/**
 * 本类中的常量为SDK内部可能用到的常量，如果是外界调用的，会在各个Request中描述。<br>
 */

public interface Constants {
	/**
	 * app mom 服务器那边检测的 redcatId
	 */
	int APP_CHECK = 0;

	/**
	 * 终端锁
	 */
	int LOCK_TYPE = 0;

	/**
	 * 一级电量 只能开关锁
	 */
	int BATTYPE_LEVEL_1 = 1;

	/**
	 * 三级电量 密码报警
	 */
	int BATTYPE_LEVEL_3 = 3;

	/**
	 * 五级电量 体臭报警
	 */
	int BATTYPE_LEVEL_5 = 5;

	/**
	 * 九级电量 电量报警
	 */
	int BATTYPE_LEVEL_9 = 9;

	/**
	 * 下面为了解析门锁硬件返回的Bundle以及门锁硬件所带来的的参数
	 */
	/** 门 */
	int CATE_MEN = 0;

	/** 电动车 */
	int CATE_MOTO = 1;

	/** 车位 */
	int CATE_CAR = 3;

	/** 储物柜 */
	int CATE_STRONGBOX = 4;

	/** 写字楼 */
	int CATE_COMPANY = 5;

	/** 小区 */
	int CATE_VILLAGE = 6;

	/** 公租房 */
	int CATE_GONGZU = 7;

	/** 门口机 */
	int CATE_TALK = 8;

	/** 门禁 */
	int CATE_GATE = 9;

	/** 地下室 */
	int CATE_DS = 10;

    /** 电梯门禁*/
    int CATE_ELEVATOR = 11;
	/**
	 * Value 12 follows CATE_ELEVATOR's 11, and the device category codes run 0, 1, then 3 to 13,
	 * then 10000, so 2 matches no constant and any lookup by code must handle unknown values.
	 */
	int CATE_ELEVATOR2 = 12;
    /** 酒店 */
    int CATE_HOTEL = 13;
    /** 其他 */
    int CATE_OTHER = 10000;

	/**
	 * 门禁卡用户分类
	 */
	int CATE_USER_GATE = 95;

	/**
	 * 门口机用户分类
	 */
	int CATE_USER_ENTRANCE = 96;

	/**
	 * 楼栋用户分类
	 */
	int CATE_USER_LOUDONG = 97;

	/**
	 * 车库用户分类
	 */
	int CATE_USER_CHEKU = 98;

	/**
	 * 家用用户分类
	 */
	int CATE_USER_OTHER = 99;

	/**
	 * 楼栋电梯用户分类
	 */
	int CATE_USER_ELEVATOR_IN = 99;

	/**
	 * 非楼栋电梯用户分类
	 */
	int CATE_USER_ELEVATOR_OUT = 100;

	/**
	 * 写字楼门禁
	 */
	int CATE_USER_COMPANY = 101;

	/**
	 * 门口机住户用户分类
	 */
	int CATE_USER_TALK_LOUDONG = 102;

	/**
	 * Preference file names; renaming either string makes code open a different file and leaves
	 * earlier stored values unread.
	 */
	String PREFS_FILE__REPORT = "report_preference";

	String PREFS_FILE_APP = "sdk";

	/**
	 * Shared key string, so whoever puts and whoever reads this extra must both use this constant.
	 */
	String EXTRA_DATA = "extra.data";

	/**
	 * app key
	 */
	public static final String APP_KEY = "TERMINUS_PRODCUTKEY";
	
	/**
	 * A String, not an int: compare it with equals, since "0" and 0 never match.
	 */
	public static final String CLIENT_TYEP = "0";
	
	/**
	 * 更新日志上传
	 */
	String TERMINUS_OPEN_LOG_URL = "/LockOpenLog/Upload";
	
	/**
	 * 版本检查
	 */
	public static final String TERMINUS_CHECK_VER_URL = "/AppVer/CheckVer";
	
	
	/**
	 * MAC prefixes are matched as leading text; fields declared without modifiers are still public
	 * static final, as every interface field is.
	 */
	String SHIMAO_MAC_1 = "FA:5D:41";
	String SHIMAO_MAC_2 = "FB:0A:5D";
	
	/**
	 * This prefix ends with a colon and the next holds only one octet, so a prefix test on "80:"
	 * accepts any address whose first octet is 80, such as 80:11:22:33:44:55.
	 */
	public static final String TERMINUS_MAC_1 = "8C:DE:52:";
	public static final String TERMINUS_MAC_2 = "80:";
	
	/** Bluetooth的Mac地址前缀 */
	public static final String TERMINUS_MAC_3 = "7C:";
	/** 家用终端锁MAC地址 */
	public static final String TERMINUS_MAC_4 = "00:0C:BF";
	/** 家用终端锁MAC地址 */
	public static final String TERMINUS_MAC_5 = "34:81:F4";
	/** 第三方智能锁 */
	String KAIDA_MAC_1 = "18:93:D7";
	String TERMINUS_MAC_6 = "BC:14:EF";

	/** 上行数据常量 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	/**
	 * Message codes 1 to 5 must stay distinct so that a handler switching on them takes one branch
	 * for each.
	 */
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	/** Key names received from the BluetoothChatService Handler */
	public static final String DEVICE_NAME = "device_name";
	/**
	 * Bundle key; like DEVICE_NAME, sender and receiver must use the same string.
	 */
	public static final String TOAST = "toast";

	/**
	 * 广播的Action名称 上报
	 */
	public static final String ACTION_REPORT = "com.dorsario.lock.library.action.REPORT";
	/** 启动网络后执行上报 */
	public static final String ACTION_RESUME_REPORT = "com.dorsario.lock.library.action.RESUME_REPORT";
	/***********************************************************************************************/

	/**
	 * 过期
	 */
	public static final String KYE_SUER_DISABLE = "0";

	/**
	 * 有效
	 */
	public static final String KYE_SUER_ENABLE = "1";
	
	/**
	 * 蓝牙钥匙
	 * */
	public static final int KEY_USER_TYPE_BLUETOOTH = 1;
	
	/**
	 * 密码
	 * */
	public static final int KEY_USER_TYPE_PASSWORD = 2;
	
	/**
	 * 指纹
	 * */
	public static final int KEY_USER_TYPE_FINGER_PRINT = 3;
	
	/**
	 * NFC卡
	 * */
	public static final int KEY_USER_TYPE_NFC = 4;	
	
	/**
	 * Each SUPPORT code equals the number in its name; skipped numbers such as 109 and 124 to 126
	 * have no constant.
	 */
	int SUPPORT_101 = 101;
	int SUPPORT_102 = 102;
	int SUPPORT_103 = 103;
	int SUPPORT_104 = 104;
	int SUPPORT_105 = 105;
	int SUPPORT_106 = 106;
	int SUPPORT_107 = 107;
	int SUPPORT_108 = 108;
	int SUPPORT_110 = 110;
	int SUPPORT_111 = 111;
	int SUPPORT_112 = 112;
	int SUPPORT_113 = 113;
	int SUPPORT_114 = 114;
	int SUPPORT_115 = 115;
	int SUPPORT_116 = 116;
	int SUPPORT_117 = 117;
	int SUPPORT_118 = 118;
	int SUPPORT_119 = 119;
	int SUPPORT_120 = 120;
	int SUPPORT_121 = 121;
	int SUPPORT_122 = 122;
	int SUPPORT_123 = 123;
	int SUPPORT_127 = 127;
	int SUPPORT_128 = 128;
	int SUPPORT_129 = 129;
	int SUPPORT_130 = 130;
	int SUPPORT_131 = 131;
	
	int SUPPORT_201 = 201;
	int SUPPORT_202 = 202;
	int SUPPORT_203 = 203;
	int SUPPORT_204 = 204;
	int SUPPORT_205 = 205;
	int SUPPORT_206 = 206;
	int SUPPORT_207 = 207;
	int SUPPORT_208 = 208;
	int SUPPORT_209 = 209;
	
	
	int SUPPORT_211 = 211;
	int SUPPORT_212 = 212;
	
	int SUPPORT_214 = 214;
	int SUPPORT_215 = 215;
	int SUPPORT_216 = 216;
	int SUPPORT_217 = 217;
	int SUPPORT_218 = 218;
	int SUPPORT_219 = 219;
	int SUPPORT_251 = 251;
	int SUPPORT_260 = 260;
	int SUPPORT_261 = 261;
	int SUPPORT_262 = 262;
	int SUPPORT_264 = 264;
	
	int SUPPORT_301 = 301;
	int SUPPORT_302 = 302;
	int SUPPORT_303 = 303;
	int SUPPORT_310 = 310;
	
	int SUPPORT_381 = 381;
	int SUPPORT_382 = 382;
	int SUPPORT_383 = 383;
	int SUPPORT_384 = 384;
	
	int SUPPORT_401 = 401;
	int SUPPORT_402 = 402;
	
	int SUPPORT_501 = 501;
	int SUPPORT_502 = 502;
	int SUPPORT_503 = 503;
	
	int SUPPORT_562 = 562;
	int SUPPORT_563 = 563;
	
	int SUPPORT_611 = 611;
	
	int SUPPORT_801 = 801;
	
	int SUPPORT_880 = 880;
	
	/**
	 * The highest support code; the codes group by hundreds from 1xx to 9xx, with no 7xx group.
	 */
	int SUPPORT_902 = 902;
}
