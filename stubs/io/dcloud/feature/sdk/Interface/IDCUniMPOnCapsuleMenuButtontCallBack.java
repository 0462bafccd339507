// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleMenuButtontCallBack): a capsule-menu item was chosen.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPOnCapsuleMenuButtontCallBack {
    void menuItemClick(String appid, String id);
}
