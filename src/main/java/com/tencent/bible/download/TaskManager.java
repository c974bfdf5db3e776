package com.tencent.bible.download;

public class TaskManager {
}
