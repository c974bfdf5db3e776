/*
 * Chooses which content section view a feed item gets, keyed on its numeric type. createContent
 * reads the item's type, or for type 7 the type of the forwarded feed, and returns a new section
 * built with the context passed to the constructor; the caller binds and fills it afterwards.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.content.Context;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentBookCommentFwdView;
import com.tencent.gamehelper.ui.moment.section.ContentButtonView;
import com.tencent.gamehelper.ui.moment.section.ContentTextView;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;
import com.tencent.gamehelper.ui.moment2.section.ContentVideoView;

import java.util.Arrays;
import java.util.List;

public class FeedContentFactory {
    private Context context;

    public FeedContentFactory(Context context) {
        this.context = context;
    }

    public static List<String> imageUrls = Arrays.asList(
            "http://cdn.example/21575/10034/b8ea17fe437477a51c9899b531cb214d.jpg",
            "http://cdn.example/21575/10034/fea1dae5e389bb9df88139ae03b1639e.jpg",
            "http://cdn.example/34791/10034/5e99481329128cda98ff2d5b740fc1da.jpg",
            "http://cdn.example/79513/10034/3714b205a51d18814f46f3bebd9e8582.jpg",
            "http://cdn.example/70227/10034/49e5802d369645ea912364511b79033f.jpg",
            "http://cdn.example/70227/10034/49e5802d369645ea912364511b79033f.jpg",
            "http://cdn.example/93538/10034/2064185a054b31cc505179253dfae879.jpg",
            "http://cdn.example/93538/10034/d96226afb8cde866576a282099518190.jpg",
            "http://cdn.example/93538/10034/7eab87ab8a11079dd7aa65ffc4df2a70.jpg",
            "http://cdn.example/70227/10034/6b869f04ff9fa83200ed4840b532592b.jpg"
    );

    /**
     * A new view is built on each call and nothing is cached, so the caller owns the result and
     * decides when to replace it. Example: an item of type 7 whose forwarded feed has type 2
     * yields a ContentPhotoView built with isForward true; the same item with no forwarded feed
     * keeps type 0 and falls through to the text view.
     */
    public ContentBaseView createContent(FeedItem feedItem) {
        int type = 0;
        boolean isForward = false;
        if (feedItem.f_type == 7) {
            // a forwarded feed shows the content of the feed it forwards
            if (feedItem.forwardFeed != null) {
                type = feedItem.forwardFeed.f_type;
            }
            // isForward is set even when the forwarded feed is missing, but only the photo view
            // takes it as an argument.
            isForward = true;
        } else {
            type = feedItem.f_type;
        }

        switch (type) {
            case 1:
            case 2:
                return new ContentPhotoView(context, isForward);
            case 3:
                return new ContentVideoView(context);
            case 4:
                return new ContentTextView(context);
            case 5:
                return new ContentTextView(context);
            case 6:
                return new ContentButtonView(context);
            case 8:
                return new ContentArticleView(context);
            case 9:
                return new ContentBookCommentFwdView(context);
        }
        // Type 0, types 4 and 5, and any number outside the cases all end up as a plain text
        // section.
        ContentTextView view = new ContentTextView(context);
        return view;
    }
}
