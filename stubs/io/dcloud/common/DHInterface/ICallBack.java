// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.common.DHInterface.ICallBack): a result callback (code, args).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object args);
}
