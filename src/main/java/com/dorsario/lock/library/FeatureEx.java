package com.dorsario.lock.library;

/**
 * 扩展功能项，用来扩展的数据只有一个字节<br>
 * 此flag 需要配合 {@link Feature#SUPPORT_FLAG_NEW}<br>
 *  
 */
public interface FeatureEx {
	/** 是否支持蓝牙 */
	public static final int SUPPORT_BLUETOOTH = 1 << 0;
	/** 是否支持独立输入一次性密码 */
	public static final int SUPPORT_PHYSICAL_KEY = 1 << 1;
	/**
	 * 一次性密码算法为终端一次性密码算法<br>
	 * 本flag或{@link #SUPPORT_ONE_TIME_PWD_ALGORITHM_SHIMAO}可能互斥，两个情况都不符合说明固件未提供此数据或者
	 * 不支持一次性
	 */
	public static final int SUPPORT_ONE_TIME_PWD_ALGORITHM_TERMINUS = 0 << 2;
	/** 一次性密码算法为第三方一次性密码算法 */
	public static final int SUPPORT_ONE_TIME_PWD_ALGORITHM_SHIMAO = 1 << 2;
	/** 一次性密码算法 mask */
	public static final int SUPPORT_ONE_TIME_PWD_ALGORITHM_MASK = 0x1C;
	/** 设备有分页查询功能 */
	public static final int SUPPORT_PAGE_QUERY = 1 << 5;
	/** 设备有故障码记录查询能力 */
	public static final int SUPPORT_PAIR_RECORD_QUERY = 1 << 6;
}
