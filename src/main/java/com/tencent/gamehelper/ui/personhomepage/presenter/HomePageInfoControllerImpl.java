package com.tencent.gamehelper.ui.personhomepage.presenter;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;

/**
 * The home page controller a home page fragment creates for itself.
 */
public class HomePageInfoControllerImpl extends BaseHomePagePresenter {

    public HomePageInfoControllerImpl(HomePageBaseFragment fragment) {
        super(fragment);
    }
}
