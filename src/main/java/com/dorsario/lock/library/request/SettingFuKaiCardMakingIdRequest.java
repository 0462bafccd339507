/*
 * Sets card-making ids with code "80". Empty lock type, device ids and phone are replaced by
 * fixed-width '#' placeholders, and an empty group becomes "00", so the string form keeps its
 * field positions. The protobuf form turns the lock type into an int key category.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 空字段以#填充
 */
public class SettingFuKaiCardMakingIdRequest extends Request {

	private String mLockType;
	private final String mDeviceId1;
	private final String mDeviceId2;
	private final String mPhone;
	private final String mGroup;

	public SettingFuKaiCardMakingIdRequest(String mac, String mLockType, String mDevice1, String mDevice2, String mPhone, String mGroup) {
		super(mac, "80");
		this.mLockType = TextUtils.isEmpty(mLockType)?"##":mLockType;
		this.mDeviceId1 = TextUtils.isEmpty(mDevice1)?"################":mDevice1;
		this.mDeviceId2 = TextUtils.isEmpty(mDevice2)?"################":mDevice2;
		this.mPhone = TextUtils.isEmpty(mPhone)?"##############":mPhone;
		this.mGroup = TextUtils.isEmpty(mGroup)?"00":mGroup;
	}



	public String getDeviceId1() {
		return mDeviceId1;
	}
	public String getDeviceId2() {
		return mDeviceId2;
	}
	public String getLockType() {
		return mLockType;
	}
	public String getPhone() {
		return mPhone;
	}
	@Override
	public String getTime() {
		return DATE_FORMAT10.format(new Date());
	}

	@Override
	public byte[] genProtobufData() {
		int sec = (int) (System.currentTimeMillis() / 1000);
		// The "##" placeholder is replaced by "0" and stored, so a later genSendString sends "0"
		// in place of "##".
		if(mLockType.equals("##")) {
			mLockType = "0";
		}
		int type = 0;
		// A non-numeric lock type prints the stack trace and leaves type at 0; for example "AB"
		// gives key category 0.
		try {
			type = Integer.valueOf(mLockType);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Empty device ids reach the protobuf as their '#' placeholders, not as empty strings.
		return TSLDeviceSet.TSLFUKAIResetNFCRequest.newBuilder()
				.setUidIndex(Integer.valueOf(getIndex()))
				.setCurrentTime(sec)
				.setKeyCate(type)
				.setIdData(mDeviceId1)
				.setIdData2(mDeviceId2)
				.build()
				.toByteArray();
	}

	@Override
	public String genSendString() {
		StringBuilder sBuilder = new StringBuilder(84);
		// No time field is sent: phone and group follow the secret directly, and "##" closes the
		// string.
		sBuilder.append(getHeightId())
				.append(getUUID())
				.append(getSecret())
				.append(mPhone)
				.append(mGroup)
				.append(getLowId())
				.append(mLockType)
				.append(mDeviceId1)
				.append(mDeviceId2)
				.append("##");
		return sBuilder.toString();
	}
}
