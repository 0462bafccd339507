/*
 * Receives door results from DoorController, always on the main thread through its Handler.
 */
package app.door;

import com.dorsario.lock.library.Response;

/**
 * 开门状态接口类
 */
public interface DoorListener {
    void onSuccess(Response response);

    void onFailure(int code, String msg);
}
