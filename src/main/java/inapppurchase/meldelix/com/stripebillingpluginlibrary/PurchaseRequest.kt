/*
 * Serializable purchase payload, where localizations may be left out of the input and then
 * defaults to null.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseRequest(
    val vendors: List<Vendor>,
    val request: Request,
    val product: Product,
    val user: User,
    val http: Http,
    val localizations: Localizations? = null
)
