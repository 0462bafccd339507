package com.dorsario.lock.library.report;

import android.os.Parcelable;

import java.util.List;

/**
 * Storage and upload strategy for one report type. T is Parcelable so records can travel inside
 * service intents.
 */
public interface ReportAdapter<T extends Parcelable> {

    void add(T data);

    void delete(List<T> data);

    /**
     * @param size 获取大小
     */
    List<T> load(int size);

    List<T> loadAll();

    boolean upload(List<T> data);

    /**
     * 获取所有提前导入的记录
     */
    List<T> loadAllImport();

    /**
     * 确定是否有提前导入上传的需求
     * @return true/false
     */
    boolean hasImportReport();

    /**
     * 指定上传的时间间隔
     * @param lastTimestamp 上次上传时间
     * @param networkType 网络类型
     */
    boolean leaveManyLog(long lastTimestamp,int networkType);
}
