/*
 * Builds request code "42" carrying an extra identifier in two forms: a protobuf message holding
 * the index and that identifier, and a concatenated string frame.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

public class ACNetworkingRequest extends Request {

    private final String mAcId;

    public ACNetworkingRequest(String deviceUuid, String acId) {
        super(deviceUuid, "42");
        mAcId = acId;
    }

    @Override
    public byte[] genProtobufData() {
        return TSLDeviceSet.TSL433PairingRequest.newBuilder().setUidIndex(Integer.valueOf(getIndex())).setQrCode(mAcId)
                .build().toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(48).append(getHeightId());//8
        sb.append(getUUID());//UUID
        // The secret is appended twice in a row, as in several other requests here.
        sb.append(getSecret()).append(getSecret());//8
        // acId goes in as given and its length is not checked, so the frame length depends on what
        // the caller passes.
        sb.append(getAcId());//8
        sb.append("00");//2
        sb.append(getLowId());//10
        return sb.toString();
    }

    public String getAcId() {
        return mAcId;
    }
}
