/*
 * Carries one NFC user's five string fields as a Parcelable, each written and read as a string in
 * one fixed order.
 */
package com.dorsario.lock.library.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class NFCUser implements Parcelable{
    public String index;
    public String type;
    public String number;
    public String enbale;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(type);
        dest.writeString(number);
        dest.writeString(enbale);
        dest.writeString(name);
    }

    public static final Creator<NFCUser> CREATOR
            = new Creator<NFCUser>() {
        public NFCUser createFromParcel(Parcel in) {
            return new NFCUser(in);
        }

        public NFCUser[] newArray(int size) {
            return new NFCUser[size];
        }
    };
    /**
     * Leaves every field null so the caller can fill them directly.
     */
    public NFCUser() {}
    public NFCUser(Parcel in) {
        this.index = in.readString();
        this.type = in.readString();
        this.number = in.readString();
        this.enbale = in.readString();
        this.name = in.readString();
    }
}
