/*
 * Shows the detail of one wiki prop or role, chosen by the id and type extras set in start.
 * initViews reads the extras, sets the title and stat report by type, makes the title bar
 * transparent, adds a RoleOverview to the scroll view and starts the load. The loaded JSON is
 * checked on the main thread and then bound into the overview; on failure an error toast is shown
 * and the content is hidden.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.info.ex.framework.JsonConverter;
import com.tencent.qt.sns.activity.info.ex.framework.ListLoader;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.downloader.Downloader;

import org.json.JSONObject;

public class MobileWikiItemDetailActivity extends CFTitleBarActivity {

	private ScrollView scrollView ;

	private RoleOverview roleOverview;

	private int itemType;

	private String itemId;

	public static void start(Context context,String itemId,int itemType) {
		Intent intent = new Intent(context,MobileWikiItemDetailActivity.class);
		intent.putExtra("id", itemId);
		intent.putExtra("type", itemType);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_wiki_detail_role;
	}

	@Override
	protected void initData() {
		super.initData();
		// initViews adds the overview into this scroll view, so it must be found here first.
		scrollView = (ScrollView)findViewById(R.id.scrollview);
	}

	@Override
	protected int getTitleBarMode() {
		return 1;
	}

	@Override
	protected void initViews() {
		super.initViews();

		TitleBarUtil.applyDefaultTheme(titleBar);
		itemId = getIntent().getStringExtra("id");
		// A missing type falls back to the prop type; any value other than the prop value is
		// titled and reported as a role.
		itemType = getIntent().getIntExtra("type", wealth_type.PROPS_TYPE.getValue());

		if (itemType == wealth_type.PROPS_TYPE.getValue()) {
			setTitle("道具详情");
			StatUtil.report("火线百科_道具详情页");
		} else {
			setTitle("角色详情");
			StatUtil.report("火线百科_角色详情页");
		}
		if (titleBar.getBackgroundDrawable() != null) {
			// mutate keeps the alpha change on this drawable only, so other users of the same
			// resource are not affected.
			titleBar.getBackgroundDrawable().mutate().setAlpha(0);
		} else {
			refreshTitleBar();
		}

		roleOverview = new RoleOverview(this);
		scrollView.addView(roleOverview);

		loadDetail();
	}

	private void loadDetail() {
		// Without an id no request is made, so the screen stays empty and no loading indicator
		// appears.
		if(TextUtils.isEmpty(itemId)) return;

		showLoading();
		ListLoader listLoader = new ListLoader(UrlUtils.resolveUrl(WikiHelper.propUrl + itemId));
		listLoader.load(true, new ListLoader.ResultListener() {
			@Override
			public void onResult(final Downloader.ResultCode code, final JSONObject jsonObject) {
				// Result handling is posted to the main thread because it hides the loader and
				// updates views.
				MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						hideLoading();

						// Cached and network results are both accepted; any other result code
						// shows the error.
						if(code == Downloader.ResultCode.FROM_LOCAL ||
								code == Downloader.ResultCode.SUCCESS) {

							scrollView.setVisibility(View.VISIBLE);

							try {
								// A non-zero "code" in the body counts as failure; a missing key
								// throws, and the catch below shows the same error.
								if (jsonObject.getInt("code") != 0) {
									showLoadError();
									return;
								}
								GoodsInfo goodsInfo= new GoodsInfo();
								goodsInfo.setData(JsonConverter.convert(jsonObject), itemType);
								roleOverview.bindData(goodsInfo);

							} catch (Exception e) {
								e.printStackTrace();
								showLoadError();
							}
						} else {
							showLoadError();
						}
					}
				});
			}
		});
	}

	private void showLoadError() {
		showToast("获取数据异常，请稍后再试");
		// INVISIBLE hides the content but keeps the scroll view's space in the layout.
		scrollView.setVisibility(View.INVISIBLE);
	}

}
