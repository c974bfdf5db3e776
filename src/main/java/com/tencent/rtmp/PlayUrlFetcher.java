/*
 * A background thread that requests pull addresses for one stream and hands a single URL to the
 * player's listener. Each attempt POSTs the biz id, stream id, secret and time as JSON, then
 * copies the response's code and message onto the player. It splits the rtmp_url entries that
 * match this stream into accelerated and plain lists. Based on the player's channel type, it posts
 * one notifier to player.mHandler with the chosen list and ends; if the list it needs is empty, it
 * retries. After five attempts it reports the error and posts FailedUrlNotifier. The listener is
 * therefore always called through mHandler, never on this thread.
 */
package com.tencent.rtmp;

import com.tencent.liteav.data_report.TXDRApi;
import com.tencent.liteav.data_report.TXDRDef;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取加速拉流URL线程
 */
final class PlayUrlFetcher extends Thread
{
    // 所属播放器
    final TXLivePlayer player;
    // 业务ID
    final int bizId;
    // 流ID
    final String streamId;
    // 签名
    final String txSecret;
    // 时间戳
    final String txTime;
    // 拉流地址回调
    final TXLivePlayer.a_2 listener;

    PlayUrlFetcher(TXLivePlayer player, int bizId, String streamId, String txSecret, String txTime, TXLivePlayer.a_2 listener)
    {
        // 所属播放器
        this.player = player;
        // 业务ID
        this.bizId = bizId;
        // 流ID
        this.streamId = streamId;
        // 签名
        this.txSecret = txSecret;
        // 时间戳
        this.txTime = txTime;
        // 拉流地址回调
        this.listener = listener;
    }


