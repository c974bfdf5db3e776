/*
 * Fetches circle details over the network and keeps the latest JSON for each circle in a local
 * table. loadDetail sends a CircleDetailScene asynchronously; on success it stores the "data"
 * object and posts it to the listener through ThreadPool. getCachedDetail reads the stored copy
 * back without any network call. setListener has to be called before a successful load reaches the
 * listener.
 */
package com.tencent.gamehelper.ui.circle;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.database.EntityDao;
import com.tencent.gamehelper.netscene.CircleDetailScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailSceneHelper {
	private EntityDao<CircleDetailCache> cache = null;
	private OnDetailLoadedListener listener;

	public CircleDetailSceneHelper() {
		cache = new EntityDao<>(GameConfig.getInstance().getContext(), CircleDetailCache.class);
	}

	public void loadDetail(final long circleId, final long gameId) {
		final CircleDetailScene circleDetailScene = new CircleDetailScene(gameId, circleId);
		circleDetailScene.setCallback(new NetEndCallback() {

			@Override
			public void onNetEnd(int errCode, int errType, String errMsg, final JSONObject data, Object param) {
				// Only a response whose error code and error type are both 0 is used; failures,
				// and responses without a "data" object, produce no cache write and no callback.
				if (errCode == 0 && errType == 0) {
					final JSONObject object = data.optJSONObject("data");
					if (object != null) {
						// The cache write happens on the callback's own thread, before the
						// listener task is posted.
						cacheDetail(circleId, gameId, object);
						ThreadPool.post(new Runnable() {
							@Override
							public void run() {
								listener.onDetailLoaded(object);
							}
						});
					}
				}
			}
		});
		SceneCenter.getInstance().sendAsync(circleDetailScene);
	}

	/**
	 * Stores the object's JSON text with circleId as primary key, so the table holds one row per
	 * circle.
	 */
	private void cacheDetail(long circleId, long gameId, JSONObject data) {
		if (data != null) {
			CircleDetailCache circleDetailCache = new CircleDetailCache();
			circleDetailCache.circleId = circleId;
			circleDetailCache.gameId = gameId;
			circleDetailCache.jsonData = data.toString();
			cache.update(circleDetailCache);
		}
	}

	public JSONObject getCachedDetail(long circleId) {
		// Lookup uses only circleId, so the gameId stored with the row is not checked.
		CircleDetailCache detailCache = cache.findById(Long.valueOf(circleId));
		if (detailCache != null) {
			try {
				return new JSONObject(detailCache.jsonData);
			} catch (JSONException e) {
				TLog.e("CircleDetailSceneHelper", e.getMessage(), e);
			}
		}
		return null;
	}

	public void setListener(OnDetailLoadedListener listener) {
		this.listener = listener;
	}

	interface OnDetailLoadedListener {

		void onDetailLoaded(JSONObject detail);

	}

	/**
	 * Table row: circleId is the primary key and jsonData holds the detail object serialized with
	 * toString.
	 */
	@Table(version = 1)
	public static class CircleDetailCache {

		@PrimaryKey(strategy = 1)
		public long circleId;

		@Column
		public long gameId;

		@Column
		public String jsonData;
	}

}
