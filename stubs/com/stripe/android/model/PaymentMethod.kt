/*
 * Stand-in for Stripe's Android SDK: a payment method, with its card and the card's wallet.
 */
package com.stripe.android.model

import com.stripe.android.model.wallets.Wallet

class PaymentMethod(val card: Card?) {
    class Card(val wallet: Wallet?)
}
