/*
 * Stand-in for Stripe's Android SDK: the wallet a card was paid through.
 */
package com.stripe.android.model.wallets

class Wallet(val walletType: Type) {
    enum class Type { GooglePay }
}
