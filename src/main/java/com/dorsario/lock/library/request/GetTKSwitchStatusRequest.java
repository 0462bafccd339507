/*
 * Builds opcode "85" status queries as a string frame with the secret twice plus a DATE_FORMAT10
 * timestamp, and as a protobuf common-data message holding only the index.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class GetTKSwitchStatusRequest extends Request {
	public GetTKSwitchStatusRequest(String index){
		super(index, "85");		
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(48)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//密码
						.append(getSecret())//密码
						.append(getTime())//当前时间
						.append(getLowId())//低位id
						.toString();
	}
	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}
	@Override
	public byte[] genProtobufData() {
		// Throws NumberFormatException if the index is not a decimal integer.
		return TSLPublic.TSLCommonDataRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.build().toByteArray();

	}
}
