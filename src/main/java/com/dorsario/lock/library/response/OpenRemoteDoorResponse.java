package com.dorsario.lock.library.response;

import com.dorsario.lock.library.Response;

/**
 * The lock's answer to the open remote door request.
 */
public class OpenRemoteDoorResponse extends Response {

    private String mChipId;
    private int mLockCategory;

    public OpenRemoteDoorResponse(String macAddress) {
        super(macAddress);
    }

    @Override
    public boolean doIsEnd(String readedValue) {
        return StringReply.isEnd(readedValue);
    }

    @Override
    public int doParse(String readedValue) {
        return StringReply.code(readedValue);
    }

    @Override
    public int doParseProtocbuf(byte[] readedValue) {
        return StringReply.protobufCode(readedValue);
    }

    public String getChipId() {
        return mChipId;
    }

    public void setChipId(String chipId) {
        mChipId = chipId;
    }

    public int getLockCategory() {
        return mLockCategory;
    }

    public void setLockCategory(int lockCategory) {
        mLockCategory = lockCategory;
    }
}
