// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack): events a mini program sends to the host.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
