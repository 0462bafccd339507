/*
 * Sends the EnablePairedUserRequest frame unchanged, but with opcode "18".
 */
package com.dorsario.lock.library.request;

public class DeletePairedUserRequest extends EnablePairedUserRequest {
	public DeletePairedUserRequest(
			String index, String macAddressIndex) {
		super("18", index, macAddressIndex);
	}
}
