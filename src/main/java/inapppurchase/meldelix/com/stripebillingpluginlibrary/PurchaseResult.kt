/*
 * What a purchase has reached, sent to Unity with every outcome.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * requestId and productId are fixed at creation; the other fields stay null until the purchase
 * reaches them.
 */
data class PurchaseResult(
    val requestId: String,
    val productId: String,
    var vendor: String? = null,
    var intentId: String? = null,
    var httpStatusCode: Int? = null,
    var httpResponseBody: HttpResponse? = null
) {
    /**
     * The server answer is re-encoded with its serializer into a JSONObject, so it nests as an
     * object rather than a quoted string.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "requestId" to requestId,
        "productId" to productId,
        "vendor" to vendor,
        "intentId" to intentId,
        "httpStatusCode" to httpStatusCode,
        "httpResponseBody" to httpResponseBody?.let { JSONObject(Json.encodeToString(HttpResponse.serializer(), it)) }
    )
}
