/*
 * Holds one stored key-log entry, made of a record id, creation time, result code and data string,
 * and can be written to and rebuilt from an Android Parcel.
 */
package com.dorsario.lock.library.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class DBKeyLogBean implements Parcelable {

    public int recordId;
    public long createTime;
    public int result;
    public String data;

    public DBKeyLogBean() {

    }

    /**
     * Does not set recordId, so it stays 0 here.
     */
    public DBKeyLogBean(long createTime, int result, String data) {
        this.createTime = createTime;
        this.result = result;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.recordId);
        parcel.writeLong(this.createTime);
        parcel.writeInt(this.result);
        parcel.writeString(this.data);
    }

    public DBKeyLogBean(Parcel in) {
        this.recordId = in.readInt();
        this.createTime = in.readLong();
        this.result = in.readInt();
        this.data = in.readString();
    }

    /**
     * Lets Android rebuild single entries and arrays of them from a Parcel.
     */
    public static final Creator<DBKeyLogBean> CREATOR
            = new Creator<DBKeyLogBean>() {
        public DBKeyLogBean createFromParcel(Parcel in) {
            return new DBKeyLogBean(in);
        }

        public DBKeyLogBean[] newArray(int size) {
            return new DBKeyLogBean[size];
        }
    };

}
