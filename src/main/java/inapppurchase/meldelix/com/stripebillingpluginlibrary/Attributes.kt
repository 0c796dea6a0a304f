/*
 * Holds four optional string attributes in one serializable value type.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, and null defaults let absent keys decode as null.
 */
@Serializable
data class Attributes(
    val stripe_ephemeral_key : String? = null,
    val stripe_customer_id : String? = null,
    val payment_intent_client_secret : String? = null,
    val tax_country : String? = null

)
