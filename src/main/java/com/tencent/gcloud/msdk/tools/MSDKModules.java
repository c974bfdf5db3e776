/*
 * Creates module objects by class name through reflection and caches them in a static map keyed by
 * that name, so repeat lookups return the same object. getModule(name) calls a no-argument
 * constructor, while the three-argument form calls a String constructor with a channel ID and
 * caches only on request. getChannelInstance wraps either form and checks the result against a
 * given class, yielding null on any failure. The map is a plain HashMap with no locking.
 */
package com.tencent.gcloud.msdk.tools;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class MSDKModules {
	/**
	 * Shared by both getModule forms, so an object cached by one is returned by the other for the
	 * same name.
	 */
	private static HashMap<String, Object> mModules = new HashMap<String, Object>();

	private MSDKModules() {

	}

	private static final class Holder {
		static final MSDKModules instance = new MSDKModules();
	}

	public static MSDKModules getInstance() {
		return Holder.instance;
	}

    public <T> T getChannelInstance(Class<?> clazz, String moduleName, String channelID, boolean cache) {
        T instance = null;
        try {
            // Class.cast passes null through, so a failed creation returns null without logging
            // here.
            instance = (T) clazz.cast(getModule(moduleName, channelID, cache));
        } catch (ClassCastException e) {
            MSDKLog.e("Get '" + clazz.getName() + "' instance failed : " + e.getMessage());
        }
        return instance;
    }

    public <T> T getChannelInstance(Class<?> clazz, String moduleName) {
        T instance = null;
        try {
            instance = (T) clazz.cast(getModule(moduleName));
        } catch (ClassCastException e) {
            MSDKLog.e("Get '" + clazz.getName() + "' instance failed : " + e.getMessage());
        }
        return instance;
    }

	public Object getModule(String name) {
		MSDKLog.d("try to get module : " + name);
		Object module = mModules.get(name);
		if (module == null) {
			Constructor[] constructors = null;

			try {
				Class<?> clazz = Class.forName(name);
				constructors = clazz.getDeclaredConstructors();
				// Only the first declared constructor is tried, and it is called with no
				// arguments; if it takes parameters, newInstance throws and null is returned.
				if (null != constructors && constructors[0] != null) {
					// Lets private constructors be called; the finally block turns the flag back
					// off.
					constructors[0].setAccessible(true);
					module = constructors[0].newInstance();
				}
			} catch (Exception e) {
				MSDKLog.e("can't get instance of '" + name + "' : " + e.getMessage());
				if (e instanceof InvocationTargetException
						&& ((InvocationTargetException) e).getTargetException() != null) {
					MSDKLog.e("target exception : "
							+ ((InvocationTargetException) e).getTargetException().getMessage());
				}
			} finally {
				if (null != constructors && constructors[0] != null) {
					constructors[0].setAccessible(false);
				}
				if (module != null) {
					mModules.put(name, module);
				}
			}
		}
		return module;
	}

	public Object getModule(String name, String channelID, boolean isCache) {
		MSDKLog.d("try to get module : " + name);
		// The cache is keyed by name alone, so on a hit channelID is ignored and the earlier
		// object is returned.
		Object module = mModules.get(name);
		if (module == null) {
			Constructor constructor = null;
			try {
				Class<?> clazz = Class.forName(name);
				constructor = clazz.getDeclaredConstructor(String.class);
				if (null != constructor) {
					constructor.setAccessible(true);
					module = constructor.newInstance(channelID);
				}
			} catch (Exception e) {
				MSDKLog.e("can't get instance of '" + name + "' : " + e.getMessage());
				if (e instanceof InvocationTargetException
						&& ((InvocationTargetException) e).getTargetException() != null) {
					MSDKLog.e("target exception : "
							+ ((InvocationTargetException) e).getTargetException().getMessage());
				}
			} finally {
				if (null != constructor) {
					constructor.setAccessible(false);
				}
				// With isCache false each call builds a new object, but an object already cached
				// under the name is still returned by the lookup above.
				if (module != null && isCache) {
					mModules.put(name, module);
				}
			}
		}
		return module;
	}
}
