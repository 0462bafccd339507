// Stand-in for the R class of the blemisc library module (its ids are the app's merged resource ids).
package com.braberex.blemisc;

public final class R {
    public static final class id {
        public static final int container = com.garneto.main.R.id.container;
    }
}