    public final void run()
    {
        // ErrorCode and ErrorMessage carry over between attempts, so the final report holds the
        // last values seen. If no response was ever parsed, it reports -1 and "".
        int ErrorCode = -1;
        String ErrorMessage = "";

        // Each attempt that does not return reaches the decrement, whether it fails or finds no
        // URL, so there are at most five attempts.
        int retryCount = 5;

        while (retryCount > 0)
        {
            //最多请求5次, 获取到地址则回调并结束线程
            //服务器返回的地址都不可用时休眠1秒后重新拉取URL
            //请求异常时不休眠, 直接重新拉取URL
            HttpsURLConnection conn = null;
            try
            {
                // 拼接请求JSON消息
                JSONObject reqObject = new JSONObject();
                // 业务ID
                reqObject.put("bizid", bizId);
                reqObject.put("stream_id", streamId);
                reqObject.put("txSecret", txSecret);
                reqObject.put("txTime", txTime);
                reqObject.put("type", 1);

                // 请求字符
                String req = reqObject.toString();

                // 请求URL
                URL url = new URL("https://livepull.myqcloud.com/getpulladdr");
                conn = (HttpsURLConnection) url.openConnection();

                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // The connect and read steps are each capped at 5 seconds per attempt.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setRequestProperty("Content-Type", "text/plain;");
                byte[] reqBytes = req.getBytes("UTF-8");
                // The length is the count of UTF-8 bytes, since those bytes are what gets written,
                // not the string's characters.
                conn.setRequestProperty("Content-Length", String.valueOf(reqBytes.length));

                TXLog.d("TXLivePlayer", "getAccelerateStreamPlayUrlEx: sendHttpRequest[ " + req + "] retryIndex = " + retryCount);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(reqBytes);
                out.close();

                // 获取请求结果
                BufferedReader ins = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                String strResponse = "";
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before parsing.
                while ((line = ins.readLine()) != null)
                {
                    strResponse += line;
                }
                ins.close();
                TXLog.d("TXLivePlayer", "getAccelerateStreamPlayUrlEx: receive response, strResponse = " + strResponse);

                // 判断请求是否成功
                JSONObject jsonResponse = (JSONObject) new JSONTokener(strResponse).nextValue();
                // A missing "code" leaves ErrorCode at its earlier value, which is -1 on the first
                // attempt.
                if (jsonResponse.has("code"))
                {
                    ErrorCode = jsonResponse.getInt("code");
                }
                // 失败
                if (ErrorCode != 0)
                {
                    if (jsonResponse.has("message"))
                    {
                        ErrorMessage = jsonResponse.getString("message");
                    }
                    TXLog.e("TXLivePlayer", "getAccelerateStreamPlayUrlEx: errorCode = " + ErrorCode + " errorMessage = " + ErrorMessage);
                }
                player.mLinkMicErrCode = ErrorCode;
                player.mLinkMicErrInfo = ErrorMessage;

                // getJSONArray throws when "pull_addr" is absent, which ends the attempt through
                // the catch. An empty array only logs, leaves both lists empty and leads to the
                // pause.
                JSONArray pull_addrs = jsonResponse.getJSONArray("pull_addr");
                if (pull_addrs == null || pull_addrs.length() == 0)
                {
                    TXLog.e("TXLivePlayer", "getAccelerateStreamPlayUrlEx: no pull_addr");
                }

                Vector<String> AccelUrls = new Vector<String>();
                Vector<String> RtmpUrls = new Vector<String>();
                for (int i = 0; i < pull_addrs.length(); i++)
                {
                    JSONObject pull_addr = (JSONObject) pull_addrs.get(i);
                    if (pull_addr != null)
                    {
                        String rtmpUrl = pull_addr.getString("rtmp_url");
                        // 是否为加速链路
                        boolean bAccelerate = pull_addr.getInt("proto") == 1;
                        // 获取streamid
                        String streamidEx = player.getStreamIDByStreamUrl(rtmpUrl);

                        // Keeps an entry only if the stream id parsed from its URL equals
                        // streamId, ignoring case. For example, "ABC" matches streamId "abc".
                        // proto 1 counts as accelerated, and any other value as plain.
                        if (streamidEx != null && streamidEx.equalsIgnoreCase(streamId))
                        {
                            if (bAccelerate)
                            {
                                // 收集加速链路地址
                                AccelUrls.add(rtmpUrl);
                            } else
                            {
                                // 收集普通链路地址
                                RtmpUrls.add(rtmpUrl);
                            }
                        }
                    }
                }

                // Type 1 uses only plain URLs and type 2 only accelerated ones. Any other type, or
                // a null config, tries accelerated first, then plain. For example, type 1 with
                // only accelerated URLs available retries until all five attempts fail.
                if (player.mConfig != null && player.mConfig.mRtmpChannelType == 1)
                {
                    // 回调通知普通链路地址
                    if (RtmpUrls.size() > 0)
                    {
                        // Only the first URL of the list reaches the listener. Returning ends the
                        // thread, and the finally block still disconnects.
                        player.mHandler.post(new RtmpUrlNotifier(this, RtmpUrls));
                        return;
                    }
                } else if (player.mConfig != null && player.mConfig.mRtmpChannelType == 2)
                {
                    // 回调通知加速链路地址
                    if (AccelUrls.size() > 0)
                    {
                        player.mHandler.post(new AccelUrlNotifier(this, AccelUrls));
                        return;
                    }
                } else
                {
                    // 其他类型优先使用加速链路
                    if (AccelUrls.size() > 0)
                    {
                        // 回调通知加速链路地址
                        player.mHandler.post(new AccelUrlFallbackNotifier(this, AccelUrls));
                        return;
                    } else if (RtmpUrls.size() > 0)
                    {
                        // 回调通知普通链路地址
                        player.mHandler.post(new RtmpUrlFallbackNotifier(this, RtmpUrls));
                        return;
                    }
                }
                // 没有可用地址, 休眠一秒后重新请求
                sleep(1000);
            } catch (Exception e)
            {
                TXLog.e("TXLivePlayer", "getAccelerateStreamPlayUrlEx exception");
                e.printStackTrace();
            } finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            retryCount--;
        }

        // 上报拉流错误信息
        int[] sdkVer = TXRtmpApi.getSDKVersion();
        String version = null;
        if (sdkVer != null && sdkVer.length >= 4)
        {
            version = String.format("%d.%d.%d.%d", sdkVer[0], sdkVer[1], sdkVer[2], sdkVer[3]);
        } else
        {
            version = "";
        }
        // The report carries the last error code and message, with the stream id appended.
        TXDRApi.txReportDAU(player.mApplicationContext, TXDRDef.DR_DAU_EVENT_ID_LINK_MIC, ErrorCode, ErrorMessage + " streamID = " + streamId, TXDRDef.DR_SDK_ID_RTMPSDK, version);
        // 拉流地址请求失败
        player.mHandler.post(new FailedUrlNotifier(this));
    }
}
