/*
 * Holds tag-to-value entries in insertion order and keeps a running count of their encoded size,
 * so serialize can allocate the exact buffer. parse fills a box through putBytesValue and stops at
 * the first entry whose header or value does not fit in what is left.
 */
package com.dorsario.protocolsdk;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag-length-value list of a frame's payload: a 2-byte tag, a 2-byte length and the value, in
 * the frame's byte order (CommonFrame.DEFAULT_BYTE_ORDER).
 */
public class TlvBox {

    /**
     * LinkedHashMap keeps first-insertion order, and putting a tag that is already present
     * replaces its value without moving it.
     */
    private final Map<Short, byte[]> mObjects = new LinkedHashMap<>();
    private int mTotalBytes = 0;

    public static TlvBox parse(byte[] buffer, int offset, int length) {
        TlvBox box = new TlvBox();
        ByteBuffer in = ByteBuffer.wrap(buffer, offset, length).order(CommonFrame.DEFAULT_BYTE_ORDER);
        while (in.remaining() >= 4) {
            short tag = in.getShort();
            // The length is read unsigned, from 0 to 65535.
            int size = in.getShort() & 0xffff;
            if (size > in.remaining()) {
                break;
            }
            byte[] value = new byte[size];
            in.get(value);
            // If a tag appears twice in the input, only its last value is kept.
            box.putBytesValue(tag, value);
        }
        return box;
    }

    public void putBytesValue(short tag, byte[] value) {
        byte[] old = mObjects.put(tag, value);
        if (old != null) {
            // Each entry costs its value plus 4 header bytes: a tag put with 3 bytes and then with
            // 5 bytes ends at 7 - 7 + 9 = 9.
            mTotalBytes -= old.length + 4;
        }
        mTotalBytes += value.length + 4;
    }

    public byte[] getBytesValue(short tag) {
        return mObjects.get(tag);
    }

    public short[] getTags() {
        short[] tags = new short[mObjects.size()];
        int i = 0;
        for (Short tag : mObjects.keySet()) {
            tags[i++] = tag;
        }
        return tags;
    }

    public byte[] serialize() {
        ByteBuffer out = ByteBuffer.allocate(mTotalBytes).order(CommonFrame.DEFAULT_BYTE_ORDER);
        for (Map.Entry<Short, byte[]> e : mObjects.entrySet()) {
            out.putShort(e.getKey());
            out.putShort((short) e.getValue().length);
            out.put(e.getValue());
        }
        return out.array();
    }
}
