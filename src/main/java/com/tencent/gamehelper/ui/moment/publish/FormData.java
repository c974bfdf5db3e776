package com.tencent.gamehelper.ui.moment.publish;

/**
 * 长文发布中一个表单项的数据：标题、封面、正文文字、图片或外链视频
 */
public class FormData {

    /**
     * Form kinds; value is the "type" a form writes into the article JSON (1 text, 2 image,
     * 3 video, 4 cover, as ArticleForm reads them back).
     */
    public enum Form {
        RICH_TEXT(1),
        IMAGE(2),
        OUTER_VIDEO(3),
        COVER(4),
        TITLE(5),
        LOCAL_VIDEO(6);

        public final int value;

        Form(int value) {
            this.value = value;
        }
    }

    public Form form;
    public String title;
    public String text;
    // local uri shown in the form, and the uploaded address sent on submit
    public String imageUrl;
    public String resourceUrl;
    public int width;
    public int height;
    // outer video: url is sent on submit, videoId and playUrl play it in the form
    public String url;
    public String videoId;
    public String playUrl;
    public String sourceLink;
}
