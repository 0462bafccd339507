/*
 * Builds opcode "67" requests that list NFC users. The constructor hands the secret to setSecret,
 * the string frame puts it in both password slots before the timestamp, and the protobuf message
 * carries only the index.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class GetAllNFCUsersRequest extends Request {
	public GetAllNFCUsersRequest(String index,String secret) {
		super(index, "67");
		setSecret(secret);
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(48)
						.append(getHeightId())  //高位id
						.append(getUUID())      //uuid
						.append(getSecret())    //密码
						.append(getSecret())    //设备密码
						.append(getTime())      //当前时间
						.append(getLowId())     //低位id
						.toString();
	}
	@Override
	public String getTime() {
		// Computed when the frame is built, not at construction.
		return DATE_FORMAT10.format(new Date());
	}
	@Override
	public byte[] genProtobufData() {
		return TSLPublic.TSLCommonDataRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.build().toByteArray();

	}
}
