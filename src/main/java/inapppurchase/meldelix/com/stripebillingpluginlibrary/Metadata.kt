/*
 * Holds three requirement flags decoded by kotlinx.serialization, and any key missing from the
 * input decodes as false.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

import kotlinx.serialization.Serializable

@Serializable
data class Metadata (
    val zip_required: Boolean = false,
    val address_required: Boolean = false,
    val email_required: Boolean = false
)
