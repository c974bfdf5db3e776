package com.tencent.wegame.videoplayer.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;

public class VideoUtils {
	/**
	 * Screen density, set by VideoPlayerInit.init.
	 */
	public static float density = 1.0F;

	/**
	 * Asset folders of the player images, named as the constant in lower case.
	 */
	public enum DIRECTORY {
		COMMON, CONTROLLERBASE
	}

	/**
	 * Loads assets/<dir>/<name> scaled by scale; null when it cannot be read.
	 */
	public static Drawable loadDrawable(String name, DIRECTORY dir, Context context, float scale) {
		InputStream in = null;
		try {
			in = context.getAssets().open(dir.name().toLowerCase() + "/" + name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
			return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
	 */
	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * Sets a field, private ones and those of superclasses included; failures are only logged.
	 */
	public static void setFieldValue(Object target, String fieldName, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
