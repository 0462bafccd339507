// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.unimp.config.UniMPOpenConfiguration): options for openUniMP.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniMPOpenConfiguration {
    public Class<? extends IDCUniMPAppSplashView> splashClass;
    public JSONObject extraData = new JSONObject();
    public String path;
}
