/*
 * The request, product and user parts of a purchase request, under their JSON keys.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

@Serializable
data class Request(val id: String)

@Serializable
data class Product(
    val id: String,
    val name: String,
    val imageUrl: String? = null,
    val description: String = ""
)

@Serializable
data class User(val email: String? = null)
