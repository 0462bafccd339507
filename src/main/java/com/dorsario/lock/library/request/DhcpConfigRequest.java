/*
 * Builds a network-configuration request (opcode "46") from a phone number, a DHCP flag and four
 * dotted IPv4 strings. The string frame hex-encodes each address through parseToHexString and
 * writes the flag as "01" or "00". The protobuf message passes the address strings through
 * unchanged and sends the flag as 1 or 0. Index access goes through this class's own mIndex field
 * via the overridden getIndex and setIndex.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * dhcp配置命令
 */

public class DhcpConfigRequest extends Request {
	/**
	 * 是否打开dhcp服务
	 */
	private boolean isOpenDhcp;
	/**
	 * dhcp配置下的手机号码
	 */
	private final String mPhone;
	/**
	 * 网络配置下的ip
	 */
	private String mIp;
	/**
	 * 网络配置下的网关地址
	 */
	private String mGate;
	/**
	 * 网络配置下的子网掩码
	 */
	private String mMask;
	/**
	 * dns的ip
	 */
	private String mDns;
	private String mIndex;


	public DhcpConfigRequest(String index, String phone, boolean openDhcp, String ip, String gate, String mask, String dns) {
		super(index, "46");
		mIp = ip;
		mGate = gate;
		mDns = dns;
		isOpenDhcp = openDhcp;
		mMask = mask;
		mPhone = phone;
	}

	/**
	 * @param ip
	 * @return 将128.5.6.2的ip转化为16进制"80050602"的格式
	 */
	private String parseToHexString(String ip) {
		// TextUtils.isEmpty also covers null, so a missing address still fills the eight hex
		// digits of a full address.
		if (TextUtils.isEmpty(ip)) {
			return "00000000";
		}
		String[] result = ip.split("\\.");
		// 将每段转化
		StringBuffer ipBuffer = new StringBuffer();
		for (String segment : result) {
			// 转化为16进制
			String str = "";
			// A segment that is not a decimal integer has its exception swallowed. str stays empty
			// and is padded to "00" below.
			try {
				str += Integer.toHexString(new Integer(segment));
			} catch (Exception e) {

			}
			// 进行补0操作
			int len = str.length();

			if (len < 2) {

				for (int i = 0; i < 2 - len; ++i) {
					str = "0" + str;
				}
			}
			ipBuffer.append(str);
		}
		return ipBuffer.toString();
	}

	@SuppressWarnings("deprecation")
	@Override
	public String genSendString() {
		return
				new StringBuilder(98)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//密码
						.append(getTime())//当前时间
						.append(getIndex())//设备id改为用户id
						.append(getLowId())//低位id
						.append(getPhone()) //手机号码
						.append(isOpenDhcp ? "01" : "00")
						.append(parseToHexString(getmIp()))
						.append(parseToHexString(getmGate()))
						.append(parseToHexString(getmMask()))
						.append(parseToHexString(getmDns()))
						.toString();
	}

	@Override
	public String getIndex() {
		return mIndex;
	}

	@Override
	public void setIndex(String index) {
		mIndex = index;
	}

	public String getPhone() {
		return mPhone;
	}

	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}

	public String getmGate() {
		return mGate;
	}

	public String getmIp() {
		return mIp;
	}

	public String getmMask() {
		return mMask;
	}

	public String getmDns() {
		return mDns;
	}

	@Override
	public byte[] genProtobufData() {
		return TSLDeviceSet.TSLNetConfigRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setDhcpEnable(isOpenDhcp ? 1 : 0)
				.setIpAddress(mIp)
				.setGatewayAddress(mGate)
				.setNetMask(mMask)
				.setDns(mDns)
				.build().toByteArray();

	}
}
