/*
 * Failures of the purchase-intent request that StripeBilling.onPaymentResult maps to result codes.
 */
package inapppurchase.meldelix.com.stripebillingpluginlibrary

/** The server reports this purchase completed already (20002). */
class PurchaseAlreadyCompletedException : Exception("Purchase already completed.")

/** The server could not be reached or refused the request (20003); message is its text. */
class PurchaseNetworkException(message: String) : Exception(message)
