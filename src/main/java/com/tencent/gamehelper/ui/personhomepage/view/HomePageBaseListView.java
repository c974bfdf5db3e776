/*
 * List view of a home page that passes page show and hide on to its BaseRoleTab and, on hide,
 * passes false to the controller's toggleLoading. Both references are set from outside and dropped
 * by onPageDestroyed, after which show and hide reach nobody.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;

/**
 * The home page list; passes page show/hide to the role data holder it lists.
 */
public class HomePageBaseListView extends ListView {
    private BaseHomePagePresenter controller;
    private BaseRoleTab dataHolder;

    public HomePageBaseListView(Context context) {
        super(context);
    }

    public HomePageBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageBaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setController(BaseHomePagePresenter controller) {
        this.controller = controller;
    }

    public void setDataHolder(BaseRoleTab dataHolder) {
        this.dataHolder = dataHolder;
    }

    public void onPageShow() {
        if (dataHolder != null) {
            dataHolder.onPageShow();
        }
    }

    /**
     * The role tab hears of the hide before the controller's loading state is switched off.
     */
    public void onPageHide() {
        if (dataHolder != null) {
            dataHolder.onPageHide();
        }
        if (controller != null) {
            controller.toggleLoading(false);
        }
    }

    public void onPageDestroyed() {
        // After this, onPageShow and onPageHide do nothing until new references are set.
        dataHolder = null;
        controller = null;
    }

    /**
     * Showing the header scrolls the list back to its top, where the header sits.
     */
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            // Passing false leaves the scroll position as it is.
            setSelection(0);
        }
    }
}
