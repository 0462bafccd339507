// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.unimp.DCUniMPJSCallback): the answer channel back to the mini program's JS.
package io.dcloud.feature.unimp;

public class DCUniMPJSCallback {
    /** Receives what the host answers. */
    public interface Receiver {
        void onResult(Object data);
    }

    private final Receiver receiver;

    public DCUniMPJSCallback(Receiver receiver) {
        this.receiver = receiver;
    }

    public void invoke(Object data) {
        if (receiver != null) receiver.onResult(data);
    }
}
