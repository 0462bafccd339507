/*
 * Each filter owns its own RssiHelper, and isRssiAvailable returns that helper's checkRssi answer
 * for the lock's address, type and signal strength unchanged.
 */
package app.search;

/**
 * Decides whether a scanned lock is near enough to offer its key, by the RSSI thresholds of
 * RssiHelper.
 */
public class DeviceFilter {

    private final RssiHelper rssiHelper = new RssiHelper();

    public boolean isRssiAvailable(String mac, int lockType, int rssi) {
        return rssiHelper.checkRssi(mac, lockType, rssi);
    }
}
