package com.meldelix.authentication.unity;

import com.unity3d.player.UnityPlayer;
import com.meldelix.authentication.CaptchaResult;
import com.meldelix.authentication.CaptchaViewController;
import com.meldelix.authentication.ICaptchaListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final public class CaptchaUnityAdapter {

    final private String mGameObjectName;
    final private String mCallbackId;

    /**
     * Constructor for the adapter that sets up the callback pieces.
     *
     * @param gameObjectName   Name of the Unity GameObject to be the receiver of the callback
     * @param callbackId       Callback ID to be passed back in the response
     */
    public CaptchaUnityAdapter(String gameObjectName, String callbackId) {
        mGameObjectName = gameObjectName;
        mCallbackId = callbackId;
    }

    /**
     * Method used to trigger the runCaptcha flow in the plugin.
     *
     * @param captchaDataJson   json with params needed for runCaptcha routine
     */
    public void DisplayCaptcha(String captchaDataJson) {
        CaptchaViewController.runCaptcha(captchaDataJson, UnityPlayer.currentActivity, new CaptchaPluginCallbackListener());
    }

    /**
     * Kept non-static so it can read this adapter's GameObject name and callback ID.
     */
    private class CaptchaPluginCallbackListener implements ICaptchaListener {

        @Override
        public void onCaptchaFinished(CaptchaResult captchaResult) {
            // Status and token go under "data", and the error sits at the top level.
            Map<Object, Object> dataHashMap = new HashMap<Object, Object>();
            dataHashMap.put("status", captchaResult.mStatusCode);
            dataHashMap.put("token", captchaResult.mToken);

            HashMap<Object, Object> responseHashMap = new HashMap<Object, Object>();
            // The callback ID is echoed back so the Unity side can match this response to its
            // request.
            responseHashMap.put("callbackId", mCallbackId);
            responseHashMap.put("data", dataHashMap);
            responseHashMap.put("error", captchaResult.mError);

            String responseJson = new JSONObject(responseHashMap).toString();
            // Unity delivers this string to the "InvokeCallback" method on the GameObject named
            // here, so renaming that method on the Unity side breaks delivery.
            UnityPlayer.UnitySendMessage(mGameObjectName, "InvokeCallback", responseJson);
        }
    }
}
