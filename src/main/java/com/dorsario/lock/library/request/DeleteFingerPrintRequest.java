/*
 * Builds only the string frame for opcode "54", which removes one stored fingerprint position.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

/**
 * 删除指纹
 */

public class DeleteFingerPrintRequest extends Request {
	/**
	 * 指纹模组中的指纹位置
	 */
	private final int mPosition;
	public DeleteFingerPrintRequest(String index , int position){
		super(index, "54");
		mPosition = position;
	}

	@Override
	public String genSendString() {

		// The position is written with %04X, so position 26 gives "001A". A value above 0xFFFF
		// gives more than four digits and shifts the low id.
		return
				new StringBuilder(64)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//设备密码
						.append(getSecret())//用户密码
						.append("0000")
						.append(String.format("%04X", mPosition)) // 转换为16进制, 4位
						.append("01")
						.append(getLowId()) //低位id
						.toString();
	}
}
