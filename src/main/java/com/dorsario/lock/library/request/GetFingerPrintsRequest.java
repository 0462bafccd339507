/*
 * Builds opcode "53" fingerprint-list page requests as a string frame only, with the page number
 * and a fixed page size of "01" after a DATE_FORMAT6 timestamp.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 获取指纹列表
 */

public class GetFingerPrintsRequest extends Request {
	/**
	 * 要获取的页数
	 */
	private final int mPageIndex;
	public GetFingerPrintsRequest(String index , String secret, int pageIndex){
		super(index, "53");
		mPageIndex = pageIndex;
		setSecret(secret);
	}

	@Override
	public String genSendString() {

		// %02d gives page 3 as "03". Page 100 or more gives three digits and shifts the low id.
		return
				new StringBuilder(64)
						.append(getHeightId())//高位id
						.append(getUUID())//uuid
						.append(getSecret())//设备密码
						.append(getSecret())//用户密码
						.append(getTime())//当前时间
						.append(String.format("%02d", mPageIndex))//具体页数
						.append("01")//一页展示几条
						.append(getLowId()) //低位id
						.toString();
	}

	@Override
	public String getTime() {
		return DATE_FORMAT6.format(new Date());
	}

}
