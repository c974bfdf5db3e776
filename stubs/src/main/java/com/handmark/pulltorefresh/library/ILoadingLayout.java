// Stand-in for the modified Android-PullToRefresh copy's ILoadingLayout: what callers may set on loading layouts.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
