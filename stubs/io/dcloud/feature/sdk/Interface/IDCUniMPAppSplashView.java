// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView): the splash shown while a mini program starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appId, String splashType, String splashPath);

    void onCloseSplash(ViewGroup viewGroup);
}
