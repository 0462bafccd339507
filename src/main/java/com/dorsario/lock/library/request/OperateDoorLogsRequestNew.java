/*
 * Requests records under code "100", in protobuf form only. Unlike the open-record request it
 * sends no index, and it always asks for page 0 with ten entries.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class OperateDoorLogsRequestNew extends Request {
    private static final int COUNT_PER_PAGE = 0x0A; //一页10条

    public OperateDoorLogsRequestNew(String uuid) {
        super(uuid, "100");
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
                .setCount(COUNT_PER_PAGE)
                .setPage(0)
                .build().toByteArray();
    }
}
