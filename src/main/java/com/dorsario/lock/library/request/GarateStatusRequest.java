/*
 * Builds opcode "07" status queries. The string frame repeats the secret and adds a timestamp. The
 * protobuf message instead carries the secret, converted by Utils.stringToHex, as its password and
 * omits the index.
 */
package com.dorsario.lock.library.request;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLParkingLock;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

public class GarateStatusRequest extends Request {
	public GarateStatusRequest(String index){
		super(index, "07");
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
		// ByteString.copyFrom copies the array, so later changes to bytes do not reach the built
		// message.
		byte[] bytes = Utils.stringToHex(getSecret());
		return TSLParkingLock.TSLParkingLockTypeRequest.newBuilder()
				.setPassword(ByteString.copyFrom(bytes))
				.build().toByteArray();

	}

}
