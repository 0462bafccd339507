/*
 * Builds opcode "95" requests that switch an elevator setting. The string frame writes the flag as
 * "01" or "00" just before the low id, and the protobuf message sets it as a boolean.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class ElevatorConfigRequest extends Request {

	private final boolean isEnable;

	public ElevatorConfigRequest(String index, boolean enable) {
		super(index, "95");
		isEnable = enable;
	}

	@Override
	public String genSendString() {
		return
				new StringBuilder(64)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//密码
						.append(getTime())//当前时间
						.append(getIndex())//设备id改为用户id
						.append(isEnable ? "01" : "00")
						.append(getLowId())//低位id
						.toString();
	}

	@Override
	public String getTime() {
		// Uses DATE_FORMAT8, whereas most requests here use DATE_FORMAT10.
		return DATE_FORMAT8.format(new Date());
	}

	@Override
	public byte[] genProtobufData() {
		return TSLDeviceSet.TSLTKEmployeeSetRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setElevator(isEnable)
				.build().toByteArray();

	}
}
