/*
 * Carries display strings decoded by kotlinx.serialization under these exact property names.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

@Serializable
data class Localizations (
    val checkout: String,
    val change_pm: String,
    val merchant: String,
    val pay_now: String,
    val pre_purchase_consent: String,
    val pre_purchase_checkbox: String? = null,
    val pre_purchase_checkbox_error: String? = null,
)
