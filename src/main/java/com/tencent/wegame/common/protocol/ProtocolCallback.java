/*
 * Failure side of a protocol callback; SuccessCallback adds the success method.
 */
package com.tencent.wegame.common.protocol;

public interface ProtocolCallback<Result> {
	
	void onFailure(int errno, String  errmsg);
}
