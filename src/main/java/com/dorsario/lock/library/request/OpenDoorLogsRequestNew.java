/*
 * Requests one page of open records under code "101", in protobuf form only; the string form is
 * empty.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class OpenDoorLogsRequestNew extends Request {

    /**
     * The page number is sent exactly as given to the constructor, with COUNT_PER_PAGE records
     * asked for per page.
     */
    private int mPageIndex = 0;
    public static final int COUNT_PER_PAGE = 10;

    public OpenDoorLogsRequestNew(String uuid, int page) {
        super(uuid, "101");
        mPageIndex = page;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String genSendString() {
        return "";
    }

    @Override
    public byte[] genProtobufData() {
        return TSLKeyLog.TSLGetOpenRecordRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setCount(COUNT_PER_PAGE)
                .setPage(mPageIndex)
                .build()
                .toByteArray();
    }
}
