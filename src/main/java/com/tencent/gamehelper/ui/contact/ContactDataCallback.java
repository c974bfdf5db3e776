package com.tencent.gamehelper.ui.contact;

/**
 * The callback the friend list gives its ContactDataManager.
 */
public class ContactDataCallback implements ProviderCallback {
}
