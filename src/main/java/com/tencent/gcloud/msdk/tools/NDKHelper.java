/*
 * Loads the native libraries through a plugin loader or System.loadLibrary and records success in
 * mIsLoadedSO, which MSDKLog also reads to choose its output path. The instance methods return
 * device and app details, and those that go through MSDKPlatform or MSDKDeviceInfo first call
 * checkSOLoaded, returning an empty string, zero or false until loading has succeeded.
 * runOnUIThread posts a call back into native code on the activity's UI thread.
 */
package com.tencent.gcloud.msdk.tools;

import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKPlatform;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

public class NDKHelper {
	/**
	 * Protected so MSDKLog in this package can read it; only loadSO sets it.
	 */
	protected  static boolean mIsLoadedSO = false;
	private static boolean mIsLoadingSO = false;
	/**
	 * Returns whether the core library is loaded; once it is true, later calls just log and return
	 * true.
	 */
	public static boolean loadSO(){
		if(mIsLoadedSO == true)
		{
			MSDKLog.d("MSDKCore.so have been loaded");
		}
		else
		{
			if(mIsLoadingSO == false)
			{
				mIsLoadingSO = true;
				MSDKLog.d("try to load MSDKCore.so");
				// TDataMaster is loaded first and its result is ignored; only the MSDKCore result
				// sets the flag.
				loadPluginByReflection("TDataMaster");
				if (loadPluginByReflection("MSDKCore") == true)
				{
					mIsLoadedSO = true;
				}
				else
				{
					Log.d("MSDK", "MSDKCore.so loading failed.");
				}
			}
			else
			{
				MSDKLog.d("MSDKCore.so have been loaded");
			}
		}
		// Cleared on every path, so a failed load can be retried by a later call.
		mIsLoadingSO = false;
		return mIsLoadedSO;
	}

	/**
	 * Returns false until a load has succeeded: before any load, while one is in progress and
	 * after a failed one.
	 */
	public static boolean checkSOLoaded() {
		if (mIsLoadedSO == false) {
			Log.e("NDKHelper", "--------------------------------------------\n"
					+ ".so has not been loaded. To use JNI helper, please initialize with \n"
					+ "MSDKPlatform.initialize (Activity activity);\n"
					+ "--------------------------------------------\n");
			return false;
		}
		return true;
	}

	public boolean isMainThread()
	{
		// True only when called from the thread that owns the main Looper.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**invoke Activity's runOnUiThread method
	 * */
	public void runOnUIThread(final long callbackPtr,final long argsPtr)
	{
		if (!checkSOLoaded())
			return;

		// The two pointers are opaque to Java and are only handed back to the native handler when
		// the Runnable runs.
		MSDKPlatform.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runOnUiThreadHandler(callbackPtr,argsPtr);
			}
		});
	}
	public native void runOnUiThreadHandler(long callbackPtr,long argsPtr);

	/**
	 * @return the package name of app
	 */
	public String getPackageName()
	{
		if (!checkSOLoaded())
			return "";

		return MSDKPlatform.getActivity().getPackageName();
	}

	public String getAppVersion()
	{
		if (!checkSOLoaded())
			return "";

		return MSDKDeviceInfo.getAppVersion();
	}

	public String getBrand() {
		return android.os.Build.BRAND;
	}

	public String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}

	public String getAPN() {
		if (!checkSOLoaded())
			return "";

		return MSDKDeviceInfo.getAPN();
	}

	public float getScreenDPI() {
		if (checkSOLoaded())
			return MSDKDeviceInfo.getScreenDPI();

		return 0;
	}

	public String getScreenResolution() {
		if (checkSOLoaded())
			return MSDKDeviceInfo.getScreenResolution();

		return "";
	}

	public String getRAMInfo() {
		if (!checkSOLoaded())
			return "";

		return MSDKDeviceInfo.getRAMInfo();
	}

	public String getROMInfo() {
		if (!checkSOLoaded())
			return "";

		return MSDKDeviceInfo.getROMInfo();
	}

	public String getCPUInfo() {
		if (!checkSOLoaded())
			return "";

		return MSDKDeviceInfo.getCpuInfo();
	}

	public String getCurrentLanguage() {
		Locale lo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N the first entry of the user's locale list is used; its language code
			// is, for example, "en".
			lo = LocaleList.getDefault().get(0);
		} else {
			lo = Locale.getDefault();
		}
		return lo.getLanguage();
	}

	public boolean isAppInstalled(String appPackageName) {
		if (!checkSOLoaded())
			return false;

		return MSDKDeviceInfo.isAppInstalled(MSDKPlatform.getActivity(), appPackageName);
	}

    public String getUUID() {
        // Returns a new random UUID on each call, not a stored identifier.
        return UUID.randomUUID().toString();
    }


    /**
     * load plugin libs by reflection
     *
     * @param name    plugin name
     * @return true if success, false otherwise
     */
    public static boolean loadPluginByReflection(String name) {
        try {
            // Tries the plugin loader first; any reflection or loading exception falls through to
            // System.loadLibrary.
            Class<?> cls = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
            Method method = cls.getDeclaredMethod("loadLibrary", String.class);
            try {
                // loadLibrary is static, so the receiver argument is not used; success is assumed
                // whenever invoke returns without throwing, whatever it returns.
                method.invoke(cls, name);
                return true;
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
        try {
            System.loadLibrary(name);
        } catch (Exception | UnsatisfiedLinkError e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

	public static void JNIONLoad(){
		if (IT.isDebug()) {
			// When IT.isDebug() is true, prints the current call stack without throwing.
			new Exception("###### WHO INVOKE MSDKCore.SO ######").printStackTrace();
		}
	}
}
