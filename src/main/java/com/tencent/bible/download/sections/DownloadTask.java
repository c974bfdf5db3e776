package com.tencent.bible.download.sections;

public class DownloadTask {
}
