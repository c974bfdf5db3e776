/*
 * Callback with one method that receives a result of type T.
 */
package com.tencent.base.ui;

public interface ResultCallback<T> {

	public void onResult(T result);
}
