package com.tencent.gamehelper;

/**
 * The application class under the name the web view proxy setting is keyed by.
 */
public class NewApplication extends MainApplication {
}
