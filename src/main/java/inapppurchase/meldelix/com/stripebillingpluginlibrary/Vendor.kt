/*
 * One payment vendor of a purchase request, as kotlinx.serialization decodes it; the vendor's
 * name says which one (STRIPE, GOOGLE_WALLET_STRIPE).
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

@Serializable
data class Vendor(
    val name: String,
    val product_pricing: ProductPricing,
    val metadata: Metadata = Metadata(),
    val attributes: Attributes = Attributes()
)

/**
 * total and description are display texts; stripe_amount is in the currency's smallest unit.
 */
@Serializable
data class ProductPricing(
    val total: String,
    val description: String,
    val stripe_amount: Long,
    val currency: String
)
