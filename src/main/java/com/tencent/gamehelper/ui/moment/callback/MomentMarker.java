/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.tencent.gamehelper.ui.moment.callback;

public interface MomentMarker {

}
