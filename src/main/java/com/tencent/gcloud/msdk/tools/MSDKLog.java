/*
 * Routes debug and error messages either to native logging functions, once NDKHelper reports the
 * native library loaded, or to android.util.Log otherwise. Each message is tagged with the class,
 * method and line of a stack frame a fixed depth down the current thread's stack. Before the
 * library loads, output is gated by the MSDK_DEBUG key in the MSDKConfig.ini asset, which is read
 * once and cached in isDebug.
 */
package com.tencent.gcloud.msdk.tools;

import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKPlatform;

import java.io.InputStream;
import java.util.Properties;

public class MSDKLog{
	private final static String LOG_TAG = "MSDK";

	private final static int DEBUG = 3;
	private final static int WARN = 5;
	private final static int ERROR = 6;
	private final static int INFO = 4;

	private final static int STACK_TRACE_DEEP = 5;

	/**
	 * Null means the config has not yet been read successfully; a failed read leaves it null, so
	 * the next call tries again.
	 */
	private static Boolean isDebug = null;

	private static boolean isEnable(){
		if (!NDKHelper.mIsLoadedSO) {

			if(isDebug == null){
				InputStream in = null;
				try {
					in = MSDKPlatform.getActivityCur().getApplicationContext().getResources().getAssets().open("MSDKConfig.ini");
					Properties prop = new Properties();
					prop.load(in);
					String value = prop.getProperty("MSDK_DEBUG");
					if (value != null && value.equals("1")) {
						isDebug = true;
					} else {
						isDebug = false;
					}
				} catch (Exception e) {
					Log.e(LOG_TAG, "when read config file, " + e.getMessage());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
				}
			}
			// Comparing with Boolean.TRUE avoids unboxing, so a null left by a failed read yields
			// false instead of throwing.
			return isDebug == Boolean.TRUE;
		}
		// Once the native library is loaded, the config file is not consulted and every message
		// passes this check.
		return true;
	}

	private static LogInfo initStackTraceLogInfo(int deep) {
		LogInfo logInfo = new LogInfo();

		StackTraceElement[] stackTraceList = null;
		try {
			stackTraceList = Thread.currentThread().getStackTrace();
		}
		catch (Exception e) {
			return logInfo;
		}

		if (stackTraceList ==  null) {
			return logInfo;
		}

		// A depth outside the stack returns the "Unknown" defaults rather than throwing.
		if (deep < 0 || deep >= stackTraceList.length) {
			return logInfo;
		}

		String clsName = stackTraceList[deep].getClassName();
		logInfo.logMethodName = stackTraceList[deep].getMethodName();
		logInfo.logLineNumber = stackTraceList[deep].getLineNumber();
		// For example, "com.a.Foo$Bar" becomes "Foo$Bar.java"; a name with no dot keeps "Unknown".
		int dotIdx = clsName.lastIndexOf('.');
		if (dotIdx != -1) {
			logInfo.logClassName = clsName.substring(dotIdx + 1) + ".java";
		}

		return logInfo;
	}

	private static void printLog(String msg, int level){
		// An empty message while loaded falls through to the Java branch, where the length check
		// drops it.
		if (NDKHelper.mIsLoadedSO && IT.isNonEmpty(msg))
		{
			// Depth 5 counts from the top of the stack, which holds the getStackTrace frames,
			// initStackTraceLogInfo, printLog and d or e, so which frame is picked depends on how
			// many frames the runtime reports for getStackTrace.
			LogInfo logInfo = initStackTraceLogInfo(STACK_TRACE_DEEP);
			switch(level) {
				case DEBUG: d(LOG_TAG, logInfo.logClassName, logInfo.logMethodName, logInfo.logLineNumber, msg.getBytes()); break;
				case ERROR: e(LOG_TAG, logInfo.logClassName, logInfo.logMethodName, logInfo.logLineNumber, msg.getBytes()); break;
				// Only DEBUG and ERROR produce output; the other level constants land here and are
				// dropped.
				default:
					break;
			}
		}
		else
		{
			if (!isEnable() || msg == null || msg.length() == 0 ) {
				return;
			}

			LogInfo logInfo = initStackTraceLogInfo(STACK_TRACE_DEEP);

			switch(level){
				case DEBUG: Log.d(LOG_TAG, logInfo.toString() + msg); break;
				case ERROR: Log.e(LOG_TAG, logInfo.toString() + msg); break;
				default:
					break;
			}
		}

	}

	public static void d(String msg){
		printLog(msg, DEBUG);
	}

	public static void e(String msg){
		printLog(msg, ERROR);
	}

	private static class LogInfo {
		String  logClassName = "Unknown";
		String  logMethodName = "Unknown";
		int     logLineNumber = -1;

		public String toString() {
			return "[ (" + logClassName + ":" + logLineNumber + ") " + logMethodName + "] : ";
		}
	};

	/**
	 * Native counterparts of d and e, usable only once the library is loaded; the message crosses
	 * as bytes in the platform default charset.
	 */
	private static native void d(String tag, String clsName, String func, int line, byte[] data);

	private static native void e(String tag, String clsName, String func, int line, byte[] data);
}
