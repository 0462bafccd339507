/*
 * Ties the protocol pieces together. Outgoing TlvBoxes are wrapped in CommonFrames with a fresh
 * id, encrypted through the ProtocolImpl and handed to its sendData. Incoming raw bytes are queued
 * by putMsg and parsed on a background thread, and ProtocolUtil reports results back through
 * onEvent and the TagHelp listeners. initSDK must run before putMsg, startSDK or the tag methods,
 * because it creates the queue, parser state and tag registry they use. Without a ProtocolImpl,
 * encryption and decryption fall back to plain copies and sending returns 0.
 */
package com.dorsario.protocolsdk;

public class ProtocolSDK {

    /**
     * Milliseconds allowed between parse calls before the parser drops a partial frame; initSDK
     * sets it to 1.
     */
    private  int dataInterval;

    /**
     * 加密解密
     */
    public interface ProtocolImpl{
        /**
         * 发送数据
         * @param data
         */
        int sendData(byte[] data);

        /**
         * 加密数据
         * @param indata
         * @param outdata
         */
        boolean encryptData(byte[] indata, byte[] outdata);

        /**
         * 解密数据
         * @param indata
         * @param outdata
         */
        boolean decryptionData(byte[] indata, byte[] outdata);

        /**
         * 事件通知
         * @param eventType
         */
        void onEvent(EventType eventType, CommonFrame commonFrame);
    }

    /**
     * Event kinds passed to ProtocolImpl.onEvent; the parser sends ReceiveData with the frame, and
     * CrcFail or DecryptionFail with a null frame.
     */
    public enum EventType{
        CrcFail,
        EncryptFail,
        DecryptionFail,
        ReceiveData,
    }

    private ProtocolImpl sendDataImpl;
    private MsgQueue msgQueue;

    public ProtocolSDK(){

    }

    /**
     * 解密
     * @param indata
     * @param outdata
     * @return
     */
    public boolean decryptionData(byte[] indata, byte[] outdata){
        if(sendDataImpl != null){
            return sendDataImpl.decryptionData(indata, outdata);
        }
        // With no implementation the data is copied unchanged, so outdata must be at least as long
        // as indata.
        System.arraycopy(indata, 0, outdata, 0, indata.length);
        return true;
    }

    /**
     * 加密数据
     * @param indata
     * @param outdata
     * @return
     */
    public boolean encryptDataHandle(byte[] indata, byte[] outdata){
        if(sendDataImpl != null){
            return sendDataImpl.encryptData(indata, outdata);
        }
        System.arraycopy(indata, 0, outdata, 0, indata.length);
        return true;
    }

    /**
     * Last id handed out, shared by generateId and the return value of sendTlvBox.
     */
    private volatile byte msgId;

    public synchronized byte generateId(){
        if(msgId > 127) {
            this.msgId = 0;
        }else{
            this.msgId++;
        }
        return msgId;
    }

    public int getDataInterval() {
        return dataInterval;
    }

    private ProtocolUtil.ProtocolMidData protocolMidData;

    public ProtocolUtil.ProtocolMidData getProtocolMidData() {
        return protocolMidData;
    }

    private TagHelp tagHelp;
    public TagHelp getTagHelp() {
        return tagHelp;
    }

    /**
     * 初始化
     */
    public int initSDK(ProtocolImpl protocolImpl){
        msgQueue = new MsgQueue();
        sendDataImpl = protocolImpl;
        // The parser state keeps a back reference to this SDK for the interval, decryption, events
        // and tag lookups.
        protocolMidData = new ProtocolUtil.ProtocolMidData(this);
        // This is a shared singleton, so listeners registered through any SDK instance are seen by
        // all of them.
        tagHelp = TagHelp.getInstance();
        dataInterval = 1;
        return 0;
    }

    /**
     * Events are dropped when no implementation is set.
     */
    public void onEvent(EventType eventType, CommonFrame commonFrame){
        if(sendDataImpl != null){
            sendDataImpl.onEvent(eventType, commonFrame);
        }
    }

    /**
     * 处理数据
     */
    public void protocolLoop(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        Thread.sleep(20);
                        // Holding the queue's own monitor makes putMsg, which calls the
                        // synchronized push, wait until this pass of pops finishes.
                        synchronized(msgQueue) {
                            if (!msgQueue.isEmpty()) {
                                for (int i = 0; i < msgQueue.length(); i++) {
                                    byte[] readBuffer = (byte[]) msgQueue.pop();
                                    if(readBuffer != null){
                                        ProtocolUtil.parse(getProtocolMidData(), readBuffer);
                                    }
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // Interruption ends the loop for good.
                        e.printStackTrace();
                        break;
                    } catch (Exception e) {
                        // Other exceptions, including one thrown from a listener, are logged and
                        // the loop continues.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public void setDataInterval(int dataInterval) {
        this.dataInterval = dataInterval;
    }


    /**
     * 压入数据
     * @param msgId
     * @param data
     * @return
     */
    public int putMsg(int msgId, byte[] data){
        // Only queues the raw bytes; parsing happens later on the thread started by startSDK.
        msgQueue.push(data);
        return 0;
    }

    /**
     * 设置发送函数
     * @param impl
     */
    public void setSendDataImpl(ProtocolImpl impl){
        sendDataImpl = impl;
    }

    /**
     * 启动数据处理
     */
    public int startSDK(){
        // Each call starts another processing thread.
        protocolLoop();
        return 0;
    }

    /**
     * 注册tag
     * @param msgId
     * @param tag
     */
    public void registerTag(short msgId, TagHelp.TagListener tag){
        tagHelp.registerTag(msgId, tag);
    }

    /**
     * 注销Tag
     * @param msgId
     */
    public void unregisterTag(short msgId){
        tagHelp.unregisterTag(msgId);
    }

    /**
     * 注销所有
     */
    public void unregisterAllTag(){
        tagHelp.unregisterAlltag();
    }

    /**
     * 发送消息
     * @param data
     * @return
     */
    public int sendData(byte[] data){
        // Returns 0 when no ProtocolImpl is set, otherwise the implementation's result.
        if(sendDataImpl != null){
            return sendDataImpl.sendData(data);
        }
        return 0;
    }

    /**
     * 发送TlvBox消息
     * @param tlvBox
     * @return
     */
    public int sendTlvBox(TlvBox tlvBox){
        // generateId runs before encoding so the frame carries a new id, and the anonymous
        // DataHandle routes encryption through encryptDataHandle.
        CommonFrame commonFrame = new CommonFrame(this.generateId(), tlvBox);
        byte[] data = commonFrame.toBytes(new CommonFrame.DataHandle() {
            @Override
            public boolean encryptData(byte[] indata, byte[] outdata) {
                return encryptDataHandle(indata, outdata);
            }
        });
        sendData(data);
        return this.msgId;
    }

}
