/*
 * Builds request code "38" for one lock id and a user phone, either as a protobuf open message or
 * as a string frame. Both forms include the phone.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

public class ConcentratorOpenLockRequest extends Request {
    private String lockId;
    private String phone;

    public ConcentratorOpenLockRequest(String deviceUuid, String lockId, String userPhone) {
        super(deviceUuid, "38");
        this.lockId = lockId;
        // Drops the first character, so "12345" is stored as "2345". An empty phone throws
        // StringIndexOutOfBoundsException.
        this.phone = userPhone.substring(1);
    }

    @Override
    public byte[] genProtobufData() {
        TSLDeviceSet.TSLEntranceGuardOpenRequest request = TSLDeviceSet.TSLEntranceGuardOpenRequest
                .newBuilder().setUidIndex(Integer.valueOf(getIndex())).setDeviceId(lockId).setUserPhone(phone).build();
        return request.toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder builder = new StringBuilder(64).append(getHeightId());
        builder.append(getUUID()).append(getSecret());
        builder.append("01").append(lockId);
        builder.append("0000000000");
        builder.append(getLowId());
        // Restores a leading "0" in front of the shortened phone, e.g. "2345" is sent as "02345".
        builder.append("0").append(phone);

        return builder.toString();
    }

}
