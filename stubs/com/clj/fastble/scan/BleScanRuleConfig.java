// Stand-in for FastBle's BleScanRuleConfig (FastBleLib is not served): which devices a scan keeps.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] deviceNames;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeOut = 10000L;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /** Milliseconds; zero or less scans until cancelled. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /** Whether a device of this name passes: all pass without names; fuzzy matches a part. */
    public boolean accepts(String name) {
        // accepts exists only in this stub, and FastBle's config has no such method.
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : deviceNames) {
            if (fuzzy ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        /**
         * FastBle's Builder can also filter by service UUIDs and by MAC address, but this stub
         * offers only names, auto-connect and timeout.
         */
        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig c = new BleScanRuleConfig();
            c.autoConnect = config.autoConnect;
            c.fuzzy = config.fuzzy;
            c.deviceNames = config.deviceNames;
            c.scanTimeOut = config.scanTimeOut;
            return c;
        }
    }
}
