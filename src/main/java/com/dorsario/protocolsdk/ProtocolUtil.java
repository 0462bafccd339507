/*
 * Decodes incoming bytes into CommonFrames with a byte-at-a-time state machine: magic, id,
 * complemented id, two length bytes, payload, then two CRC bytes. All progress lives in a
 * ProtocolMidData, so a frame split over several parse calls is rebuilt as long as the calls
 * arrive within the SDK's dataInterval; a longer gap restarts at the magic byte. When the CRC
 * matches, the payload is decrypted through the SDK, parsed as a TlvBox, reported as a ReceiveData
 * event and then dispatched tag by tag to the TagHelp listeners. A mismatch returns the parser to
 * waiting for magic.
 */
package com.dorsario.protocolsdk;

import com.dorsario.protocolsdk.util.CrcUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ProtocolUtil {
    public final static String TAG = ProtocolUtil.class.getName();

    /**
     * Parser state carried between parse calls and reused for every frame; its fields are not
     * synchronized.
     */
    public static class ProtocolMidData {
        /**
         * This single frame is reused for every message, so the object passed to events and
         * listeners is overwritten by the next frame.
         */
        private CommonFrame frame = new CommonFrame();
        public long lastTimestamp;
        public StateMachine stateMachine = StateMachine.StateMagic;
        /**
         * Count of payload bytes stored so far, used as the write index in StateData; it is
         * separate from the frame's declared length.
         */
        public int dataLen = 0;
        /**
         * Which byte of a two-byte length or CRC field comes next, either 0 or 1.
         */
        public int lenCount;
        /**
         * Scratch space for two-byte fields; only indexes 0 and 1 are used, through absolute puts
         * and gets.
         */
        private ByteBuffer typeByteBuffer = ByteBuffer.allocate(8);
        private byte[] tlvData;
        private ProtocolSDK protocolSDK;

        public ProtocolMidData(ProtocolSDK protocolSDK) {
            this.protocolSDK = protocolSDK;
        }

        public int getDataLen() {
            return dataLen;
        }

        public CommonFrame getFrame() {
            return frame;
        }

        public ProtocolSDK getProtocolSDK() {
            return protocolSDK;
        }

        public StateMachine getStateMachine() {
            return stateMachine;
        }

        public byte[] getTlvData() {
            return tlvData;
        }

        public ByteBuffer getTypeByteBuffer() {
            return typeByteBuffer;
        }

        public void setDataLen(int dataLen) {
            this.dataLen = dataLen;
        }

        public void setStateMachine(StateMachine stateMachine) {
            this.stateMachine = stateMachine;
        }

        public void setTlvData(byte[] tlvData) {
            this.tlvData = tlvData;
        }
    }

    public enum StateMachine {
        StateMagic,
        StateMsgId,
        StateNotMsgId,
        StateLen,
        StateData,
        StateCrc,
    }


    /**
     * 检查收包超时
     * @param mid
     */
    public static void dataTimeout(ProtocolMidData mid){
        long nowTime = System.currentTimeMillis();
        // Example: with dataInterval 1, a call made 20 ms after the previous one resets the state
        // and discards any partial frame. The timestamp is refreshed on every call, even for empty
        // input.
        if(nowTime - mid.lastTimestamp > mid.getProtocolSDK().getDataInterval()){
            beginParser(mid);
            String errorMsg = "数据传输超时, nowTime= " + nowTime + " lastTime= " + mid.lastTimestamp;
        }
        mid.lastTimestamp = nowTime;
    }

    /**
     * 开始解析包
     * @param midData
     */
    private static void beginParser(ProtocolMidData midData){
        // Leaves the payload count alone; callers that also need it cleared call resetParser too.
        midData.setStateMachine(StateMachine.StateMagic);
        midData.lenCount = 0;
    }

    /**
     * 数据解析
     * @param midData
     * @param data
     */
    public static void parse(ProtocolMidData midData, byte[] data){
        //超时处理
        dataTimeout(midData);

        if(data == null || data.length <= 0){
            return;
        }

        for(int i = 0; i < data.length; i++){
            byte value = data[i];
            switch (midData.getStateMachine()){
                case StateMagic:
                    // A stray byte keeps the parser hunting here until 0xAA appears.
                    if(value == CommonFrame.MAGIC){
                        midData.frame.setMagic(CommonFrame.MAGIC);
                        //切换到下一个状态
                        midData.setStateMachine(StateMachine.StateMsgId);
                    }else{
                        beginParser(midData);
                    }
                    break;
                case StateMsgId:
                    //获取解析id
                    midData.frame.setMsgId(value);
                    //切换到下一个状态
                    midData.setStateMachine(StateMachine.StateNotMsgId);
                    break;
                case StateNotMsgId:
                    // Example: id 0x05 must be followed by 0xFA; otherwise this byte is consumed
                    // and the next one is tested as magic.
                    if(midData.frame.getMsgId() == (byte)~value){
                        //获取解析notid
                        midData.frame.setNotMsgId(value);
                        //切换到下一个状态
                        midData.setStateMachine(StateMachine.StateLen);
                    }else{
                       //如果出现差错就直接返回初始状态
                        beginParser(midData);
                    }
                    break;
                case StateLen:
                    // The length is read only after both bytes arrive, big-endian, so 0x00 then
                    // 0x03 gives 3.
                    if(collectShort(midData, value)) {
                        short dataLen = getShort(midData);
                        //获取解析datalen
                        midData.frame.setDataLen(dataLen);
                        // A length with its top bit set reads as negative (0x80 0x00 is -32768)
                        // and sends the parser back to the start.
                        if(dataLen > 0) {
                            //切换到下一个状态
                            midData.setStateMachine(StateMachine.StateData);
                            //设置缓存值
                            midData.setTlvData(new byte[midData.frame.getDataLen()]);
                            resetParser(midData);
                        }else if(dataLen == 0){
                            //切换到下一个状态
                            midData.setStateMachine(StateMachine.StateCrc);
                            // An empty payload skips StateData and goes straight to the CRC bytes.
                            midData.setTlvData(new byte[0]);
                        }else{
                            //长度无效, 返回初始状态
                            resetParser(midData);
                            beginParser(midData);
                        }
                    }
                    break;
                case StateData:
                    // The buffer is sized to the declared length, and after the last payload byte
                    // the following bytes are read as the CRC.
                    midData.getTlvData()[midData.dataLen++] = value;
                    if(midData.dataLen >= midData.getFrame().getDataLen()){
                        midData.setStateMachine(StateMachine.StateCrc);
                    }
                    break;
                case StateCrc:
                    if(collectShort(midData, value)) {
                        //获取crc值
                        short frameCrc = getShort(midData);
                        // The CRC is recomputed over the received, still encrypted payload,
                        // matching how toBytes computes it before appending the CRC.
                        short calcCrc = getFrameCrc(midData);
                        if (frameCrc == calcCrc) {
                            //解密数据
                            int datalen = midData.frame.getDataLen();
                            byte[] decryData = new byte[datalen];
                            // Decryption output has the declared length; on success the
                            // ReceiveData event fires before any tag listener is called.
                            if(midData.getProtocolSDK().decryptionData(midData.getTlvData(), decryData)) {
                                TlvBox tlvBox = TlvBox.parse(decryData, 0, datalen);
                                midData.frame.setTlvBox(tlvBox);
                                midData.protocolSDK.onEvent(ProtocolSDK.EventType.ReceiveData, midData.getFrame());
                                handleMessage(midData);
                            }else{
                                midData.protocolSDK.onEvent(ProtocolSDK.EventType.DecryptionFail, null);
                            }
                        } else {
                            String errorMsg = "CRC校验错误, frameCRC= " + frameCrc + " calcCRC= " + calcCrc;
                            midData.protocolSDK.onEvent(ProtocolSDK.EventType.CrcFail, null);
                        }
                        // Whatever the result, both counters are cleared and the next byte is
                        // tested as magic.
                        resetParser(midData);
                        beginParser(midData);
                    }
                    break;
                default:
                    resetParser(midData);
                    beginParser(midData);
                    break;
            }
        }
    }

    /**
     * 处理消息
     * @param midData
     */
    private static void handleMessage(ProtocolMidData midData){
        // Looks each payload tag up in the TagHelp registry and passes the frame id and that tag's
        // raw bytes to its listener; tags without a listener are skipped.
        CommonFrame frame = midData.getFrame();
        short[] tags = frame.getTlvBox().getTags();
        for(int i = 0; i < tags.length; i++){
            TagHelp.TagListener event = midData.getProtocolSDK().getTagHelp().findTag(tags[i]);
            if(event != null){
                event.onEvent(frame.getMsgId(), frame.getTlvBox().getBytesValue(tags[i]));
            }
        }
    }

    /**
     * Clears the payload byte count so the next payload is written from index 0.
     */
    private static void resetParser(ProtocolMidData midData){
        midData.setDataLen(0);
    }

    /**
     * 获取长度数据
     * @param midData
     * @return
     */
    private static short getShort(ProtocolMidData midData){
        // Reads both collected bytes from absolute index 0, so the buffer position does not
        // matter.
        ByteBuffer byteBuffer = midData.getTypeByteBuffer().order(CommonFrame.DEFAULT_BYTE_ORDER);
        return byteBuffer.getShort(0);
    }

    /**
     * 获取crc
     * @param midData
     * @return
     */
    private static short getFrameCrc(ProtocolMidData midData){

        // Rebuilds the same header-plus-payload bytes the sender fed to the CRC, using the fields
        // stored while parsing.
        ByteBuffer buffer = ByteBuffer.allocate(CommonFrame.HEADLEN + midData.getFrame().getDataLen());
        buffer.order(CommonFrame.DEFAULT_BYTE_ORDER).put(midData.getFrame().getMagic());
        buffer.order(CommonFrame.DEFAULT_BYTE_ORDER).put(midData.getFrame().getMsgId());
        buffer.order(CommonFrame.DEFAULT_BYTE_ORDER).put(midData.getFrame().getNotMsgId());

        buffer.order(CommonFrame.DEFAULT_BYTE_ORDER).putShort(midData.getFrame().getDataLen());
        buffer.order(CommonFrame.DEFAULT_BYTE_ORDER).put(midData.getTlvData());

        short calcCrc = CrcUtil.calcCrc16(buffer.array());
        return calcCrc;
    }

    /**
     * 缓存长度数据
     * @param midData
     * @param value
     * @return
     */
    private static boolean collectShort(ProtocolMidData midData, byte value){
        // The byte goes to index lenCount; the post-increment test is true on the second byte,
        // which also resets lenCount for the next field.
        midData.getTypeByteBuffer().put(midData.lenCount, value);
        if(midData.lenCount++ >= 1){
            midData.lenCount = 0;
            return true;
        }
        return false;
    }

}
