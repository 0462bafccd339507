/*
 * Builds the opcode "81" string frame with a zero string in place of a timestamp and a fixed "1"
 * before the low id.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

public class GetFuKaiConfigRequest extends Request {
	public GetFuKaiConfigRequest(String index){
		super(index, "81");
	}
	@Override
	public String genSendString() {
		return
				new StringBuilder(48)
						.append(getHeightId())  //高位id
						.append(getUUID())      //uuid
						.append(getSecret())    //密码
						.append("000000000000000")// current time
						.append("1")		// 0, 1
						.append(getLowId())     //低位id
						.toString();
	}
}
