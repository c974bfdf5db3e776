/*
 * Loads the lottery rank list page by page over HTTP and keeps the merged result in memory.
 * requestPage builds the query and downloads it. When the download finishes, parseRankItems reads
 * the JSON and appendItems merges the entries into rankItems, pulling out the current user's
 * entry. The listener is then called on the main thread, after loadUserInfo has filled in avatars
 * if any uuids were returned. Paging state (page, hasNextPage, lastStatus) is shared between
 * requests, so a load-more call depends on an earlier first-page call.
 */
package com.tencent.qt.sns.lottery.rank;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.db.user.UserInfoQuery;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.downloader.Downloader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 富豪榜排名数据加载类
 */
public class RankDataLoader {

	/**
	 * Merged rank rows across loaded pages; stays null until a page with at least one entry
	 * arrives, which getResult and canLoadMore treat as nothing loaded yet.
	 */
	private ArrayList<RankEntry> rankItems = null;

	/**
	 * Uuids already in rankItems, so an entry repeated on a later page is added only once; cleared
	 * together with rankItems on refresh.
	 */
	private HashSet<String> uuidSet = new HashSet<String>();

	private boolean lastStatus = false;

	private boolean hasNextPage = false;

	private RankEntry myItem = null;

	/**
	 * Last page number requested; reset to 1 on refresh and incremented before each load-more, so
	 * the second load-more in a row asks for page 3.
	 */
	private int page = 1;


	/**
	 * Returns a snapshot: the list is copied so later appends don't change what a caller holds,
	 * though the entry objects themselves are shared.
	 */
	public RankResult getResult(){
		RankResult rt = null;
		if(rankItems != null)
			rt = new RankResult();
		else
			return null;

		rt.items = new ArrayList<RankEntry>(rankItems);
		rt.myItem = myItem;
		rt.success = lastStatus;

		return rt;
	}

	public boolean canLoadMore(){
		if(rankItems != null && hasNextPage)
			return true;

		return false;
	}

	/**
	 * Merges one parsed page. An empty or null page changes nothing, even on a refresh. When
	 * rankItems is empty, the first entry is taken as the current user's own row: it becomes
	 * myItem and is left out of the list. Any entry whose uuid matches the account also becomes
	 * myItem but is still listed. Entries with no uuid, a uuid already seen, or a rank of 0 or
	 * below are skipped.
	 */
	private void appendItems(List<RankEntry> items, boolean isClear){
		if(items == null || items.size() == 0) return;

		if(rankItems == null){
			rankItems = new ArrayList<RankEntry>(items.size());
		} else {
			if(isClear){
				rankItems.clear();
				uuidSet.clear();
			}

			rankItems.ensureCapacity(rankItems.size() + items.size());
		}

		String myUuid = CfAccountHelper.getInstance().getCfAccountUuid();
		for(int i = 0; i < items.size(); i++) {
			RankEntry en = items.get(i);
			if(myUuid.equals(en.uuid) || (i == 0 && rankItems.size() == 0)) {
				myItem = en;
				// myItem's uuid is replaced with the account uuid, so in the first-row case it
				// carries the current user's uuid whatever the server sent.
				myItem.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
				if(i == 0 && rankItems.size() == 0) {
					continue;
				}
			}

			if(StringUtils.isEmpty(en.uuid) || uuidSet.contains(en.uuid)) continue;
			if (en.rank > 0) {
				uuidSet.add(en.uuid);
				rankItems.add(en);
			}

		}
	}


