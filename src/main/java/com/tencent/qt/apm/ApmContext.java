/*
 * Singleton front end over ApmSdk that stores the host's AppInfoProvider and forwards custom beta
 * metrics to ApmBetaConfig, but only once a non-null provider has switched beta mode on.
 */
package com.tencent.qt.apm;

import com.tencent.qt.apm.strategy.ApmBetaConfig;

public class ApmContext extends ApmSdk {
	private static volatile ApmContext instance;
	
	private ApmContext() {
		
	}
	
	public static ApmContext getInstance() {
		if (instance == null) {
			synchronized (ApmContext.class) {
				if (instance == null) {
					instance = new ApmContext();
				}
			}
		}
		return instance;
	}
	
	// 设置APP的基本信息
	public static ApmContext setAppInfo(AppInfoProvider appInfo) {
		getInstance();
		ApmContext.appInfo = appInfo;
		// A null provider leaves betaEnabled unchanged, so this setter never turns beta off.
		if (appInfo != null) {
			betaEnabled = true;
		}
		return getInstance();
	}
	
	// 上报自定义float类型的Beta用户性能指标
	public static void reportBetaValues(String name, float value, float value2) {
		if (betaEnabled) {
			ApmBetaConfig.getInstance().reportFloatValue(name, value, value2);
		}
	}
	
	// 上报自定义String类型的Beta用户性能指标
	public static void reportBetaText(String name, String info){
		if (betaEnabled) {
			ApmBetaConfig.getInstance().reportStringValue(name, info);
		}
	}
	
}
