/*
 * Download body naming a target File, its path string and a ProgressListener, all readable through
 * getters only.
 */
package com.tencent.bible.net.http;

import java.io.File;

public class DownloadRequest
        extends RequestBase
{
    private File file;
    private String filePath;
    private ProgressListener listener;

    public ProgressListener getListener()
    {
        return listener;
    }

    public File getFile()
    {
        return file;
    }

    public String getFilePath()
    {
        return filePath;
    }
}
