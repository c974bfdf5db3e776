/*
 * Lays out a RecyclerView as a centered stack of cards, with the first adapter item on top and up
 * to three smaller cards visible behind it. Views are added from the back card to the front, so
 * position 0 is added last and drawn above the others. Only the front card gets the touch
 * listener, which on ACTION_DOWN asks the ItemTouchHelper to start swiping that card. The
 * constructor requires a non-null RecyclerView and helper, and these are the ones the listener
 * uses.
 */
package com.tencent.story.advert.cardswipelayout;

import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

@Deprecated
public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Returns false so the touch is not consumed here and normal dispatch to the view continues.
     * The holder lookup relies on v being a child of recyclerView.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN: {
                    itemTouchHelper.startSwipe(viewHolder);
                    break;
                }
            }
            return false;
        }
    };

    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;


    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.recyclerView = checkNotNull(recyclerView);
        this.itemTouchHelper = checkNotNull(itemTouchHelper);
    }

    /**
     * Throws a NullPointerException with no message, so a missing argument fails at construction
     * rather than on the first touch.
     */
    private <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrap any existing views before laying the cards out again
        detachAndScrapAttachedViews(recycler);

        // With more than three items, only positions 0 to 3 are laid out, and later items get no
        // view in this pass.
        if (getItemCount() > 3) {

            // At most four cards are stacked; the bottom one shares the third card's scale and offset
            for (int i = 3; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                // Centers each card: with a 1080-wide parent and a 900-wide card, the card spans
                // 90 to 990.
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));

                if (i == 3) {
                    view.setOnTouchListener(null);
                    // Uses i - 1 so the fourth card matches the third, with scale 0.8 and a shift
                    // of 2 * width / 14, which is 100px for a 700px card. It has no touch
                    // listener.
                    view.setScaleX(1 - (i - 1) * 0.1f);
                    view.setScaleY(1 - (i - 1) * 0.1f);
                    view.setTranslationX((i - 1) * view.getMeasuredWidth() / 14);
                } else if (i > 0) {
                    view.setOnTouchListener(null);
                    // Each step back shrinks the card by 0.1 and shifts it right by width / 14
                    // using integer division; for example, i = 1 on a 700px card gives scale 0.9
                    // and 50px. The listener is cleared because a recycled view may still carry
                    // the front card's listener.
                    view.setScaleX(1 - i * 0.1f);
                    view.setScaleY(1 - i * 0.1f);
                    view.setTranslationX(i * view.getMeasuredWidth() / 14);
                } else {
                    view.setOnTouchListener(touchListener);
                }

            }
        } else {
            // With three or fewer items, every item is stacked using the same per-step scale and
            // shift, and with no items nothing is added.
            for (int i = getItemCount() - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));

                if (i > 0) {
                    view.setOnTouchListener(null);
                    view.setScaleX(1 - i * 0.1f);
                    view.setScaleY(1 - i * 0.1f);
                    view.setTranslationX(i * view.getMeasuredWidth() / 14);
                } else {
                    view.setOnTouchListener(touchListener);
                }

            }
        }
    }

}
