/*
 * Feeds a ListView with comments in an optional hot section and a newest section, and lets the
 * user like a comment. Each section that has comments starts with a header row. getCount, getItem
 * and getItemViewType share one position scheme over the two lists, and getView picks the row
 * layout from the type. A tap on the like area updates the row at once and sends a CommentUpScene.
 * The reply goes through praiseCallback, which keeps or reverts that change. The fields targetId,
 * comment and goodView carry the like in progress from the tap to the callback.
 */
package com.tencent.gamehelper.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.callback.ResultCallback;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.netscene.CommentUpScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.ui.information.CommentDbHelper;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.util.TextParser;

import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {

	public interface CommentCallback {

	}

	/**
	 * Written by getItemViewType and read by the newest-header branch of getView. getView calls
	 * getItemViewType first, so the value matches the current hot list.
	 */
	private boolean hasHotComments = false;
	private Context context;
	private Activity activity;
	private List<Comment> comments;
	private List<Comment> hotComments;

	private CommentDbHelper infoCommentManager;

	/**
	 * targetId, comment and goodView together describe one like request and are read only by
	 * praiseCallback.
	 */
	private String targetId;
	private Comment comment;
	private int scene;
	private int sourceType;
	private View goodView;

	/**
	 * The comment list is kept by reference, so changes to it appear after notifyDataSetChanged.
	 * Hot comments start empty until setHotComments is called.
	 */
	public CommentListAdapter(Context context, List<Comment> list, int scene, int sourceType, CommentCallback callback, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.comments = list;
		this.scene = scene;
		this.sourceType = sourceType;
		hotComments = new ArrayList<Comment>();
		infoCommentManager = CommentDbHelper.getInstance();
	}


	@Override
	public int getCount() {
		// Each non-empty list adds one header row. Example: 2 hot and 3 newest comments give (3 +
		// 1) + (2 + 1) = 7 rows. Two empty lists give 0.
		int count = 0;

		if (comments.size() != 0) {
			count = comments.size() + 1;
		}

		if (hotComments.size() != 0) {
			count += hotComments.size() + 1;
		}

		LogUtil2.log(String.valueOf(this.getClass()), "total count " + count);
		return count;
	}


	@Override
	public Object getItem(int position) {
		// Maps a row to its comment, or null for header rows. With 2 hot comments, rows 1 and 2
		// are the hot comments and row 3 is the newest header. Row 4 maps to comments.get(4 - 2 -
		// 2), which is comments.get(0).
		int hotSize = hotComments.size();
		int commentSize = comments.size();
		if (hotSize > 0 && position > 0) {
			if (position <= hotSize) {
				return hotComments.get(position - 1);
			} else if (position > hotSize && commentSize > 0) {
				return comments.get(position - hotSize - 2);
			}
		} else if (hotSize == 0 && commentSize > 0 && position > 0) {
			return comments.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the hot header at row 0. Type 2 is the newest header, at row hotSize + 1, or
		// at row 0 when there are no hot comments. Type 0 is a comment row.
		int type = 0;
		if (hotComments.size() > 0) {
			hasHotComments = true;
			if (position == 0) {
				type = 1;
			} else if (position == hotComments.size() + 1) {
				type = 2;
			}
		} else {
			hasHotComments = false;
			if (comments.size() > 0 && position == 0) {
				type = 2;
			} else if (comments.size() <= 0) {
				type = -1;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}


	private CommentViewHolder createViewHolder(View convertView) {
		CommentViewHolder viewHolder = new CommentViewHolder();
		viewHolder.avatarView = convertView.findViewById(R.id.common_avatar_view);
		viewHolder.nickNameView = convertView.findViewById(R.id.common_nickname_view);
		viewHolder.contentView = convertView.findViewById(R.id.tgt_comment_tv_comment);
		viewHolder.goodAmountView = convertView.findViewById(R.id.tgt_comment_tv_good_amount);
		viewHolder.goodIconView = convertView.findViewById(R.id.tgt_comment_iv_good);
		viewHolder.praiseLayout = convertView.findViewById(R.id.tgt_layout_praise);
		viewHolder.timeView = convertView.findViewById(R.id.tgt_comment_time);
		viewHolder.reviewedContentView = convertView.findViewById(R.id.tv_reviewed_content);
		viewHolder.reviewedLayout = convertView.findViewById(R.id.tv_reviewed_layout);
		viewHolder.reviewedNameView = convertView.findViewById(R.id.tv_reviewed_name);
		convertView.setTag(viewHolder);
		return viewHolder;
	}

	@SuppressLint({ "SimpleDateFormat", "InflateParams", "CutPasteId" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0: {
			CommentViewHolder viewHolder = null;
			// Only a RelativeLayout is reused as a recycled comment row; any other view is
			// replaced by a fresh item_comment. A reused row without a holder tag gets a holder
			// built.
			if (convertView == null || !(convertView instanceof RelativeLayout)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
				viewHolder = createViewHolder(convertView);
			} else {
				viewHolder = (CommentViewHolder)convertView.getTag();
			}

			if(viewHolder == null) 
				viewHolder = createViewHolder(convertView);


			Comment comment = (Comment) getItem(position );

			String commentTime = TimeUtils.formatRecent(comment.f_commentTime, new SimpleDateFormat("yyyy-MM-dd"));

			viewHolder.timeView.setText(commentTime);
			viewHolder.contentView.setText(comment.f_content);

			// The quote block shows only when both the reviewed name and the reviewed content are
			// set. Otherwise it is hidden, so a recycled row does not keep an old quote.
			if (!TextUtils.isEmpty(comment.f_reviewedContent) && !TextUtils.isEmpty(comment.f_reviewedName)) {

				viewHolder.reviewedLayout.setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(comment.f_reviewedName) || TextUtils.isEmpty(comment.f_reviewedContent)) {

				} else {
					View.OnClickListener clickListener = reviewedClickListener;
					// With a positive reviewed id, tapping the name opens that user's profile
					// through praiseClickListener. Otherwise reviewedClickListener shows a toast.
					if (comment.f_reviewedId > 0) {
						clickListener = praiseClickListener;
					}
					viewHolder.reviewedNameView.setText("\" " + comment.f_reviewedName + "：");
					viewHolder.reviewedNameView.setTag(R.id.comment_role_id, comment);
					viewHolder.reviewedNameView.setOnClickListener(clickListener);
					TextParser parser = new TextParser();
					int size = (int) DensityUtil.dpToPx(context, 13);
					parser.append("\" ", size, Color.parseColor("#a9a9a9"), null);
					// The name is drawn in a fully transparent color, so it keeps its width in the
					// quote while only the grey quote marks and content are visible in this view.
					parser.append((comment.f_reviewedName + "："), size, Color.parseColor("#00000000"), null);
					parser.append((comment.f_reviewedContent + "\""), size, Color.parseColor("#a9a9a9"), null);
					parser.parse(viewHolder.reviewedContentView);
				}
			} else {
				viewHolder.reviewedLayout.setVisibility(View.GONE);
			}

			CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(comment);

			viewHolder.nickNameView.bind(activity, commonHeaderItem);
			viewHolder.avatarView.bind(activity, commonHeaderItem);
			viewHolder.goodAmountView.setText(comment.f_goodAmount + "");
			// A liked comment shows at least 1, even when the stored count is 0.
			if (comment.f_isGood) {
				viewHolder.goodIconView.setBackgroundResource(R.drawable.comment_good_check);
				if (comment.f_goodAmount == 0) {
					viewHolder.goodAmountView.setText("1");
				}
			} else {
				viewHolder.goodIconView.setBackgroundResource(R.drawable.comment_good_normal);
			}

			// praiseClickListener reads the comment and the layout to update from these two tags.
			viewHolder.praiseLayout.setTag(R.id.information_comment_bean, comment);
			viewHolder.praiseLayout.setTag(R.id.information_comment_view_good, viewHolder.praiseLayout);
			viewHolder.praiseLayout.setOnClickListener(praiseClickListener);


			// && binds tighter than ||, so the divider is hidden on the row whose position equals
			// the hot count. Example: with 2 hot comments, that is row 2, the last hot comment
			// just above the newest header.
			if (hotComments.size() > 0 && position == 0 || position == hotComments.size()) {
				convertView.findViewById(R.id.tgt_comment_item_bottom_divider).setVisibility(View.INVISIBLE);
			} else {
				convertView.findViewById(R.id.tgt_comment_item_bottom_divider).setVisibility(View.VISIBLE);
			}

			convertView.setTag(R.id.tgt_comment_tv_layout, comment);
			break;
		}
		case 1: {
			// Header rows are inflated fresh on every call and have their click listener cleared.
			convertView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
			TextView titleView = convertView.findViewById(R.id.comment_title);
			titleView.setText(context.getString(R.string.comment_hot));
			titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.hot_comment_logo), null, null, null);
			convertView.setOnClickListener(null);
			break;
		}
		case 2: {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
			TextView titleView = convertView.findViewById(R.id.comment_title);
			titleView.setText(context.getString(R.string.comment_newest));
			titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.new_comment_logo), null, null, null);
			// The top divider separates the newest header from the hot section above it. It is
			// hidden when this header is the first row.
			if (hasHotComments) {
				convertView.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.top_divider).setVisibility(View.GONE);
			}

			convertView.setOnClickListener(null);
			break;
		}
		case 3: {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
			TextView titleView = convertView.findViewById(R.id.comment_title);
			titleView.setText(context.getString(R.string.comment_hot));
			titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mine_comment_logo), null, null, null);
			convertView.setOnClickListener(null);
			break;
		}
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches a comment row's child views and is stored as the row's plain tag.
	 */
	static class CommentViewHolder {
		ComAvatarViewGroup avatarView;
		ComNickNameGroup nickNameView;

		TextView reviewedNameView;
		TextView reviewedContentView;
		View reviewedLayout;

		TextView contentView;
		TextView goodAmountView;
		ImageView goodIconView;
		LinearLayout praiseLayout;
		TextView timeView;
	}

	/**
	 * Handles taps on reviewed names whose reviewed id is not positive. The toast says that user
	 * has not bound a role, so no details can be shown.
	 */
	private View.OnClickListener reviewedClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.avatar || id == R.id.tv_reviewed_content || id == R.id.nickname || id == R.id.tv_reviewed_name) {
				TGTToast.showToast("Ta还没绑定角色，看不了详情哈", 0);
			}
		}

	};
	/**
	 * Handles a tap on the like area and taps on reviewed names that carry a comment_role_id tag.
	 */
	private View.OnClickListener praiseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tgt_layout_praise) {
				Comment comment = (Comment) v.getTag(R.id.information_comment_bean);
				// An already liked comment is ignored, so a second tap sends nothing.
				if (!comment.f_isGood) {
					String targetId = comment.f_targetId;
					String commentId = comment.f_commentId;
					// These fields hold the tap being handled. Each request's callback restores its
					// own values into them before praiseCallback runs.
					CommentListAdapter.this.targetId = targetId;
					CommentListAdapter.this.comment = comment;
					CommentListAdapter.this.comment.f_isGood = true;
					CommentListAdapter.this.goodView = (View) v.getTag(R.id.information_comment_view_good);
					final Comment tappedComment = comment;
					final String tappedTargetId = targetId;
					final View tappedView = CommentListAdapter.this.goodView;
					// The wrapper locks praiseCallback, the same lock its synchronized methods
					// use. Restoring this tap's fields and running the shared handler therefore
					// cannot interleave with another reply.
					ResultCallback<JSONObject> callback = new ResultCallback<JSONObject>() {
						@Override
						public void onSuccess(int type, JSONObject response, Object extra) {
							synchronized (praiseCallback) {
								restoreTap();
								praiseCallback.onSuccess(type, response, extra);
							}
						}

						@Override
						public void onFailure(int type, int errorCode, String errorManager) {
							synchronized (praiseCallback) {
								restoreTap();
								praiseCallback.onFailure(type, errorCode, errorManager);
							}
						}

						private void restoreTap() {
							CommentListAdapter.this.targetId = tappedTargetId;
							CommentListAdapter.this.comment = tappedComment;
							CommentListAdapter.this.goodView = tappedView;
						}
					};
					// The row changes before the request returns, and praiseCallback.onFailure
					// undoes it. A count that is not a number is shown as 1.
					CommentListAdapter.this.goodView.findViewById(R.id.tgt_comment_iv_good).setBackgroundResource(R.drawable.comment_good_check);
					TextView goodAmountView = CommentListAdapter.this.goodView.findViewById(R.id.tgt_comment_tv_good_amount);
					try {
						goodAmountView.setText(Integer.valueOf(goodAmountView.getText().toString()) + 1 + "");
					} catch (NumberFormatException e) {
						goodAmountView.setText("1");
						e.printStackTrace();
					}
					CommentUpScene commentUpScene = new CommentUpScene(100, callback, targetId, commentId, 0);
					SceneCenter.getInstance().sendWithCookie(commentUpScene);
					EventReporter.reportInfoView("22615", -1, null);
				}
			} else if (id == R.id.avatar || id == R.id.tv_reviewed_content
					|| id == R.id.nickname || id == R.id.tv_reviewed_name) {
				// Opens the profile only when the view carries a comment and the adapter has an
				// activity.
				if (v.getTag(R.id.comment_role_id) != null && activity != null) {
					CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem((Comment) v.getTag(R.id.comment_role_id));
					ComAvatarViewGroup.openProfile(activity, commonHeaderItem);
				}
			}
		}
	};

	private ResultCallback<JSONObject> praiseCallback = new ResultCallback<JSONObject>() {

		@Override
		public synchronized void onSuccess(int type, JSONObject response, Object extra) {
			comment.f_isGood = true;
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				String commentId = data.optString("commentid");
				String openid = GlobalPrefs.getInstance().getString("account_name");
				// Records locally that the current account liked this comment.
				infoCommentManager.saveComment(targetId, commentId, true, openid);
				int goodAmount = data.optInt("up");
				// A zero or absent "up" count is stored as 1, since the comment is now liked.
				if (goodAmount != 0) {
					comment.f_goodAmount = goodAmount;
				} else {
					comment.f_goodAmount = 1;
				}
			}
			// Storage is updated even when the reply has no data object, keeping f_isGood true.
			InfoCommentStorage.getInstance().update(comment);
			EventReporter.reportCommentEvent(targetId, comment.f_commentId, scene + 34, sourceType);
		}

		@Override
		public synchronized void onFailure(int type, int errorCode, String errorManager) {
			comment.f_isGood = false;
			// The row view may have been recycled for another comment. If it still shows this
			// comment, it is reverted in place; for example, a shown "5" goes back to "4".
			// Otherwise the list is redrawn from the reverted model.
			if (goodView.getTag(R.id.information_comment_bean) == comment) {
				goodView.findViewById(R.id.tgt_comment_iv_good).setBackgroundResource(R.drawable.comment_good_normal);
				TextView goodAmountView = goodView.findViewById(R.id.tgt_comment_tv_good_amount);
				try {
					goodAmountView.setText(Integer.valueOf(goodAmountView.getText().toString()) - 1 + "");
				} catch (NumberFormatException e) {
					goodAmountView.setText("1");
					e.printStackTrace();
				}
			} else {
				notifyDataSetChanged();
			}
			// Error code 12 gets a toast asking the user not to like so often and is not reported.
			// Any other code gets a general failure toast and an event report.
			switch (errorCode) {
			case 12:
				TGTToast.showToast(GameConfig.getInstance().getContext(), "不能频繁点赞哦，休息一下吧", 0);
				break;
			default:
				TGTToast.showToast(GameConfig.getInstance().getContext(), "点赞失败了，请稍后再试吧", 0);
				EventReporter.reportCommentResult(targetId, comment.f_commentId, errorCode, errorManager, scene + 35, sourceType);
				break;
			}
		}
	};


	/**
	 * Replaces the hot list reference and redraws the list.
	 */
	public void setHotComments(List<Comment> hotComments) {
		this.hotComments = hotComments;
		notifyDataSetChanged();
	}

	/**
	 * Clears the current hot list in place, which is the caller's list if one was set, and does
	 * not redraw. Call notifyDataSetChanged afterwards.
	 */
	public void clearHotComments() {
		hotComments.clear();
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
