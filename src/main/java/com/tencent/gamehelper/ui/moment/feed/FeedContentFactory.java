/*
 * Maps a feed item's numeric f_type to the pieces used to show it: a content view, a form model
 * object, the text inside that form, optional label and score forms, and a thumbnail URL.
 * createContentView reads through a forwarded item (type 7) to the inner feed's type, while
 * buildForm switches on the outer type only. extractText and getThumbnailUrl read back from form
 * objects, and getThumbnailUrl expects feedItem.contentForm to already hold the class buildForm
 * returns for the same type (ArticleForm for 8, VideoForm for 3, PhotoForm for 2).
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment.model.CircleInfo;
import com.tencent.gamehelper.ui.moment.model.ShareCard;
import com.tencent.gamehelper.ui.moment.model.ImageFeedContent;
import com.tencent.gamehelper.ui.moment.model.FeedScore;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.model.ArticleForm;
import com.tencent.gamehelper.ui.moment.model.BookForm;
import com.tencent.gamehelper.ui.moment.model.ButtonForm;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentButtonView;
import com.tencent.gamehelper.ui.moment.section.ContentTextView;
import com.tencent.gamehelper.ui.moment.section.ContentVideoView;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;

import java.util.Arrays;
import java.util.List;

/**
 * 将FeedContent转换为视图
 */
@Deprecated
public class FeedContentFactory {

    /**
     * Passed to every content view this instance creates.
     */
    private Context context;

    public FeedContentFactory(Context context) {
        this.context = context;
    }

    /**
     * For a forward whose forwardFeed is null, type stays 0 and the default text view is chosen.
     * Example: f_type 7 with inner type 3 gives a ContentVideoView; isForward is true but only the
     * photo view receives it.
     */
    public ContentBaseView createContentView(FeedItem feedItem) {
        boolean isForward = false;
        int type = 0;
        // 类型7为转发，取被转发内容的类型
        if (feedItem.f_type != 7) {
            type = feedItem.f_type;
        } else {
            isForward = true;
            if (feedItem.forwardFeed != null) {
                type = feedItem.forwardFeed.f_type;
            }
        }
        ContentBaseView<FeedItem> itemView;
        switch (type) {
            // Types 1 and 2 share the photo view.
            case 1:
            case 2:
                itemView = new ContentPhotoView(context, isForward);
                break;
            case 3:
                itemView = new ContentVideoView(context);
                break;
            // Types 4 and 5 and any unlisted type, including 9, all fall back to the text view.
            case 4:
                itemView = new ContentTextView(context);
                break;
            case 5:
                itemView = new ContentTextView(context);
                break;
            case 6:
                itemView = new ContentButtonView(context);
                break;
            case 8:
                itemView = new ContentArticleView(context);
                break;
            default:
                itemView = new ContentTextView(context);
                break;
        }
        return itemView;
    }

    /**
     * 创建内容表单对象
     *
     * @param item 原始信息流数据
     * @return 表单对象
     */
    public static Object buildForm(FeedItem item) {
        // Unlike createContentView, type 7 is not unwrapped here and becomes a TextFeedContent,
        // and type 5 gets an ImageFeedContent although its view is a text view. Type 9 has a
        // ShareCard form here but no view case of its own.
        switch (item.f_type) {
            case 1:
            case 2:
                return PhotoForm.getForm(item);
            case 3:
                return VideoForm.getForm(item);
            case 4:
                return BookForm.getForm(item);
            case 5:
                return ImageFeedContent.fromFeedItem(item);
            case 6:
                return ButtonForm.getForm(item);
            case 7:
                return TextFeedContent.fromFeedItem(item);
            case 8:
                return ArticleForm.getForm(item);
            case 9:
                return ShareCard.getForm(item);
            default:
                return TextFeedContent.fromFeedItem(item);
        }
    }

    /**
     * Only the four form classes tested below carry text; null comes back for a null form and for
     * BookForm, ButtonForm, ArticleForm, ShareCard or any other object.
     */
    public static CharSequence extractText(Object form) {
        if (form == null) {
            return null;
        }
        CharSequence text = null;
        if (form instanceof PhotoForm) {
            text = ((PhotoForm) form).text;

        } else if (form instanceof VideoForm) {
            text = ((VideoForm) form).text;

        } else if (form instanceof ImageFeedContent) {
            text = ((ImageFeedContent) form).text;

        } else if (form instanceof TextFeedContent) {
            text = ((TextFeedContent) form).text;

        }
        return text;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give no label form.
     */
    public static Object buildLabelForm(FeedItem item) {
        if (!TextUtils.isEmpty(item.f_label)) {
            return CircleInfo.getForm(item);
        }
        return null;
    }

    /**
     * Returns null when f_score is null or empty; otherwise parsing is left to FeedScore.
     */
    public static FeedScore buildScoreForm(FeedItem item) {
        if (!TextUtils.isEmpty(item.f_score)) {
            return FeedScore.parseScore(item);
        }
        return null;
    }

    /**
     * Types without a case (4, 5, 6, 7, 9) return the empty string. Type 1 reads f_icon instead of
     * the form, and type 2 takes the first thumbnail, staying "" when the list is null or empty.
     */
    public static String getThumbnailUrl(FeedItem feedItem) {
        String url = "";
        switch (feedItem.f_type) {
            case 8:
                ArticleForm form = (ArticleForm) feedItem.contentForm;
                url = form.cover.thumb;
                break;
            case 3:
                VideoForm videoForm = (VideoForm) feedItem.contentForm;
                url = videoForm.thumbnail;
                break;
            case 1:
                url = feedItem.f_icon;
                break;
            case 2:
                PhotoForm photoForm = (PhotoForm) feedItem.contentForm;
                if (photoForm.thumbnail != null && photoForm.thumbnail.size() > 0) {
                    url = photoForm.thumbnail.get(0);
                }
                break;
        }
        return url;
    }

    public static List<String> sampleImageUrls = Arrays.asList(
            "http://cdn.example/pics/01.jpg",
            "http://cdn.example/pics/02.jpg",
            "http://cdn.example/pics/03.jpg",
            "http://cdn.example/pics/04.jpg",
            "http://cdn.example/pics/05.jpg",
            "http://cdn.example/pics/05.jpg",
            "http://cdn.example/pics/06.jpg",
            "http://cdn.example/pics/07.jpg",
            "http://cdn.example/pics/08.jpg",
            "http://cdn.example/pics/09.jpg");
}
