package com.meldelix.android;

/**
 * Empty marker interface: it declares no methods, so implementers need provide nothing.
 */
public interface AdvertisingIdCallback {
}
