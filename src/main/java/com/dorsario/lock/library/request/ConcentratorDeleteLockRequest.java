/*
 * Builds request code "37" for one lock id and a phone string, either as a protobuf delete message
 * with the index and lock id, or as a string frame.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

public class ConcentratorDeleteLockRequest extends Request {
    private String lockId;
    private String phone;

    public ConcentratorDeleteLockRequest(String deviceUuid, String lockId, String phone) {
        super(deviceUuid, "37");
        this.lockId = lockId;
        // Drops the first character of the phone, and genSendString puts a "0" back in its place.
        // For example, "12345" is kept as "2345" and sent as "02345". An empty phone throws
        // StringIndexOutOfBoundsException.
        this.phone = phone.substring(1);
    }

    @Override
    public byte[] genProtobufData() {
        // The phone is not part of the protobuf form; only the string frame carries it.
        TSLDeviceSet.TSLEntranceGuardDeleteRequest request = TSLDeviceSet.TSLEntranceGuardDeleteRequest
                .newBuilder().setUidIndex(Integer.valueOf(getIndex())).setDeviceId(lockId).build();
        return request.toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder builder = new StringBuilder(64).append(getHeightId());
        builder.append(getUUID()).append(getSecret());
        builder.append("01").append(lockId);
        builder.append("0000000000");
        builder.append(getLowId()).append("0").append(phone);

        return builder.toString();
    }
}
