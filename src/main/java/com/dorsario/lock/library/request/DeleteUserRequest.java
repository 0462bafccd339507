/*
 * Opcode "106" goes out only as protobuf. The string frame is empty, and the message carries the
 * index and the user id passed in.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class DeleteUserRequest extends Request{
	private int uid = -1;
	public DeleteUserRequest(String index,int id) {
		super(index, "106");
		uid = id;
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
		return TSLKeyLog.TSLDelUserRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setUserId(uid)
				.build().toByteArray();

	}
}
