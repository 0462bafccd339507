/*
 * Gson model of a gate-status reply. It holds a default entry with an error code and a Bluetooth
 * average, suggested lock types with their averages, and scanned devices by mac and rssi.
 * SerializedName maps each JSON key to its field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GateStatus {
    @SerializedName("default")
    public DefaultStatus defaultStatus;

    @SerializedName("suggest")
    public List<Suggest> suggestions;

    @SerializedName("list")
    public List<Device> devices;

    public static class DefaultStatus {
        @SerializedName("error")
        public int error;

        @SerializedName("BlueAvg")
        public double blueAvg;
    }

    public static class Suggest {
        @SerializedName("LockType")
        public int lockType;

        @SerializedName("BlueAvg")
        public double blueAvg;
    }

    public static class Device {
        @SerializedName("mac")
        public String mac;

        @SerializedName("rssi")
        public double rssi;
    }
}
