/*
 * Sends the EnablePairedUserRequest frame with opcode "20" for the given paired-user index.
 */
package com.dorsario.lock.library.request;

public class DisablePairedUserRequest extends EnablePairedUserRequest {
	public DisablePairedUserRequest(
			String index, String macAddressIndex) {
		super("20", index, macAddressIndex);
	}
}
