/*
 * Abstract card that shows a moment tip on the personal home page and relays moment callbacks. The
 * constructor inflates the subclass layout against parent without attaching it, adds it as the
 * only child and then calls bindViews, so subclass hooks run before subclass field initializers.
 * create picks the concrete card from the owner, the viewer and the useSmoba flag, and isSmobaView
 * reports whether an existing card is already that type. The report methods read presenter and
 * momentEntity, so setPresenter and setMomentEntity must come first.
 */
package com.tencent.gamehelper.ui.personhomepage.view.momentview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

public abstract class BaseMomentView extends FrameLayout implements HomePageBaseFragment.MomentListener {

    protected BaseHomePagePresenter presenter;
    protected HomePageState momentEntity;
    protected int viewType;
    protected Context context;

    public BaseMomentView(Context context, ViewGroup parent, int viewType) {
        super(context);
        this.context = context;
        this.viewType = viewType;
        int layoutId = getLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        addView(view);
        bindViews(view);
    }

    public void setMomentEntity(HomePageState momentEntity) {
        this.momentEntity = momentEntity;
    }

    public void setPresenter(BaseHomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMomentCount(int count) {

    }

    @Override
    public void onMomentLoaded(LinkForm linkForm) {

    }

    public abstract void bindViews(View view);

    public abstract int getLayoutId();

    public int getViewType() {
        return this.viewType;
    }

    /**
     * Passes the state's pageIndex, ownerId and pageCount; reportSecondaryAction passes viewerId
     * in place of ownerId.
     */
    public void reportPrimaryAction() {
        presenter.loadGameRoles(momentEntity.pageIndex, momentEntity.ownerId, momentEntity.pageCount);
    }

    public void reportSecondaryAction() {
        presenter.updateGameRoles(momentEntity.pageIndex, momentEntity.viewerId, momentEntity.pageCount);
    }

    public static BaseMomentView create(Context context, ViewGroup parent, long ownerId, long viewerId, int viewType, boolean useSmoba) {
        // Only a viewer on their own page with useSmoba false gets MyMomentView; every other case
        // gets SmobaMomentView.
        if (ownerId == viewerId) {
            if (!useSmoba) {
                return new MyMomentView(context, parent, viewType);
            } else {
                return new SmobaMomentView(context, parent, viewType);
            }
        } else {
            return new SmobaMomentView(context, parent, viewType);
        }
    }

    public boolean isMyMoment() {
        return false;
    }

    public static boolean isSmobaView(BaseMomentView baseMomentView, long ownerId, long viewerId, boolean useSmoba) {
        // Returns true exactly when the card is the class create would build for the same inputs,
        // MyMomentView included, and false for a null card.
        if (baseMomentView == null) {
            return false;
        }
        if (ownerId == viewerId) {
            if (useSmoba) {
                if (baseMomentView instanceof SmobaMomentView) {
                    return true;
                } else {
                    return false;
                }
            } else if (baseMomentView instanceof MyMomentView) {
                return true;
            } else {
                return false;
            }
        } else if (baseMomentView instanceof SmobaMomentView) {
            return true;
        } else {
            return false;
        }
    }

    // Strips leading whitespace only.
    protected CharSequence trimWhitespace(CharSequence source) {
        // Any char at or below the space char counts as whitespace. "  hi" gives start 2 and
        // subSequence(2, 4), which is "hi". An all-whitespace input ends with start equal to
        // length + 1 and yields an empty sequence, and an empty input skips the loop and comes
        // back unchanged.
        int start = 0;
        int length = source.length() - 1;
        while(start <= length) {
            char c = source.charAt(start);
            if (c <= ' ') {
                start++;
                continue;
            }
            break;
        }
        if (start != 0) {
            source = source.subSequence(start,length + 1);
        }
        return source;
    }
}
