/*
 * One scanned Bluetooth device as the scanners track it: its name, address, platform device
 * object, the time it was last seen, and a 30-slot ring buffer of RSSI readings that getRssi
 * averages. It implements Parcelable by writing and reading its fields in a fixed order. Equality
 * depends only on name and address.
 */
package com.dorsario.lock.library.scan;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ScanDevice implements Parcelable {
    public static final int MAX_LEN = 30;
    public static final Creator<ScanDevice> CREATOR = new Creator<ScanDevice>() {
        @Override
        public ScanDevice createFromParcel(Parcel source) {
            return new ScanDevice(source);
        }

        @Override
        public ScanDevice[] newArray(int size) {
            return new ScanDevice[size];
        }
    };
    public String name;
    public String address;
    /**
     * Ring buffer of the last MAX_LEN readings; rssiIndex is the next slot to write and wraps to 0
     * after slot 29.
     */
    public int[] rssiArray;
    public int rssiIndex;
    public long timestamp;
    public BluetoothDevice device;
    /**
     * Set only through setLastTime and carried through the parcel.
     */
    public long lastTime;
    public ScanDevice(String name, String address, int rssi, long timestamp) {

        this.name = name;
        this.address = address;

        this.timestamp = timestamp;

        rssiArray = new int[MAX_LEN];
        rssiIndex = 0;
        setRssi(rssi);


        // Runs after the fields are set, because name() rewrites the name field in place.
        name();
    }

    private String name() {
        try {
            // Names of 5 to 15 characters whose fifth character is G have every G replaced; for
            // example, ABCDG1 becomes ABCD000CBF1. A null name throws inside the try and is left
            // null.
            if (name.length() < 16 && name.length() > 4){
                if (name.charAt(4) == 'G'){
                    name = name.replace("G", "000CBF");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getBeaconRssi(){
        // Returns the most recent reading, or 100 whenever rssiIndex is 0, as it is right after
        // the buffer wraps.
        return rssiIndex-1<0?100:rssiArray[rssiIndex-1];
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {

        // average over the filled part of the ring buffer, or all of it once it has wrapped
        int len = rssiIndex < MAX_LEN - 1 ? (rssiArray[rssiIndex + 1] == 0 ? rssiIndex : MAX_LEN) : MAX_LEN;
        int rssi = 0;
        for (int i=0; i<len; i++){
            rssi += rssiArray[i];
        }
        // Example: after readings -60, -70 and -80, rssiIndex is 3 and slot 4 is still 0, so len
        // is 3 and the result is -70. Integer division truncates toward zero.
        rssi = rssi /len;
        return rssi;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanDevice that = (ScanDevice) o;

        // Two records are equal when both name and address match, nulls included; readings and
        // times are ignored, and hashCode uses the same two fields.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return !(address != null ? !address.equals(that.address) : that.address != null);

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRssi(int rssi) {
        // Once the buffer has wrapped, each reading overwrites the oldest slot.
        rssiArray[rssiIndex] = rssi;
        rssiIndex++;
        if (rssiIndex == MAX_LEN){
            rssiIndex = 0;
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ScanDevice{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", rssiArray=" + Arrays.toString(rssiArray) +
                ", rssiIndex=" + rssiIndex +
                ", timestamp=" + timestamp +
                ", lasttime=" + lastTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, since Parcel values are
        // read back by position.
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeIntArray(this.rssiArray);
        dest.writeInt(this.rssiIndex);
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.device, flags);
        dest.writeLong(this.lastTime);
    }

    public ScanDevice(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.rssiArray = in.createIntArray();
        this.rssiIndex = in.readInt();
        this.timestamp = in.readLong();
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.lastTime = in.readLong();
    }
}