	/**
	 * Builds the query from type, page, nickname, a fixed page size of 20 and the account uuid as
	 * session, then downloads it with cookies for qt.qq.com; the listener is called later on the
	 * main thread.
	 */
	public void requestPage(final boolean isLoadMore, int type, String nickName,
			final OnRankLoadedListener listener){
		StringBuffer sb = new StringBuffer();
		sb.append("/php_cgi/cf_news/php/lottery_rank.php?");
		sb.append("type=" + type);
		if(!isLoadMore){
			sb.append("&page=1");
			page = 1;
		} else {
			page++;
			sb.append("&page=" + page);
		}

		// An empty nickname is sent as a fixed placeholder and others are URL-encoded as UTF-8; if
		// encoding throws, the raw name is sent.
		try {
			if(StringUtils.isEmpty(nickName))
				nickName = "unknow";
			else
				nickName = URLEncoder.encode(nickName, "utf8");
		}catch (Exception e){
			TLog.printStackTrace(e);
		}

		sb.append("&nickname=" + nickName);
		sb.append("&pagenum=20");

		sb.append("&mysession=" + CfAccountHelper.getInstance().getCfAccountUuid());
		final Downloader downloader = Downloader.DownloaderFactory.create(UrlUtils.resolveUrl(sb.toString()), false);
		GuestHomeHelper.addCookies( downloader , "qt.qq.com");
		downloader.download(new Downloader.DownloadListener2<String>() {
			@Override
			public void onStart(String url) { }

			@Override
			public void onFinish(String url, Downloader.ResultCode code, String body) {
				final boolean fromCache = (Downloader.ResultCode.FROM_LOCAL == code);
				TLog.d("RankDataLoader", "onDownloadFinished:" + url);
				TLog.d("RankDataLoader", "onDownloadFinished code:" + code
						+ ";result:" + body);
				// Reset before parsing so that a failed or error response leaves canLoadMore
				// false.
				hasNextPage = false;
				final List<String> uuids = new ArrayList<String>();
				final List<RankEntry> entries = parseRankItems(body, uuids);
				// Refresh requests clear the previous list; load-more requests append to it.
				appendItems(entries, !isLoadMore);

				// The avatar lookup runs only when some entry had a uuid; otherwise the result
				// goes straight to the listener, with ok false when parsing failed.
				if(CollectionUtils.isEmpty(uuids)){
					MainThreadHandler.post(new Runnable() {
						@Override
						public void run() { listener.onResult(entries != null, fromCache, getResult()); }
					});
				} else {
					MainThreadHandler.post(new Runnable() {
						@Override
						public void run() { loadUserInfo(entries, uuids, fromCache, listener); }
					});
				}
			}
		});
	}
	/**
	 * Looks up users for the given uuids and copies the head URL and user id onto matching entries
	 * whose user has a non-empty head URL. These entries are the same objects appendItems stored,
	 * so getResult then returns them with their avatars.
	 */
	private void loadUserInfo(final List<RankEntry> entries, final List<String> uuids, final boolean cached, final OnRankLoadedListener listener){
		TLog.d("RankDataLoader", "loadUserInfoByUuids:" + uuids);
		UserInfoQuery userInfoQuery = new UserInfoQuery();
		userInfoQuery.queryUsers(uuids, new UserInfoQuery.UserQueryCallback() {
			@Override
			public void onResult(List<User> userList) {
				TLog.d("RankDataLoader", "loadUserInfoByUuids onCallback:" + userList);

				HashMap<String, User> userMap = new HashMap<>();
				for (User user : userList) {
					userMap.put(user.uuid, user);
				}
				for (RankEntry rankEntry : entries) {
					User user = userMap.get(rankEntry.uuid);
					if (user != null && !TextUtils.isEmpty(user.headUrl)) {
						rankEntry.headUrl = user.headUrl;
						rankEntry.userId = user.userId;
					}
				}

				MainThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						if(listener != null) {
							TLog.d("RankDataLoader", "loadUserInfoByUuids onResult");
							listener.onResult(entries != null, cached, getResult());
						}
					}
				});
			}
		});
	}


	/**
	 * Returns null for an empty body, a non-zero errno or any JSON error, which is swallowed. Also
	 * sets lastStatus from status and hasNextPage from next_flag, and adds each non-empty uuid to
	 * uuids.
	 */
	private List<RankEntry> parseRankItems(String result, List<String> uuids) {
		List<RankEntry> ret = null;
		try{
			if (!StringUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject j = new JSONObject(result);
					lastStatus = j.getBoolean("status");
					if (j.getInt("errno") == 0) {
						hasNextPage = j.getBoolean("next_flag");
						JSONArray jarray = j.getJSONArray("data");
						int size = jarray.length();
						List<RankEntry> parsed = new ArrayList<RankEntry>();

						if(uuids == null)
							uuids = new ArrayList<String>();

						for (int i = 0; i < size; i++) {
							JSONObject jo = jarray.getJSONObject(i);
							RankEntry entry = new RankEntry();
							entry.areaName = jo.optString("areaName");
							entry.lotteryCount = jo.optInt("lottery_num");
							entry.prizeName = jo.optString("name");
							entry.userName = jo.optString("nickname");
							entry.rank = jo.optInt("rank");
							entry.couponCount = jo.optInt("ticket_num");

							entry.awardPoints = jo.optInt("reward");
							entry.uuid = jo.optString("uuid");
							entry.areaName = jo.optString("area");
							entry.areaId = jo.optInt("area_id");

							// A non-empty deadline is appended to the prize name in full-width
							// parentheses, so name A with deadline B becomes A（B）.
							String voucherName = jo.optString("deadline");
							if(!TextUtils.isEmpty(voucherName)){
								entry.prizeName +=  "（" + voucherName +"）";
							}

							if(!TextUtils.isEmpty(entry.uuid)){
								uuids.add(entry.uuid);
							}

							parsed.add(entry);
						}
						ret = parsed;
					}
				}
			}
		}catch(Exception ex){ }

		return ret;
	}

	public interface OnRankLoadedListener {
		void onResult(boolean ok, boolean cached, RankResult result);
	}
}
