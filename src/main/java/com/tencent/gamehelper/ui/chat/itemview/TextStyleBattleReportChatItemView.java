/*
 * Shows a battle report message as a card with up to four player rows and a result banner, all
 * read from the message's JSON content. initViews lets ButterKnife fill the annotated fields
 * through the generated view binding. bindData then walks the roleList array, and each of the
 * first four entries sets its row's name, avatar, and either an MVP description or a KDA value
 * with a unit. The number of entries decides which rows are visible, and the result code picks the
 * banner text and background.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文字化战报消息item view
 */
public class TextStyleBattleReportChatItemView extends ChatItemView {
    @BindView(R.id.iv_avatar0)
    ImageView mIvAvatar0;
    @BindView(R.id.iv_avatar1)
    ImageView mIvAvatar1;
    @BindView(R.id.iv_avatar2)
    ImageView mIvAvatar2;
    @BindView(R.id.iv_avatar3)
    ImageView mIvAvatar3;
    @BindView(R.id.tv_name0)
    TextView mTvName0;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_score0)
    TextView mTvScore0;
    @BindView(R.id.tv_score1)
    TextView mTvScore1;
    @BindView(R.id.tv_score2)
    TextView mTvScore2;
    @BindView(R.id.tv_score3)
    TextView mTvScore3;
    @BindView(R.id.iv_bg)
    ImageView mIvResultBg;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.content_view)
    View mContent;
    @BindView(R.id.tv_unit0)
    TextView mTvUnit0;
    @BindView(R.id.tv_unit1)
    TextView mTvUnit1;
    @BindView(R.id.tv_unit2)
    TextView mTvUnit2;
    @BindView(R.id.tv_unit3)
    TextView mTvUnit3;
    private View.OnClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.text_battle_report_chat_layout;
    }

    protected TextStyleBattleReportChatItemView() {
        super(null);
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind finds the generated _ViewBinding class for this type and lets it assign
        // every @BindView field from this view. The fields are package-private so that class can
        // set them directly.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;
        // The tag carries the MsgInfo, so a listener on mContent has the message at hand from the
        // view it receives.
        mContent.setTag(msgInfo);
        mContent.setOnLongClickListener(longClickListener);
        mContent.setOnClickListener(clickListener);
        // If getContentJson returns null, only the tag and listeners are updated, and every row
        // and the result keep what an earlier bind showed.
        JSONObject content = ChatMsgUtils.getContentJson(msgInfo);
        if (content != null) {
            JSONArray roleList = content.optJSONArray("roleList");
            if (roleList != null) {
                // Indexes 0 to 3 each fill one fixed set of views. Entries from index 4 on match
                // no case and are skipped, so their data is never shown.
                for (int i = 0; i < roleList.length(); i++) {
                    JSONObject role = roleList.optJSONObject(i);
                    switch (i) {
                        case 0:
                            // optInt yields 0 when isMvp is missing or not a number, so such a
                            // role shows its kda with the unit visible, while isMvp 1 shows desc
                            // and hides the unit. Missing strings come back as empty text.
                            if (role.optInt("isMvp") == 1) {
                                mTvScore0.setText(role.optString("desc"));
                                mTvUnit0.setVisibility(View.GONE);
                            } else {
                                mTvScore0.setText(role.optString("kda"));
                                mTvUnit0.setVisibility(View.VISIBLE);
                            }
                            mTvName0.setText(role.optString("roleName"));
                            // Universal Image Loader fetches the icon from the given URI and sets
                            // it on the avatar view when loaded.
                            ImageLoader.getInstance().displayImage(role.optString("roleIcon"), mIvAvatar0);
                            break;
                        case 1:
                            if (role.optInt("isMvp") == 1) {
                                mTvScore1.setText(role.optString("desc"));
                                mTvUnit1.setVisibility(View.GONE);
                            } else {
                                mTvScore1.setText(role.optString("kda"));
                                mTvUnit1.setVisibility(View.VISIBLE);
                            }
                            mTvName1.setText(role.optString("roleName"));
                            ImageLoader.getInstance().displayImage(role.optString("roleIcon"), mIvAvatar1);
                            break;
                        case 2:
                            if (role.optInt("isMvp") == 1) {
                                mTvScore2.setText(role.optString("desc"));
                                mTvUnit2.setVisibility(View.GONE);
                            } else {
                                mTvScore2.setText(role.optString("kda"));
                                mTvUnit2.setVisibility(View.VISIBLE);
                            }
                            mTvName2.setText(role.optString("roleName"));
                            ImageLoader.getInstance().displayImage(role.optString("roleIcon"), mIvAvatar2);
                            break;
                        case 3:
                            if (role.optInt("isMvp") == 1) {
                                mTvScore3.setText(role.optString("desc"));
                                mTvUnit3.setVisibility(View.GONE);
                            } else {
                                mTvScore3.setText(role.optString("kda"));
                                mTvUnit3.setVisibility(View.VISIBLE);
                            }
                            mTvName3.setText(role.optString("roleName"));
                            ImageLoader.getInstance().displayImage(role.optString("roleIcon"), mIvAvatar3);
                            break;
                    }
                }
                // Shows as many rows as there are roles, 0 to 4. More than 4 roles fill and show
                // all four rows.
                switch (roleList.length()) {
                    // For example, three roles show rows ll1 to ll3 and hide ll4. If roleList is
                    // absent, this block is skipped and the rows keep their earlier visibility.
                    case 0:
                        findViewById(R.id.ll1).setVisibility(View.GONE);
                        findViewById(R.id.ll2).setVisibility(View.GONE);
                        findViewById(R.id.ll3).setVisibility(View.GONE);
                        findViewById(R.id.ll4).setVisibility(View.GONE);
                        break;
                    case 1:
                        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll2).setVisibility(View.GONE);
                        findViewById(R.id.ll3).setVisibility(View.GONE);
                        findViewById(R.id.ll4).setVisibility(View.GONE);
                        break;
                    case 2:
                        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll3).setVisibility(View.GONE);
                        findViewById(R.id.ll4).setVisibility(View.GONE);
                        break;
                    case 3:
                        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll3).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll4).setVisibility(View.GONE);
                        break;
                    case 4:
                    default:
                        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll3).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll4).setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Result 1 is a win and 2 a loss; 3 is a draw, which reuses the win background. optInt
            // gives 0 when the key is missing, and 0 or any other code leaves the banner text and
            // image unchanged.
            int result = content.optInt("result");
            if (result == 1) {
                //胜利
                mTvResult.setText("胜利");
                mIvResultBg.setImageResource(R.drawable.report_success);
            } else if (result == 2) {
                //失败
                mTvResult.setText("失败");
                mIvResultBg.setImageResource(R.drawable.report_failed);
            } else if (result == 3) {
                //平局
                mTvResult.setText("平局");
                mIvResultBg.setImageResource(R.drawable.report_success);
            }
        }

    }
}
