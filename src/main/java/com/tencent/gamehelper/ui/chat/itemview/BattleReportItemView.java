/*
 * A chat row showing a match report: up to four players with avatar, name and score, plus the
 * match result, a result background and the match time. initViews binds the annotated fields
 * through ButterKnife before bindData fills them from the message's content JSON. A tap reads the
 * message stored as the content view's tag. If the content has an "event" it jumps within the
 * current game; otherwise it sends the sender's role id and openid to the page at detailUrl.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.RoundedBitmapDisplayer2;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleReportItemView extends ChatItemView {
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
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.tv_unit0)
	TextView mTvUnit0;
	@BindView(R.id.tv_unit1)
	TextView mTvUnit1;
	@BindView(R.id.tv_unit2)
	TextView mTvUnit2;
	@BindView(R.id.tv_unit3)
	TextView mTvUnit3;
	@BindView(R.id.content_view)
	View mContent;
	@BindView(R.id.avatar)
	ImageView mIvAvatar;
	private Context context4;
	/**
	 * Rounded 10dp corners, applied to the result background.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer2(DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 10.0F), 2))
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	private OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is set in bindData; anything other than a MsgInfo is ignored.
			Object object = view.getTag();
			if (object == null || !(object instanceof MsgInfo)) {
				return;
			}
			MsgInfo messageInfo = (MsgInfo)object;
			JSONObject jsonObject = ChatMsgUtils.getContentJson(messageInfo);
			if (jsonObject != null) {
				// "event" takes precedence over detailUrl; an empty detailUrl does nothing.
				if (jsonObject.has("event")) {
					GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
					Jumper.jumpWithGame(context4, gameItem, new HomePageFunction(jsonObject.optJSONObject("event")));
				} else {
					String url = jsonObject.optString("detailUrl");
					if (!TextUtils.isEmpty(url)) {
						try {
							// Sends {"data":{"roleId":…,"openid":…}}; a JSONException is printed
							// and the message is not sent.
							JSONObject jsonObject1 = new JSONObject();
							JSONObject jsonObject2 = new JSONObject();
							jsonObject2.put("roleId", messageInfo.f_fromRoleId);
							jsonObject2.put("openid", jsonObject.optString("openid"));
							jsonObject1.put("data", jsonObject2);
							WebViewRoleHelper.sendRoleInfoMessage(jsonObject1, url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	public BattleReportItemView(Context context) {
		super(context);
		this.context4 = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_battle_report_view;
	}

	@Override
	protected void initViews() {
		// Fills every @BindView field through BattleReportItemView_ViewBinding; must precede any
		// use of those fields.
		ButterKnife.bind(this);

		mIvAvatar.setImageResource(R.drawable.report_avatar);
	}

	@Override
	protected void bindData() {
		if (message == null || message.msgInfo == null) {
			return;
		}

		MsgInfo msg = message.msgInfo;

		mContent.setTag(msg);
		mContent.setOnLongClickListener(longClickListener);
		mContent.setOnClickListener(clickListener);

		JSONObject jsonObject = ChatMsgUtils.getContentJson(msg);

		if (jsonObject != null) {
			JSONArray array = jsonObject.optJSONArray("roleList");
			if (array != null) {
				// Only indexes 0 to 3 have slots; later entries fall through the switch and are
				// ignored.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					switch (i) {
						case 0:
							// isMvp 1 shows desc and hides the unit, otherwise kda with the unit
							// shown; each branch sets visibility both ways, so a recycled row
							// never keeps a stale unit.
							if (object.optInt("isMvp") == 1) {
								mTvScore0.setText(object.optString("desc"));
								mTvUnit0.setVisibility(View.GONE);
							} else {
								mTvScore0.setText(object.optString("kda"));
								mTvUnit0.setVisibility(View.VISIBLE);
							}
							mTvName0.setText(object.optString("roleName"));
							// No options passed, so the loader's default display options apply.
							ImageLoader.getInstance().displayImage(object.optString("roleIcon"), mIvAvatar0);
							break;
						case 1:
							if (object.optInt("isMvp") == 1) {
								mTvScore1.setText(object.optString("desc"));
								mTvUnit1.setVisibility(View.GONE);
							} else {
								mTvScore1.setText(object.optString("kda"));
								mTvUnit1.setVisibility(View.VISIBLE);
							}
							mTvName1.setText(object.optString("roleName"));
							ImageLoader.getInstance().displayImage(object.optString("roleIcon"), mIvAvatar1);
							break;
						case 2:
							if (object.optInt("isMvp") == 1) {
								mTvScore2.setText(object.optString("desc"));
								mTvUnit2.setVisibility(View.GONE);
							} else {
								mTvScore2.setText(object.optString("kda"));
								mTvUnit2.setVisibility(View.VISIBLE);
							}
							mTvName2.setText(object.optString("roleName"));
							ImageLoader.getInstance().displayImage(object.optString("roleIcon"), mIvAvatar2);
							break;
						case 3:
							if (object.optInt("isMvp") == 1) {
								mTvScore3.setText(object.optString("desc"));
								mTvUnit3.setVisibility(View.GONE);
							} else {
								mTvScore3.setText(object.optString("kda"));
								mTvUnit3.setVisibility(View.VISIBLE);
							}
							mTvName3.setText(object.optString("roleName"));
							ImageLoader.getInstance().displayImage(object.optString("roleIcon"), mIvAvatar3);
							break;
					}
				}
				// Shows the first n player rows for n from 1 to 4: length 2 shows ll1 and ll2 and
				// hides ll3 and ll4. Length 0 or above 4 leaves row visibility as the previous
				// binding set it.
				switch (array.length()) {
					case 1:
					{
						findViewById(R.id.ll1).setVisibility(View.VISIBLE);
						findViewById(R.id.ll2).setVisibility(View.GONE);
						findViewById(R.id.ll3).setVisibility(View.GONE);
						findViewById(R.id.ll4).setVisibility(View.GONE);
					}
					break;
					case 2:
					{
						findViewById(R.id.ll1).setVisibility(View.VISIBLE);
						findViewById(R.id.ll2).setVisibility(View.VISIBLE);
						findViewById(R.id.ll3).setVisibility(View.GONE);
						findViewById(R.id.ll4).setVisibility(View.GONE);
					}
					break;
					case 3:
					{
						findViewById(R.id.ll1).setVisibility(View.VISIBLE);
						findViewById(R.id.ll2).setVisibility(View.VISIBLE);
						findViewById(R.id.ll3).setVisibility(View.VISIBLE);
						findViewById(R.id.ll4).setVisibility(View.GONE);
					}
					break;
					case 4:
					{
						findViewById(R.id.ll1).setVisibility(View.VISIBLE);
						findViewById(R.id.ll2).setVisibility(View.VISIBLE);
						findViewById(R.id.ll3).setVisibility(View.VISIBLE);
						findViewById(R.id.ll4).setVisibility(View.VISIBLE);
					}
					break;
				}
			}

			// 比赛结果 1:胜利 2:失败 3:平局
			int result = jsonObject.optInt("result");
			// A draw reuses the success background; any other result leaves the text and
			// background unchanged.
			if (result == 1) {
				mTvResult.setText("胜利");
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.report_success, mIvResultBg, imageOptions);
			} else if (result == 2) {
				mTvResult.setText("失败");
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.report_failed, mIvResultBg, imageOptions);
			} else if (result == 3) {
				mTvResult.setText("平局");
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.report_success, mIvResultBg, imageOptions);
			}

			// endTime is in seconds, so 90 becomes 90000 ms; the month-day hour:minute pattern is
			// handed to TimeUtils.formatElapsed.
			long endTime = JsonUtil.getLong(jsonObject, "endTime") * 1000L;
			String elapsedText = TimeUtils.formatElapsed(endTime, new SimpleDateFormat("MM-dd HH:mm"));
			mTvTime.setText(elapsedText);
		}
	}
}
