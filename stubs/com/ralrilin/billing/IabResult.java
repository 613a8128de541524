// Stand-in for the in-app billing helper (com.ralrilin.billing), a billing service not rebuilt here:
// the outcome of a billing call.
package com.ralrilin.billing;

public class IabResult {
	private final boolean success;

	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
