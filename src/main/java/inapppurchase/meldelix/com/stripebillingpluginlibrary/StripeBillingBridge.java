/*
 * Launches the StripeBilling activity on top of the current Unity activity, passing the
 * publishable key, the request JSON and the Unity callback target as intent extras. The game
 * object name and callbacks are fixed at construction and sent unchanged with every purchase call.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Bridge called from Unity that starts the {@code StripeBilling} activity with the
 * publishable key, the purchase request and the Unity callback target.
 */
public class StripeBillingBridge extends UnityPlayerActivity {

    private static final String  LOG_TAG = "StripeBillingBridge";

    /**
     * Sent under the GameObjectName extra on every purchase, together with mCallbacks.
     */
    private final String mGameObjectName;
    private final String mCallbacks;

    public StripeBillingBridge(String gameObjectName, String callbacks) {
        mGameObjectName = gameObjectName;
        mCallbacks = callbacks;
    }

    public void purchase(String key, String message) {
        Log.d(LOG_TAG, "In purchase()");
        Activity activity = UnityPlayer.currentActivity;
        // With no current Unity activity, the purchase is dropped and only an error is logged, so
        // the caller gets no result from this call.
        if (activity == null) {
            Log.e(LOG_TAG, "UnityPlayer activity is not available");
            return;
        }

        // The receiving activity has to read these extras under the same key strings, so renaming
        // a key here breaks the hand-off.
        Intent i = new Intent(activity, StripeBilling.class);
        i.putExtra("com.meldelix.inapppurchase.PublishableKey", key);
        i.putExtra("com.meldelix.inapppurchase.GameObjectName", mGameObjectName);
        i.putExtra("com.meldelix.inapppurchase.Callbacks", mCallbacks);
        i.putExtra("com.meldelix.inapppurchase.RequestJson", message);
        UnityPlayer.currentActivity.startActivity(i);
    }
}
