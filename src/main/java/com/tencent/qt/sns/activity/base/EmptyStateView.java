/*
 * Shows a title and an optional action button for empty or error pages, driven by an `EmptyState`
 * value. `init` builds an `EmptyStateItem`, a `ViewHolderAdapter` over
 * `layout_cf_empty_state_view`, and adds its view as this layout's child. `setState` forwards to
 * the item, which stores the state and calls `refresh`. The item's `onBind` then writes the title,
 * button text and button visibility from the stored state. `EmptyState` is built through its
 * `Builder`, which can copy an existing state and override single fields.
 */
package com.tencent.qt.sns.activity.base;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;

public class EmptyStateView extends FrameLayout {
    
    private EmptyStateItem item;
    
    public EmptyStateView(@NonNull Context context) {
        super(context);
        init(context);
    }
    
    public EmptyStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public EmptyStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Called by every constructor, so each instance holds exactly one `EmptyStateItem` view.
     */
    private void init(Context context) {
        item = new EmptyStateItem(context);
        View view = item.createView(this, true);
        addView(view);
    }
    
    public void setState(EmptyState state) {
        item.setState(state);
    }
    
    /**
     * All fields are final, so changing what is shown means building a new state and passing it to
     * `setState`.
     */
    public static class EmptyState {
        public final CharSequence title;
        public final CharSequence buttonText;
        public final OnClickListener clickListener;
        
        private EmptyState(CharSequence title, CharSequence buttonText, OnClickListener clickListener) {
            this.title = title;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
        }
        
        /**
         * Empty title and label with no listener, so `hasAction` is false and the button stays
         * hidden.
         */
        EmptyState() {
            this("", "", null);
        }
        
        /**
         * Both parts are needed. For example, the retry label with a null listener returns false,
         * so a label alone never shows the button.
         */
        public boolean hasAction() {
            return !TextUtils.isEmpty(buttonText) && clickListener != null;
        }
        
        public static final class Builder {
            /**
             * The defaults are empty strings rather than null, so `new Builder().build()` yields
             * non-null text.
             */
            public CharSequence title = "";
            public CharSequence buttonText = "";
            public OnClickListener clickListener = null;
            
            public Builder() {
            }
            
            /**
             * A null state leaves the defaults in place, making this equal to the no-argument
             * builder.
             */
            public Builder(EmptyState state) {
                if (state != null) {
                    title = state.title;
                    buttonText = state.buttonText;
                    clickListener = state.clickListener;
                }
            }
            
            public Builder setTitle(CharSequence title) {
                this.title = title;
                return this;
            }
            
            public Builder setButtonText(CharSequence buttonText) {
                this.buttonText = buttonText;
                return this;
            }
            
            public Builder setClickListener(OnClickListener clickListener) {
                this.clickListener = clickListener;
                return this;
            }
            
            public EmptyState build() {
                return new EmptyState(title, buttonText, clickListener);
            }
        }
    }
    
    private static class EmptyStateItem extends ViewHolderAdapter {
        
        /**
         * Starts as the default state, so binding before any `setState` still has a non-null
         * state.
         */
        private EmptyState state = new EmptyState();
        
        public EmptyStateItem(Context context) {
            super(context, R.layout.layout_cf_empty_state_view);
        }
        
        public void setState(EmptyState state) {
            // Null is replaced by the default state, which clears the title and hides the button.
            this.state = state == null? new EmptyState() : state;
            refresh();
        }
        
        @Override
        protected void onBind(ViewHolder vh, boolean diff) {
            TextView title = (TextView) vh.findView(R.id.hint_view);
            title.setText(state.title);
            
            TextView button = (TextView) vh.findView(R.id.btn_view);
            button.setVisibility(state.hasAction() ? View.VISIBLE : View.GONE);
            button.setText(state.buttonText);
            // The listener reads the `state` field at click time, so a click follows the latest
            // `setState` even if this listener object was created under an older state. A null
            // listener makes the click do nothing.
            button.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View view) {
                    if (EmptyStateItem.this.state.clickListener != null) {
                        EmptyStateItem.this.state.clickListener.onClick(view);
                    }
                }
            });
        }
    }
}
