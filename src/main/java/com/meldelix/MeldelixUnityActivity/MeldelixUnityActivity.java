/*
 * Bridges an Android activity that hosts the Unity player to the game's scripts. The lifecycle
 * callbacks look up optional string-array resources and pass them to
 * MeldelixUnityUtils.invokeConfigs. onActivityResult fans its results out to a static list of
 * registered listeners. Incoming intents are checked for push or local notification extras, which
 * UnitySendMessage forwards to the MeldelixUnityCallbacks object. Any data URI is written to
 * package-named shared preferences. Memory pressure is reported to a GameManager object, and the
 * back key is ignored.
 */
package com.meldelix.MeldelixUnityActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.ArrayList;
import java.util.List;

public class MeldelixUnityActivity extends UnityPlayerNativeActivity {

	private static final String TAG = "MeldelixUnityActivity";
	private static final String GAME_OBJECT = "MeldelixUnityCallbacks";
	private static final String USER_INFO = "userInfo";
	private static final String GAME_METHOD_LOCALNOTIFICATION = "ReceiveLocalNotification";
	private static final String GAME_METHOD_PUSHNOTIFICATION = "ReceivePushNotification";
	/**
	 * Only the presence of this key marks the extras as a push event; its value is sent on to the
	 * game as the push payload.
	 */
	public static final String GCM_KEY_FOR_IDENTIFICATION = "gcm"; // Extras containing
																	// this key are a GCM
																	// event, not a local
																	// notification

	// Store listeners that want to respond to onActivityResult callback.
	private static List<Listener> listeners = new ArrayList<MeldelixUnityActivity.Listener>();

	/**
	 * Listener that can respond to onActivityResult events.
	 */
	public static interface Listener {
		public void onNotify(int requestCode, int resultCode, Intent data,
				MeldelixUnityActivity activity);
	}

	/**
	 * Register a listener to respond to onActivityResult events.
	 */
	public static void registerListener(Listener listener) {
		listeners.add(listener);
	}

	/**
	 * Tell all presently registered listeners.
	 */
	private void notifyOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Listeners run in registration order; if one throws, the later ones are skipped and the
		// catch in onActivityResult logs the exception.
		for (Listener listener : listeners) {
			listener.onNotify(requestCode, resultCode, data, this);
		}
	}

	/**
	 * Keeps the system UI hidden: a listener for system UI visibility
	 * changes hides the system UI again in the callback itself.
	 */
	private void hideSystemUi() {
		// Below KITKAT no listener is installed; from KITKAT on, the flags are applied only after
		// a visibility change, not at creation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// Immersive sticky, fullscreen, hidden navigation
							// with stable fullscreen layout.
							MeldelixUnityActivity.this.getWindow().getDecorView()
									.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSystemUi();

		// getIdentifier returns 0 when the app has no such array resource, so the config step is
		// skipped instead of failing; onStart and onStop follow the same rule.
		int resId = getApplicationContext().getResources().getIdentifier(
				"activity_oncreate_list", "array", getPackageName());
		if (0 != resId) {
			MeldelixUnityUtils.invokeConfigs(this, getApplicationContext()
					.getResources().getStringArray(resId));
		}

		Log.d(TAG, "onCreate called!");
	}

	@Override
	public void onStart() {
		super.onStart();

		int resId = getApplicationContext().getResources().getIdentifier(
				"activity_onstart_list", "array", getPackageName());
		if (0 != resId) {
			MeldelixUnityUtils.invokeConfigs(this, getApplicationContext()
					.getResources().getStringArray(resId));
		}

		// Launch data is read from getIntent, which onNewIntent replaces, so each restart stores
		// the URI of the latest intent again.
		sendLaunchData(getIntent());

	}

	@Override
	public void onStop() {
		super.onStop();

		int resId = getApplicationContext().getResources().getIdentifier(
				"activity_onstop_list", "array", getPackageName());
		if (0 != resId) {
			MeldelixUnityUtils.invokeConfigs(this, getApplicationContext()
					.getResources().getStringArray(resId));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			Log.d(TAG, "onCreate onActivityResult invoked requestCode "
					+ requestCode + " resultCode " + resultCode);
			notifyOnActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			if (null != e.getMessage()) {
				Log.e(TAG, e.getMessage());
			} else {
				Log.e(TAG, "onCreate onActivityResult failed");
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		try {
			Log.d(TAG, "MeldelixUnityActivity onNewIntent");
			Bundle extras = intent.getExtras();
			Log.d(TAG, "Received extras in MeldelixUnityActivity: "
					+ extras);
			// Replacing the stored intent lets the sendLaunchData call in a later onStart see this
			// intent instead of the original launch intent.
			setIntent(intent);
			super.setIntent(intent);
			if (extras != null) {
				// The two checks are independent, so extras that carry both keys send both
				// messages; a push value that is not a String throws ClassCastException, which the
				// catch below logs.
				if (extras.containsKey(GCM_KEY_FOR_IDENTIFICATION)) {
					Log.d(TAG, "*******MeldelixUnityActivity got a GCM");
					UnityPlayer.UnitySendMessage(GAME_OBJECT,
							GAME_METHOD_PUSHNOTIFICATION,
							(String) extras.get(GCM_KEY_FOR_IDENTIFICATION));
				}

				if (extras.containsKey(USER_INFO)) {
					Log.d(TAG, "*******MeldelixUnityActivity got a localnotification");
					UnityPlayer.UnitySendMessage(GAME_OBJECT,
							GAME_METHOD_LOCALNOTIFICATION,
							extras.getString(USER_INFO));
				}
			}
			sendLaunchData(intent);
		} catch (Exception e) {
			Log.d(TAG, e.toString() + e.getMessage());
		}
	}

	public void sendLaunchData(Intent intent) {
		if (intent != null) {
			if (intent.getData() != null) {
				Log.d(TAG,
						"*******MeldelixUnityActivity getData is valid and store in player preference");
				Uri myHomeUri = intent.getData();
				// The private file is named after the package. An intent without data leaves the
				// previously stored URI in place.
				SharedPreferences prefs = this.getSharedPreferences(
						getApplicationContext().getPackageName(), MODE_PRIVATE); // First parameter is the name
																		// of the shared preference
																		// xml file.
				SharedPreferences.Editor edit = prefs.edit();
				// commit writes synchronously, so the URI is saved before the method returns, and
				// it overwrites any earlier value under this key.
				edit.putString("ReceiveLaunchData", myHomeUri.toString());
				edit.commit();
			}
		}
	}

	/**
	 * Every trim level, however mild, is reported to the game as low memory.
	 */
	public void onTrimMemory(int level) {
		onLowMemory();
	}

	public void onLowMemory() {
		sendLowMemoryToUnity();
	}

	public void sendLowMemoryToUnity() {
		UnityPlayer.UnitySendMessage("GameManager",
				"appDidReceiveMemoryWarning", "low memory");
	}

	/**
	 * Not calling super keeps the back key from finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		// Disable back key...Do nothing
	}
}
