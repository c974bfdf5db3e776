package com.tencent.common.httpprotocol;

public class HttpLoader {
}
