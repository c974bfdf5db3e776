package com.tencent.bible.net.http;

public class HttpTemplate {
}
