/*
 * Supplies the number added to database names in debuggable builds.
 */
package com.tencent.gamehelper.database;

public interface VersionProvider {

    int getVersion();

}
