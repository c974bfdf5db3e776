// Stand-in for the Tencent LBS search SDK BaseObject.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
