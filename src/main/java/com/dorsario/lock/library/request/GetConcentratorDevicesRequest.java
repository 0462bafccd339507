/*
 * Builds opcode "40" queries. The string frame fills the device and user password slots with the
 * same secret, and the protobuf message carries only the index, parsed as a decimal integer.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class GetConcentratorDevicesRequest extends Request{	
	public GetConcentratorDevicesRequest(String index) {
		super(index, "40");
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(48)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//设备密码
						.append(getSecret())//用户密码
						.append(getTime())//当前时间
						.append(getLowId()) //低位id
						.toString();
	}
	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}
	@Override
	public byte[] genProtobufData() {
		return TSLPublic.TSLCommonDataRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.build().toByteArray();

	}	
	
}
