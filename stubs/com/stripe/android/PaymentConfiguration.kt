/*
 * Stand-in for Stripe's Android SDK (a billing service, not rebuilt here): takes the publishable
 * key, which no stand-in needs.
 */
package com.stripe.android

import android.content.Context

object PaymentConfiguration {
    fun init(context: Context, publishableKey: String) {}
}
