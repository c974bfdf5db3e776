/*
 * A nickname header view that adds a sex icon to what its parent class binds. It inflates its own
 * layout and looks up the icon after the parent's views are found. On each bind it shows a male or
 * female badge chosen from the item's sex code.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;

public class GroupNickNameGroup extends ComNickNameGroup {

    protected ImageView sexIcon;

    public GroupNickNameGroup(Context context) {
        this(context, null);
    }

    public GroupNickNameGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupNickNameGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cf_com_nickname_view;
    }

    @Override
    public void findViews() {
        super.findViews();
        // The parent's lookups run first, and this adds the sex badge from this class's layout. If
        // the layout has no sex_state view, sexIcon stays null and updateSex does nothing.
        sexIcon = (ImageView) findViewById(R.id.sex_state);
    }

    @Override
    public void bind(Context context, CommonHeaderItem item) {
        // A null item leaves every view as it was, because neither the parent bind nor the sex
        // update runs.
        if (item != null) {
            super.bind(context, item);
            updateSex(item.sex);
        }
    }

    public void updateSex(int sex) {
        if (sexIcon != null) {
            Object tagObj = sexIcon.getTag();
            // A Boolean false tag on the icon overrides the sex code and hides the icon, so sex 2
            // with tag false stays GONE. Any other tag, or no tag, falls through to the code
            // checks, where 1 is male, 2 is female and every other value hides the icon.
            if (tagObj != null && tagObj instanceof Boolean && !((Boolean)tagObj).booleanValue()) {
                sexIcon.setVisibility(View.GONE);
            }
            // 强制不显示性别
            else if (sex == 1) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.contact_male);
            }
            else if (sex == 2) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.contact_female);
            }
            else {
                sexIcon.setVisibility(View.GONE);
            }
        }
    }
}
