/*
 * Stand-in for Stripe's Android SDK: the payment option that the sheet has selected.
 */
package com.stripe.android.paymentsheet.model

data class PaymentOption(val label: String)
