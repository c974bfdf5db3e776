/*
 * Saves a scene's raw response body under the key returned by getUrl2, together with a gzip flag,
 * and reads it back later. Live responses pass through onRequestSuccess, which writes them to
 * SceneCacheStorage unless they match the stored bytes. Cached bytes enter through onResponse,
 * which sets the cache tag so the same handler parses them without writing them back. Subclasses
 * supply only the key and the parsing done by the parent class.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.model.SceneCache;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;
import com.tencent.gamehelper.netscene.base.ResponseListener;
import com.tencent.gamehelper.storage.SceneCacheStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 封装网络请求结果的缓存策略。
 */
@Deprecated
public abstract class CachedScene extends DeprecatedNetScene implements ResponseListener {
    /**
     * 返回缓存使用的key
     * @return key
     */
    @Override
    public abstract String getUrl2();

    @Override
    public void saveDataToCache(byte[] data, int header) {
        // The subclass supplies the key. An empty or null key means the scene has no cache, so
        // nothing is written.
        String url = getUrl2();
        if (!TextUtils.isEmpty(url)) {
            saveCache(url, data, header);
        }
    }

    @Override
    public byte[] getDataFromCache() {
        // Each call runs a new storage query; no copy is kept in memory.
        SceneCache sceneCache = queryCache();
        return sceneCache != null ? sceneCache.f_sceneCache : null;
    }

    @Override
    public int getCmd3() {
        SceneCache sceneCache = queryCache();
        // Returns the stored gzip flag (1 or 0, as written by onRequestSuccess). It returns 0 when
        // no row exists, so a missing cache reads as uncompressed.
        return sceneCache != null ? sceneCache.f_zipBody : 0;
    }

    /**
     * 从缓存中查询数据
     * @return 缓存
     */
    private SceneCache queryCache() {
        if (TextUtils.isEmpty(getUrl2())) { // a scene without a cache key has no cache (as saveDataToCache)
            return null;
        }
        List<SceneCache> sceneCacheList = SceneCacheStorage.getInstance().getSelectItemList(
                "f_key = ?", new String[]{getUrl2()});
        // Only the first matching row is used. A null or empty result means there is no cache.
        if (sceneCacheList != null && sceneCacheList.size() != 0) {
            return sceneCacheList.get(0);
        }
        return null;
    }

    /**
     * 保存缓存
     * @param key 缓存的key
     * @param body 缓存的body
     * @param zipBody body是否是压缩数据
     */
    private void saveCache(String key, byte[] body, int zipBody) {
        SceneCache cache = new SceneCache();
        cache.f_key = key;
        cache.f_sceneCache = body;
        cache.f_zipBody = zipBody;
        SceneCacheStorage.getInstance().addOrUpdate(cache);
    }

    @Override
    public void onResponse(int code, Map<String, String> headers, byte[] body) {
        // The tag is set around the call so onRequestSuccess parses the cached body but skips the
        // write-back. It is cleared afterwards so the next network response is saved again.
        setCacheTag(true);
        onRequestSuccess(body.length, headers, body);
        setCacheTag(false);
    }

    @Override
    public ProtocolResponse onRequestSuccess(long statusCode, Map<String, String> headers, byte[] body) {
        ProtocolResponse response = super.onRequestSuccess(statusCode, headers, body);
        if (!getCacheTag()) {
            // An unchanged response is not written again: if the stored bytes equal the new body
            // byte for byte, only the read happens.
            if (getDataFromCache() != null && Arrays.equals(getDataFromCache(), body)) {
                return response;
            }
            boolean isGzip = false;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Header names and values are compared without regard to case, so "gh-gzip:
                    // TRUE" also marks the body as compressed. The flag is stored as 1 and later
                    // returned by getCmd3.
                    if ("GH-gzip".equalsIgnoreCase(entry.getKey()) && "true".equalsIgnoreCase(entry.getValue())) {
                        isGzip = true;
                        break;
                    }
                }
            }
            saveDataToCache(body, isGzip ? 1 : 0);
        }
        return response;
    }
}
