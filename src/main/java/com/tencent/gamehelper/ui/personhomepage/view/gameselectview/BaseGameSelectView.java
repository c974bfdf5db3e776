/*
 * Abstract base for the home page's game tab strip. The constructor asks the subclass for a layout
 * id, inflates it, lets bindViews pick out views, then adds it as the only child, so both subclass
 * hooks run during super construction, before subclass field initializers. refresh and refreshTabs
 * do nothing here, and create always builds a CommonGameSelectView.
 */
package com.tencent.gamehelper.ui.personhomepage.view.gameselectview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.view.CustomHorizontalScrollview;

public abstract class BaseGameSelectView extends FrameLayout implements HomePageBaseFragment.Refreshable {

    protected Context context;

    protected CustomHorizontalScrollview scrollView;
    protected LinearLayout tabContainer;

    protected BaseHomePagePresenter dataSource;

    protected int selectedIndex = 0;

    public BaseGameSelectView(Context context) {
        super(context);
        this.context = context;
        int layoutId = getLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        bindViews(view);
        addView(view);
    }

    /**
     * Must be called before a subclass's refreshTabs or refresh, which read dataSource.
     */
    public void setDataSource(BaseHomePagePresenter presenter) {
        dataSource = presenter;
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    @Override
    public void refresh() {

    }

    public void refreshTabs() {

    }

    public static BaseGameSelectView create(Context context) {
        return new CommonGameSelectView(context);
    }

}
