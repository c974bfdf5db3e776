package com.tencent.wegame.common.res;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ResourceIds {
    public static final class Layout {
        public static final int view_stub = R.layout.view_stub;
    }

    public static final class drawable {
        public static final int empty_error = R.drawable.empty_error;
        public static final int empty_loading = R.drawable.empty_loading;
        public static final int empty_no_data = R.drawable.empty_no_data;
        public static final int empty_no_net = R.drawable.empty_no_net;
        public static final int pull_to_refresh_load_anim = R.drawable.pull_to_refresh_load_anim;
        public static final int red_point = R.drawable.red_point;
    }

    public static final class id {
        public static final int desc_op_tv = R.id.desc_op_tv;
        public static final int empty_content = R.id.empty_content;
        public static final int empty_extra_text = R.id.empty_extra_text;
        public static final int empty_logo = R.id.empty_logo;
        public static final int qt_image_button_image_id = R.id.qt_image_button_image_id;
        public static final int qt_image_button_text_id = R.id.qt_image_button_text_id;
        public static final int trend_content = R.id.trend_content;
        public static final int tv_loading_tips = R.id.tv_loading_tips;
    }

    public static final class layout {
        public static final int comment_text_layout = R.layout.comment_text_layout;
        public static final int common_empty_view = R.layout.common_empty_view;
        public static final int dialog_progress = R.layout.dialog_progress;
        public static final int wg_pull_to_refresh_header_vertical = R.layout.wg_pull_to_refresh_header_vertical;
    }

    public static final class string {
        public static final int invalid_param_wording = R.string.invalid_param_wording;
        public static final int invalid_token_wording = R.string.invalid_token_wording;
        public static final int loading_bullets_prompt = R.string.loading_bullets_prompt;
        public static final int loading_prompt = R.string.loading_prompt;
        public static final int network_error_prompt = R.string.network_error_prompt;
        public static final int network_unavailable_and_touch_again_to_retry = R.string.network_unavailable_and_touch_again_to_retry;
        public static final int network_unvailable_wording = R.string.network_unvailable_wording;
        public static final int no_data_and_touch_again_to_retry = R.string.no_data_and_touch_again_to_retry;
        public static final int no_data_friend = R.string.no_data_friend;
        public static final int no_data_prompt = R.string.no_data_prompt;
        public static final int parse_pb_failed_wording = R.string.parse_pb_failed_wording;
        public static final int request_failed_wording = R.string.request_failed_wording;
        public static final int request_timeout_wording = R.string.request_timeout_wording;
        public static final int server_error_prompt = R.string.server_error_prompt;
        public static final int server_error_wording = R.string.server_error_wording;
        public static final int unknown_error_wording = R.string.unknown_error_wording;
    }

    public static final class style {
        public static final int transparent_dialog = R.style.transparent_dialog;
    }

    public static final class styleable {
        public static final int[] CommentTextLayout = R.styleable.CommentTextLayout;
        public static final int CommentTextLayout_xCommentEnableCollapse = R.styleable.CommentTextLayout_xCommentEnableCollapse;
        public static final int CommentTextLayout_xCommentTextColor = R.styleable.CommentTextLayout_xCommentTextColor;
        public static final int CommentTextLayout_xCommentTextSize = R.styleable.CommentTextLayout_xCommentTextSize;
        public static final int CommentTextLayout_xCommentTextViewType = R.styleable.CommentTextLayout_xCommentTextViewType;
    }
}
