/*
 * Turns a list of book media entries into fixed-size image cards for a RecyclerView, each card
 * showing the entry's picture and, for URL type 2, a play icon. The view type comes from one
 * adapter-wide style value, so all cards share a size: 320x180 dp in the default style and 180x320
 * dp in style 2. Binding stores the adapter position as the card's tag. The click listener created
 * with each holder reads that tag, turns it into an index among non-null entries, and opens the
 * image preview over the list that collectPictures builds.
 */
package com.tencent.story.detail.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.story.detail.BookMediaUrlInfo;
import com.tencent.story.image2.ImageDisplayKt;
import com.tencent.story.imagepreview.ImagePreviewActivity;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.ArrayList;

class BookDetailMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BookMediaUrlInfo> items = new ArrayList<>(0);
    private Context context;
    private LayoutInflater inflater;

    /**
     * getItemViewType hands this value to onCreateViewHolder as the view type, so it decides the
     * size of every card.
     */
    private int mediaType = 1; //1. 横向样式 2. 竖向样式

    /**
     * Pixel placeholders only; the constructor replaces all four with dp-based values in
     * initItemSizes.
     */
    private int normalItemHeight = 540;
    private int normalItemWidth = 960;
    private int altItemHeight = 960;
    private int altItemWidth = 540;

    public BookDetailMediaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        initItemSizes();
    }

    /**
     * Uses the display density of the stored context, so it must run after the context field is
     * set, as the constructor does.
     */
    private void initItemSizes() {
        normalItemHeight = DisplayUtils.dp2px(context, 180.0F);
        normalItemWidth = DisplayUtils.dp2px(context, 320.0F);

        altItemHeight = DisplayUtils.dp2px(context, 320.0F);
        altItemWidth = DisplayUtils.dp2px(context, 180.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any value outside 1..2 falls back to the default style; for example 0 or 3 gives 1.
        return (mediaType >= 1 && mediaType <= 2) ? mediaType : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.book_detail_media_item, parent, false);
        BookDetailMediaViewHolder bookDetailMediaViewHolder = new BookDetailMediaViewHolder(itemView);
        // The cast requires the image's parent in the item layout to be a RelativeLayout. The size
        // is set once per holder here, because it depends only on the view type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookDetailMediaViewHolder.image.getLayoutParams();
        if (viewType == 2) {
            layoutParams.width = altItemWidth;
            layoutParams.height = altItemHeight;
        } else {
            layoutParams.width = normalItemWidth;
            layoutParams.height = normalItemHeight;
        }
        bookDetailMediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                // Entries cleared in onBindViewHolder have a null tag, so tapping them does
                // nothing.
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    // Counts the non-null entries before the tapped one, because collectPictures
                    // skips nulls; with items [A, null, B], tapping position 2 gives index 1,
                    // which is B in the picture list [A, B].
                    int index = 0;
                    for (int i = 0; i < position && i < items.size(); i++) {
                        if (items.get(i) != null) {
                            index++;
                        }
                    }
                    ImagePreviewActivity.start(context, collectPictures(), index);
                }
            }
        });
        return bookDetailMediaViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookMediaUrlInfo item = items.get(position);
        // Null items and items without a picture URL skip binding and clear the tag, image and
        // icon.
        if (item != null && !TextUtils.isEmpty(item.getPicUrl())) {
            if (holder instanceof BookDetailMediaViewHolder) {
                // Read back by the click listener to find which entry was tapped.
                holder.itemView.setTag(position);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Only the last card has no right margin, which leaves 10 dp between neighbouring
                // cards and none after the end.
                if (position == getItemCount() - 1) {
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.rightMargin = DisplayUtils.dp2px(context, 10.0F);
                }
                ImageDisplayKt.display(((BookDetailMediaViewHolder) holder).image, item.getPicUrl());
                // Both branches set the visibility, because a recycled holder may still show the
                // icon from its previous entry.
                if (item.getUrlType() == 2) {
                    ((BookDetailMediaViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                } else {
                    ((BookDetailMediaViewHolder) holder).playIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // Clearing the tag turns off clicks, and clearing the image keeps a recycled card from
            // showing the picture of an earlier entry.
            holder.itemView.setTag(null);
            if (holder instanceof BookDetailMediaViewHolder) {
                ((BookDetailMediaViewHolder) holder).image.setImageDrawable(null);
                ((BookDetailMediaViewHolder) holder).playIcon.setVisibility(View.GONE);
            }
        }
    }

    class BookDetailMediaViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public ImageView playIcon;

        public BookDetailMediaViewHolder(View itemView) {
            super(itemView);
            this.image = (RoundedImageView) itemView.findViewById(R.id.media_pic);
            this.playIcon = (ImageView) itemView.findViewById(R.id.icon_media_paly);
        }
    }

    /**
     * Non-null entries are kept even when their picture URL is empty, which keeps the click
     * listener's index in line with this list.
     */
    private ArrayList<ImagePreviewActivity.Picture> collectPictures() {
        ArrayList<ImagePreviewActivity.Picture> pictures = new ArrayList<>();
        for (BookMediaUrlInfo mediaUrlInfo : items) {
            if (mediaUrlInfo != null) {
                pictures.add(mediaUrlInfo.transPicture());
            }
        }
        return pictures;
    }
}
