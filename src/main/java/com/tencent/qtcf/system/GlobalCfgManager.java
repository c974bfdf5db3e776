/*
 * Holds a null static instance slot and a private checked exception type.
 */
package com.tencent.qtcf.system;

public class GlobalCfgManager {
    private static GlobalCfgManager instance = null;

    private static class DownloadFailedException extends Exception {
    }

}
