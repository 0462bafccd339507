/*
 * Registry mapping a short key to one TagListener, which the parser uses to dispatch each received
 * TLV tag. getInstance lazily creates one shared instance, and ProtocolSDK uses it. Registering a
 * key again replaces its listener.
 */
package com.dorsario.protocolsdk;

import android.util.SparseArray;

public class TagHelp {
    public final static String TAG = TagHelp.class.getName();

    private static TagHelp INSTANCE;

    public static TagHelp getInstance(){
        if(INSTANCE == null){
            INSTANCE = new TagHelp();
        }
        return INSTANCE;
    }

    public interface TagListener {
        void onEvent(byte smsId, byte[] value);
    }

    /**
     * SparseArray keys are ints, so short keys are widened and a negative tag keeps its negative
     * key.
     */
    private SparseArray<TagListener> mObjects = new SparseArray<TagListener>();

    public TagHelp(){

    }

    /**
     * 查找Tag
     * @param msgId
     * @return
     */
    public TagListener findTag(short msgId){
        // Returns null when no listener is registered for the key.
        TagListener listener = mObjects.get(msgId);
        if(listener != null){
            return listener;
        }
        return null;
    }

    /**
     * 注册Tag
     * @param msgId
     * @param listener
     */
    public void registerTag(short msgId, TagListener listener){
        mObjects.put(msgId, listener);
    }

    /**
     * 取消注册tag
     * @param msgId
     */
    public void unregisterTag(short msgId){
        mObjects.remove(msgId);
    }

    /**
     * 注销全部tag
     */
    public void unregisterAlltag(){
        mObjects.clear();
    }

}
