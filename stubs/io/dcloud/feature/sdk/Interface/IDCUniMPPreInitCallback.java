// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback): end of initialize().
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
