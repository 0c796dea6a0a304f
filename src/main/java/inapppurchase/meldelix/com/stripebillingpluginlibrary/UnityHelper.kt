/*
 * Sends purchase outcomes to Unity as JSON: {"success": true, "result": {...}}, or
 * {"success": false, "code": 2000x, "message": "...", "result": {...}}.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import com.unity3d.player.UnityPlayer
import org.json.JSONObject

/**
 * Every public method ends in send, so Unity gets one string argument that parses as JSON.
 */
object UnityHelper {

    fun UnitySendSuccessMessage(gameObjectName: String, callback: String, result: Map<String, Any?>) {
        send(gameObjectName, callback, JSONObject().put("success", true).put("result", JSONObject(result)))
    }

    /**
     * This short form sends an empty string as the message, not null.
     */
    fun UnitySendErrorMessage(gameObjectName: String, callback: String, code: Int, result: Map<String, Any?>) {
        UnitySendErrorMessage(gameObjectName, callback, code, "", result)
    }

    /**
     * JSONObject.put with a null value drops the key, so a null message leaves no message field in
     * the JSON.
     */
    fun UnitySendErrorMessage(
        gameObjectName: String,
        callback: String,
        code: Int,
        message: String?,
        result: Map<String, Any?>
    ) {
        send(
            gameObjectName,
            callback,
            JSONObject().put("success", false).put("code", code).put("message", message)
                .put("result", JSONObject(result))
        )
    }

    /**
     * UnitySendMessage hands the text to the named method of the named GameObject.
     */
    private fun send(gameObjectName: String, callback: String, message: JSONObject) {
        UnityPlayer.UnitySendMessage(gameObjectName, callback, message.toString())
    }
}
