/*
 * Opcode "103" goes out only as protobuf: genSendString returns an empty string and the message
 * carries just the index. getTime is overridden, but nothing in this class reads it.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 获取设备信息请求包
 */
public class GetDeviceInfoRequest extends Request {

	public GetDeviceInfoRequest(String index) {
		super(index, "103");
	}

	@Override
	public String genSendString() {
		return "";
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
