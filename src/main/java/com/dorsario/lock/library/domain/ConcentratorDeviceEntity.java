/*
 * Plain holder for one device's id, MAC, type and online state, filled either by the four-argument
 * constructor or directly through its public fields.
 */
package com.dorsario.lock.library.domain;

public class ConcentratorDeviceEntity {

    public String deviceId;
    public String deviceMac;
    public String deviceType;
    public boolean isOnline;

    public ConcentratorDeviceEntity() {
    }

    public ConcentratorDeviceEntity(String deviceId, String deviceMac, String deviceType, boolean isOnline) {
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.deviceType = deviceType;
        this.isOnline = isOnline;
    }

    @Override
    public String toString() {
        return "deviceid=" + deviceId + ", " +
                "deviceMac=" + deviceMac + ", " +
                "deviceType=" + deviceType + ", " +
                "isOnline=" + (isOnline ? "true" : "false");
    }

}
