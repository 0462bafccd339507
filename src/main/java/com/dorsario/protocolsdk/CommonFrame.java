/*
 * Holds one protocol frame and encodes it as a magic byte, the message id, the id's bitwise
 * complement, a two-byte big-endian payload length, the serialized TlvBox payload and a trailing
 * CRC16 over everything before it. Senders build a frame with the two-argument constructor and
 * call toBytes, optionally passing a DataHandle that encrypts the payload. The parser in
 * ProtocolUtil instead fills a frame field by field through the setters as bytes arrive.
 */
package com.dorsario.protocolsdk;

import com.dorsario.protocolsdk.util.CrcUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommonFrame {
    public final static byte MAGIC = (byte)0xaa;
    /**
     * Header size: magic, id, complemented id and the two length bytes.
     */
    public final static int HEADLEN = 5;

    public static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.BIG_ENDIAN;

    private byte magic;
    private byte msgId;
    private byte notMsgId;
    private short dataLen;
    private TlvBox tlvBox;
    private short crc;

    public CommonFrame(){
    }

    public short getCrc() {
        return crc;
    }

    public short getDataLen() {
        return dataLen;
    }

    public byte getMagic() {
        return magic;
    }

    public byte getMsgId() {
        return msgId;
    }

    public byte getNotMsgId() {
        return notMsgId;
    }

    public TlvBox getTlvBox() {
        return tlvBox;
    }

    public void setCrc(short crc) {
        this.crc = crc;
    }

    public void setDataLen(short dataLen) {
        this.dataLen = dataLen;
    }

    public void setMagic(byte magic) {
        this.magic = magic;
    }

    public void setMsgId(byte msgId) {
        this.msgId = msgId;
    }

    public void setNotMsgId(byte notMsgId) {
        this.notMsgId = notMsgId;
    }

    public void setTlvBox(TlvBox tlvBox) {
        this.tlvBox = tlvBox;
    }

    public byte[] toBytes(){
        return this.toBytes(null);
    }

    /**
     * Sets magic to MAGIC; notMsgId and dataLen stay unset here because toBytes derives them from
     * msgId and the payload.
     */
    public CommonFrame(byte msgId, TlvBox tlvBox){
        //初始化
        this.magic = MAGIC;
        this.msgId = msgId;
        this.tlvBox = tlvBox;
    }

    public byte[] toBytes(DataHandle dataHandle){
        byte[] tlvData = tlvBox.serialize();
        short dataLen = (short)tlvData.length;
        // Header plus payload, so a 3-byte TLV gives 8 bytes here and 10 bytes once the CRC is
        // appended.
        ByteBuffer buffer = ByteBuffer.allocate(HEADLEN + dataLen);
        buffer.order(DEFAULT_BYTE_ORDER).put(magic);
        buffer.order(DEFAULT_BYTE_ORDER).put(msgId);
        // The complement lets the parser check the id, so id 0x01 is followed by 0xFE.
        buffer.order(DEFAULT_BYTE_ORDER).put((byte)~msgId);
        buffer.order(DEFAULT_BYTE_ORDER).putShort(dataLen);
        if(dataHandle != null) {
            // The encrypted output must be as long as the plain TLV, since the length field
            // already written counts plain bytes. If encryption reports failure, the plain payload
            // is written instead.
            byte[] encryptData = new byte[dataLen];
            if (dataHandle.encryptData(tlvData, encryptData)) {
                buffer.order(DEFAULT_BYTE_ORDER).put(encryptData);
            }else{
                buffer.order(DEFAULT_BYTE_ORDER).put(tlvData);
            }
        }else{
            buffer.order(DEFAULT_BYTE_ORDER).put(tlvData);
        }

        // The CRC covers the header and the payload as sent, encrypted or not, which is what the
        // receiver recomputes.
        short crc = CrcUtil.calcCrc16(buffer.array());

        ByteBuffer buffer2 = ByteBuffer.allocate(HEADLEN + dataLen + 2);
        buffer2.order(DEFAULT_BYTE_ORDER).put(buffer.array());
        buffer2.order(DEFAULT_BYTE_ORDER).putShort(crc);

        return buffer2.array();
    }


    /**
     * 数据处理接口
     */
    public interface DataHandle{
        boolean encryptData(byte[] indata, byte[] outdata);
    }

}
