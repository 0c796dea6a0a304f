/*
 * Where and how the purchase request is posted to the game's server, and the server's answer.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import com.github.kittinunf.fuel.core.ResponseDeserializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Http(
    val url: String,
    val headers: HttpHeaders,
    val body: HttpBody
)

@Serializable
data class HttpHeaders(val appId: String) {
    fun toMap(): Map<String, Any> = mapOf("appId" to appId)
}

/**
 * Sent as the POST body; fromPurchaseResult fills in what the purchase has reached.
 */
@Serializable
data class HttpBody(
    var request_id: String? = null,
    var product_id: String? = null,
    var vendor: String? = null
) {
    fun fromPurchaseResult(purchaseResult: PurchaseResult) {
        request_id = purchaseResult.requestId
        product_id = purchaseResult.productId
        vendor = purchaseResult.vendor
    }
}

/**
 * status true means the server has completed this purchase already.
 */
@Serializable
data class HttpResponse(
    val status: Boolean = false,
    val payment_intent_client_secret: String? = null,
    val payment_intent_id: String? = null
) {
    class Deserializer : ResponseDeserializable<HttpResponse> {
        override fun deserialize(content: String): HttpResponse =
            responseJson.decodeFromString(serializer(), content)
    }
}

private val responseJson = Json { ignoreUnknownKeys = true }
