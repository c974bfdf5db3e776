package com.tencent.gamehelper.ui.contact;

/**
 * Handed by a ProviderRegistry to each of its ContactListProviders.
 */
public interface ProviderCallback {
}
