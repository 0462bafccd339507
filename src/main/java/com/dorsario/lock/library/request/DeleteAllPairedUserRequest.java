/*
 * Builds the opcode "19" request in two forms. The string frame puts a fixed "000000" where other
 * requests put an id and ends with a zero-filled tail. The protobuf common-data message holds only
 * the index.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class DeleteAllPairedUserRequest extends Request {
	public DeleteAllPairedUserRequest(String index) {
		super(index, "19");
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(84)
						.append(getHeightId())  //高位id
						.append(getUUID())      //uuid
						.append(getSecret())    //密码
						.append(getTime())      //当前时间
						.append("000000")      //设备id改为用户id
						.append(getLowId()) //低位id
						.append("000000000000000000000000000000000000")
						.toString();
	}
	@Override
	public String getTime() {
		// Formats the current moment with the inherited DATE_FORMAT10, so each frame gets a fresh
		// timestamp.
		return DATE_FORMAT10.format(new Date());
	}
	@Override
	public byte[] genProtobufData() {
		// Integer.valueOf throws NumberFormatException when the index is not a decimal integer.
		return TSLPublic.TSLCommonDataRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.build().toByteArray();

	}
}
