/*
 * Pairs a KeyBean with the category derived from its lockType and with the latest ScanDevice seen
 * for it. Identity comes from getPrimaryKey. equals and hashCode use it, and so do the list
 * lookups in SectionWrapKeys. Ordering compares signal strength.
 */
package com.garneto.bluetooth.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorsario.lock.library.scan.ScanDevice;

import app.core.Logger;

public class WraperKey implements Parcelable, Comparable<WraperKey> {
    public final KeyBean key;
    /**
     * Fixed at construction from key.lockType, so a later change to the key's lockType does not
     * update it.
     */
    public final KeyCategory category;
    public ScanDevice scanDevice;
    public boolean isNewAdd;
    public boolean isOverDistance;
    public int openMode;

    public WraperKey(KeyBean key) {
        this.key = key;
        this.category = KeyCategory.from(key);
    }

    public KeyCategory getCategory() {
        return category;
    }

    public KeyBean getKey() {
        return key;
    }

    public String getMac() {
        return this.key.mac;
    }

    public String getDeviceName() {
        return this.key.deviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WraperKey wraperKey = (WraperKey) o;
        // When getPrimaryKey returns null, e.g. a home key with no mac or a cipher that failed,
        // the key equals only itself.
        String primaryKey = getPrimaryKey();
        return primaryKey != null && primaryKey.equals(wraperKey.getPrimaryKey());
    }

    @Override
    public int hashCode() {
        String primaryKey = getPrimaryKey();
        // Falls back to the identity hash when there is no primary key, which keeps hashing
        // consistent with the rule that such a key equals only itself.
        return primaryKey == null ? System.identityHashCode(this) : primaryKey.hashCode();
    }

    public ScanDevice getScanDevice() {
        return scanDevice;
    }

    public String getPrimaryKey() {
        String primaryKey = null;
        // Home keys use the mac alone. Union (30) and ShangHaiOffice (10) keys join mac and
        // password as strings, so "AA:BB" and "123" give "AA:BB123" and a null part appears as the
        // text null. Every other key uses the open-door cipher, or null if decoding throws.
        if (key.isHome) {
            primaryKey = key.mac;
        } else if (key.sourceType == KeyBean.KeySourceTypeUnion ||
                key.sourceType == KeyBean.KeySourceTypeShangHaiOffice) {
            primaryKey = key.mac + key.password;
        } else {
            try {
                primaryKey = key.getOpenDoorCipher();
            } catch (Exception ec) {
                Logger.log("getPrimaryKey", ec.toString());
            }
        }

        return primaryKey;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    public void setScanDevice(ScanDevice scanDevice) {
        this.scanDevice = scanDevice;
    }

    @Override
    public int compareTo(WraperKey target) {
        // Sorts ascending by RSSI: -80 against -50 gives -30, so the weaker key sorts first. Both
        // keys need a scan device.
        return this.scanDevice.getRssi() - target.scanDevice.getRssi();
    }

    @Override
    public String toString() {
        return "WraperKey{" +
                "key=" + key +
                ", category=" + category +
                ", scanDevice=" + scanDevice +
                ", isNewAdd=" + isNewAdd +
                ", isOverDistance=" + isOverDistance +
                ", openMode=" + openMode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.key, flags);
        // The category is written by ordinal rather than rebuilt from the key. The Parcel
        // constructor reads the values back in this same order.
        dest.writeInt(this.category == null ? -1 : this.category.ordinal());
        dest.writeParcelable(this.scanDevice, flags);
        dest.writeByte(this.isNewAdd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOverDistance ? (byte) 1 : (byte) 0);
        dest.writeInt(this.openMode);
    }

    public WraperKey(Parcel in) {
        this.key = in.readParcelable(KeyBean.class.getClassLoader());
        int tmpCategory = in.readInt();
        this.category = tmpCategory == -1 ? null : KeyCategory.values()[tmpCategory];
        this.scanDevice = in.readParcelable(ScanDevice.class.getClassLoader());
        this.isNewAdd = in.readByte() != 0;
        this.isOverDistance = in.readByte() != 0;
        this.openMode = in.readInt();
    }

    public static final Creator<WraperKey> CREATOR = new Creator<WraperKey>() {
        @Override
        public WraperKey createFromParcel(Parcel source) {
            return new WraperKey(source);
        }

        @Override
        public WraperKey[] newArray(int size) {
            return new WraperKey[size];
        }
    };
}
