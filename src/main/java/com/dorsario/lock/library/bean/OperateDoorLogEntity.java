/*
 * Holds an operation log as a list of items and a separately set total, which need not match
 * items.size(); each Item names the acting uid, the uidTarget it acted on, an operation type and a
 * timestamp.
 */
package com.dorsario.lock.library.bean;

import java.util.ArrayList;
import java.util.List;

public class OperateDoorLogEntity {
    public final List<Item> items = new ArrayList<>();
    public int total;

    @Override
    public String toString() {
        return "Data{" +
                "total='" + total + '\'' +
                ", items=" + items +
                '}';
    }

    public static class Item {
        public int type = 0;
        public int uid = 0;
        public int uidTarget = 0;
        public long timestamp = 0;

        /**
         * Copies the four arguments as given with no validation, so uid and uidTarget may be equal
         * or zero.
         */
        public Item(int type, int uid, int uidTarget, long timestamp) {
            this.type = type;
            this.uid = uid;
            this.uidTarget = uidTarget;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type='" + type + '\'' +
                    ", uid=" + uid + '\'' +
                    ", uidTarget=" + uidTarget + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }
}
