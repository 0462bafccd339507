/*
 * Shared frame for paired-user commands: the mac-address index sits where other requests place the
 * user index, followed by the low id and a zero tail. The two-argument constructor uses opcode
 * "21". Subclasses pass their own opcode through the three-argument one.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

import java.util.Date;

public class EnablePairedUserRequest extends Request {
	public final String macAddressIndex;
	/**
	 * The opcode comes first here but second in the Request constructor, so keep the order when
	 * adding subclasses.
	 */
	public EnablePairedUserRequest(String opcode, String index,
									  String macAddressIndex) {
		super(index, opcode);
		this.macAddressIndex = macAddressIndex;
	}
	public EnablePairedUserRequest( String index,
									String macAddressIndex) {
		super(index, "21");
		this.macAddressIndex = macAddressIndex;
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(84)
						.append(getHeightId())   // 高位Id
						.append(getUUID())       // UUID
						.append(getSecret())     // 密码原密(用于APP校验密码)
						.append(getTime())       // 当前时间格式化
						.append(getMacAddressIndex())       // 设备Id
						.append(getLowId())      // 低位Id
						.append("000000000000000000000000000000000000")
						.toString();
	}
	public String getMacAddressIndex() {
		return macAddressIndex;
	}
	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}

}
