// Stand-in for BRV's R (com.drake.brv.R): the ids the app uses, the same ids as the merged app R.
package com.drake.brv;

public final class R {
    public static final class id {
        public static final int title = com.garneto.main.R.id.title;
        public static final int image = com.garneto.main.R.id.image;
    }
}
