/*
 * Requests one page of users as protobuf only (opcode "102"): the string frame is empty and each
 * message asks for COUNT_PER_PAGE entries.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 获取用户列表请求包
 */
public class GetUserListRequest extends Request {

	public GetUserListRequest(String index , int pageIndex) {
		super(index, "102");
		mPageIndex = pageIndex;
	}
	/**
	 * This initializer runs before the constructor body, so the constructor's assignment wins even
	 * though the field is declared after it.
	 */
	private int mPageIndex = 0;

	public static final int COUNT_PER_PAGE = 10;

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
		return TSLKeyLog.TSLGetUserListRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setCount(COUNT_PER_PAGE)
				.setPage(mPageIndex)
				.build().toByteArray();
	}
}
