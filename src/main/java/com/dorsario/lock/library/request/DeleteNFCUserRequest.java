/*
 * Builds opcode "68" requests that delete one NFC user. The constructor converts the user index
 * once, and both the string frame and the protobuf message read that converted value.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class DeleteNFCUserRequest extends Request {
	private String mCurrentIndex;
	public DeleteNFCUserRequest(String index, String currentIndex){
		super(index, "68");
		// Parses currentIndex as hex and zero-pads its decimal value to six digits, so "1A"
		// becomes "000026". Non-hex or null input throws NumberFormatException here.
		mCurrentIndex = String.format("%06d", Integer.parseInt(currentIndex, 16));
	}
	public String getCurrentIndex() {
		return mCurrentIndex;
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(64)
						.append(getHeightId())  //高位id
						.append(getUUID())      //uuid
						.append(getSecret())    //密码
						.append(getTime())      //当前时间
						.append(getCurrentIndex())      //设备id改为用户id
						.append(getLowId()) //低位id
						.append("000000000000000000000000000000000000")
						.toString();
	}
	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}
	@Override
	public byte[] genProtobufData() {
		// The delete index is parsed back from the decimal string, so "000026" is sent as 26.
		return TSLDeviceSet.TSLDeleteOneNFCRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setDeleteUidIndex(Integer.valueOf(getCurrentIndex()))
				.build().toByteArray();

	}
}
