/*
 * Holds a user list as public mutable fields: total is set on its own, so it can differ from
 * items.size(), and each Item carries a type, a uid, an info text and an admin flag.
 */
package com.dorsario.lock.library.bean;

import java.util.ArrayList;
import java.util.List;

public class DoorUserListEntity {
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
        public String info = "";
        public boolean isAdmin = false;

        /**
         * Assigns all four fields directly, so info may be null even though its field starts as an
         * empty string.
         */
        public Item(int type, int uid, String info, boolean isAdmin) {
            this.type = type;
            this.uid = uid;
            this.info = info;
            this.isAdmin = isAdmin;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type='" + type + '\'' +
                    ", uid=" + uid + '\'' +
                    ", info=" + info +
                    ", isAdmin" +
                    '}';
        }
    }
}
