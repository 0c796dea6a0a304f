/*
 * Reads the Unity callback names that StripeBillingBridge was given: a JSON object such as
 * {"OnIAPPurchaseCallback": "OnPurchase"}.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import org.json.JSONObject

class BillingUtils(callbacks: String?) {
    /** The Unity method that receives every purchase outcome. */
    val OnIAPPurchaseCallback: String =
        JSONObject(callbacks ?: "{}").optString("OnIAPPurchaseCallback")
}
