// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.Interface.IUniMP): an opened mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    boolean showUniMP();

    boolean hideUniMP();

    boolean closeUniMP();

    boolean sendUniMPEvent(String event, Object data);

    /** The page the mini program shows: the path it was last opened at ("" for its start page). */
    String getCurrentPageUrl();
}
