/*
 * Stand-in for Stripe's Android SDK: the error for a failed connection to Stripe.
 */
package com.stripe.android.core.exception

class APIConnectionException : Exception()
