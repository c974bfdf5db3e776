/*
 * Declares one conversion from wakeup extra data to a login wakeup result string, which
 * LifeCycleManager asks of any registered observer that implements it.
 */
package com.tencent.gcloud.msdk.core.interfaces;

public interface IWakeup {
	 String makeLoginWakeupRet(String extraData);
}
