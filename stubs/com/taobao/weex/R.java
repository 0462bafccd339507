// Stand-in for Weex's R (com.taobao.weex.R): the ids the app uses, the same ids as the merged app R.
package com.taobao.weex;

public final class R {
    public static final class id {
        public static final int name = com.garneto.main.R.id.name;
        public static final int cancel = com.garneto.main.R.id.cancel;
        public static final int close = com.garneto.main.R.id.close;
    }
}
