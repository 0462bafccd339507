/*
 * Generic response envelope mapped by the serialized JSON names, with a server clock correction
 * shared by all instances.
 */
package com.dorsario.lock.library.domain;

import com.google.gson.annotations.SerializedName;

public class TResponse<Data> {

	@SerializedName("RefreshTime")
	public long refreshTime;

	@SerializedName("Location")
	public String location;

	@SerializedName("ErrorCode")
	public int errorCode;

	@SerializedName("Message")
	public String message;

    @SerializedName("Data")
    public Data data;

	/**
	 * Static, so setDeltaTime on any response changes currentTimeMillis for every caller.
	 */
	private static long deltaTime = 0;

	public boolean isSuccess() {
		return errorCode >= 0;
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis() + deltaTime;
	}

    /**
     * refreshTime is in seconds. A value of 100 against a local 95000 ms gives a delta of 5000. A
     * value of 0 or less keeps the previous delta.
     */
    public void setDeltaTime() {
        if (0 < refreshTime) {
            deltaTime = (refreshTime * 1000 - System.currentTimeMillis());
        }
    }

}
