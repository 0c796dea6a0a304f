package com.meldelix.MeldelixUnityActivity;

import android.app.Activity;
import android.util.Log;

public class MeldelixUnityUtils {

	private static final String TAG = "MeldelixUnityUtils";

	/**
	 * Each config names a public static method, "package.Class.method", that takes the activity.
	 * They are called in order; one that fails is logged and the rest still run.
	 */
	public static void invokeConfigs(Activity activity, String[] configs) {
		for (String config : configs) {
			try {
				int dot = config.lastIndexOf('.');
				Class.forName(config.substring(0, dot))
						.getMethod(config.substring(dot + 1), Activity.class)
						.invoke(null, activity);
			} catch (Exception e) {
				Log.e(TAG, "invokeConfigs failed for " + config, e);
			}
		}
	}
}
