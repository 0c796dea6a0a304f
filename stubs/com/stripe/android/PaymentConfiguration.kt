/*
 * Stand-in for Stripe's Android SDK (a billing service, not rebuilt here): holds the publishable key.
 */
package com.stripe.android

import android.content.Context

object PaymentConfiguration {
    var publishableKey: String = ""
        private set

    fun init(context: Context, publishableKey: String) {
        this.publishableKey = publishableKey
    }
}
