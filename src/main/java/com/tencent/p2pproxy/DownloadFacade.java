/*
 * Wraps a natively implemented proxy library behind the DownloadFacadeApi interface and turns its
 * events into listener callbacks. The static initializer loads the library, reads its version and
 * may accept it on the version number alone. After that, the singleton returned by instance()
 * forwards most calls straight to native methods. pushCallerMessage posts events to the Handler
 * set by initHandler, so dispatchCallerMessage runs on that looper and routes play events to a
 * per-playId PlayListener or to the global one. Static getters expose player state from those
 * listeners, and getVkey, getVbkey and getVInfo turn JSON byte payloads into network requests.
 */
package com.tencent.p2pproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.DownloadFacadeApi;
import com.tencent.httpproxy.HostConfig;
import com.tencent.httpproxy.HttpProxyManager;
import com.tencent.httpproxy.ProxyConfigProvider;
import com.tencent.httpproxy.apiinner.AdvDownloadListener;
import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.httpproxy.request.CgiManager;
import com.tencent.httpproxy.request.EventManager;
import com.tencent.httpproxy.request.PlayerController;
import com.tencent.httpproxy.request.VinfoRequestParams;
import com.tencent.httpproxy.request.VkeyRequest;
import com.tencent.httpproxy.utils.LogUtil;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.ck.CKeyFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadFacade implements DownloadFacadeApi
{
    private static final String FILE_NAME = "DownloadFacade.java";

	/**
	 * Receives only the MSG_AllAdvDownloadFinish event; null means that event is dropped.
	 */
	private AdvDownloadListener mAdvDownloadListener = null;
	
	/**
	 * Global listener: the fallback for every play event whose playId has no entry in
	 * mPlayListenerMap, and the only source for the no-argument state getters.
	 */
	private PlayListener mPlayListener;
	/**
	 * Per-play listeners keyed by playId. This is a plain HashMap, so every access goes through
	 * the synchronized setPlayListener, removePlayListener and getPlaylistener methods.
	 */
	private Map<Integer, PlayListener> mPlayListenerMap = new HashMap<Integer, PlayListener>();

    /**
     * Lazily created by instance() under the class lock; the static initializer below is its first
     * caller.
     */
    private static DownloadFacade mInstance;
    /**
     * Ends up true if the loader reports success or if the loaded library's version number reaches
     * p2pVerMin; false if anything in the static block throws.
     */
    private static boolean isLoadP2PSucess = false;
    /**
     * Threshold compared with getVerNum's result, the last dot-separated field of the version
     * string.
     */
    private static int p2pVerMin = 255;
    private static boolean hasInstance = false;

	static {

        // Runs once, at class initialization. getVersion calls a native method, so if the library
        // is missing, the UnsatisfiedLinkError is caught below and the flag is left false.
        try {
	    	UpdateLibHelper.getInstance();
			isLoadP2PSucess = UpdateLibHelper.LoadLibrary_Ex("p2p", "libp2pproxy.so");
			String version = (DownloadFacade.instance()).getVersion();
			if (getVerNum(version) >= p2pVerMin) {
				isLoadP2PSucess = true;
			}

			UpdateLibHelper.getInstance();
			// Reports the version just read to the module-update helper, so this must come after
			// getVersion.
			UpdateLibHelper.checkModuleUpdate("p2p", version);
			LogUtil.printTag("DownloadFacade.java", 916, 4, "p2pDownloadFacade", "jdoe_test: p2pproxy load");

		} catch (Throwable e) { //in case of can not found so
			Log.d("jdoe_test", "p2pproxyEx load so failed");
			isLoadP2PSucess = false;
		}
    }

    public static boolean isLoadSucess() {
        return isLoadP2PSucess;
    }
    
    private DownloadFacade(){

    }
    
    /**
     * The static bridge methods below also call this, so they all share this single object and its
     * listeners.
     */
    public static synchronized DownloadFacade instance()
    {
        if (mInstance == null)
        {
            mInstance = new DownloadFacade();
        }

    	return mInstance;
    }
    
    /**
     * Order matters: the native side is initialized first, then two events are pushed, then user
     * data is forwarded, then the TV flag is set when local config is on. The return value is
     * initNative's result alone.
     */
    public int init(String appId, String scheme, String netWorkStatus, Map<String, Object> intUserData)
    {
    	int ret = initNative(appId, scheme, netWorkStatus);
    	pushEvent(2);
    	pushEvent(4);
		setUserData(intUserData);
    	if (HttpProxyManager.localConfigEnabled) {
    		setIsTV(true);
    	}
    	return ret;
    }

	@Override
	public String getVersion() {
		// Converts the native byte array to a String with LogUtil.bytesToString; the static
		// initializer relies on this for its version check.
		return LogUtil.bytesToString(getVersionEx());
	}
    
    public void setContext(Context context)
	{
		
	}

	/**
	 * Drops isHls and passes an empty extInfo; fileName goes into startPlayEx's url slot and
	 * format into its fileName slot.
	 */
	public int startPlayEx_V3(int playId, String fileName, String format, boolean isCharge, boolean isHls, int formatId){
		return startPlayEx(playId, fileName, format, isCharge, formatId, "");
	}

    /**
     * Drops fileName and isHls; format and seqId take startPlayEx's url and fileName slots, and
     * extInfo is empty.
     */
    public int startPlayEx_V4(int playId, String fileName, String format, String seqId, boolean isCharge, boolean isHls, int formatId){
		return startPlayEx(playId, format, seqId, isCharge, formatId, "");
	}
	
	@Override
	public int startPlayEx_V5(int playId, String fileName, String format, String seqId, boolean isCharge, boolean isHls, int formatId, Map<String, String> extMap){
		// extInfo stays empty unless extMap has the key. Example: a value "abc" produces
		// {"play_request_param":"abc"}; the value is inserted as is, with no escaping.
		String extInfo = "";
		if (extMap != null && extMap.containsKey("play_request_param")) {
			extInfo = String.format("{\"play_request_param\":\"%s\"}", 
					extMap.get("play_request_param"));
		}
		return startPlayEx(playId, format, seqId, isCharge, formatId, extInfo);
	}
	
	@Override
	public synchronized void setAdvDownloadListener(AdvDownloadListener listener)
	{
		mAdvDownloadListener = listener;
	}
	
	@Override
	public synchronized void setPlayListener(PlayListener listener)
	{
		mPlayListener = listener;
	}
	/**
	 * A null listener is only logged; it does not remove an existing entry for that playId, which
	 * needs removePlayListener.
	 */
	@Override
	public synchronized void setPlayListener(int playId, PlayListener listener){
		if(listener != null){
			mPlayListenerMap.put(playId, listener);
		}else{
			LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", "setPlayListener is null");
		}

	}

	@Override
	public synchronized void removePlayListener(int playId){
		mPlayListenerMap.remove(playId);
	}

	private synchronized PlayListener getPlaylistener(int playId){
		return mPlayListenerMap.get(playId);
	}
	
	/**
	 * Created once by initHandler. It must be set before the first pushMessage, because posting
	 * goes straight through it.
	 */
	private Handler mMsgHandler;
	
	/**
	 * Event codes passed as what to pushCallerMessage; each selects one branch of
	 * dispatchCallerMessage. Codes with no branch are ignored there.
	 */
	private static final int MSG_SWITCH_VIDEO_DIRECTORY_FAILED = 3;
	private static final int MSG_SWITCH_VIDEO_DIRECTORY_SUCC = 4;
	private static final int MSG_LOAD_RECORDS = 5;
	private static final int MSG_PLAY_ERROR = 200;
	private static final int MSG_PLAY_INFO_ERROR = 203;
	private static final int MSG_PLAY_INFO_DATA = 204;
	private static final int MSG_PLAY_PLAY_DATA_DOWNLOAD_FINISHED = 205;
	private static final int MSG_PLAY_PLAY_DATA_CONNECCTED = 206;
	private static final int MSG_PLAY_PLAY_URL_REQUEST_FAILED = 207;

	private static final int MSG_LOOP_PLAY_ALL_VIDEO_DOWNLOAD_FINISHED = 208;
	private static final int MSG_LOOP_PLAY_VIDEO_START_PLAY = 209;
	private static final int MSG_LOOP_PLAY_ADV_START_PLAY = 210;
	private static final int MSG_ADV_HLS_URL_ERROR = 211;
	private static final int MSG_PLAY_REQUEST_ERROR = 212;
	private static final int MSG_PLAY_VIDEO_NOT_FOUND = 213;

	private static final int MSG_AllAdvDownloadFinish = 600;

	private static final int MSG_CurrentPlayCDNURL = 700;

	private static final int MSG_OFFLINE_ADDED = 300;

	private static final int MSG_OFFLINE_ERROR = 301;

	private static final int MSG_OFFLINE_FINISH = 302;

	private static final int MSG_OFFLINE_PROGRESS = 303;

	private static final int MSG_OFFLINE_FAILEDTOADD = 304;

	private static final int MSG_OFFLINE_REMOVED = 305;

    private static final int MSG_RECORD_DIRECTORY_SWITCHED = 314;

	private static final int MSG_OFFLINE_FAILED_TO_STOP = 308;

	private static final int MSG_OFFLINE_STOPED = 307;

	private static final int MSG_OFFLINE_BATCHED_START = 312;

	private static final int MSG_OFFLINE_STARTED = 309;

	private static final int MSG_OFFLINE_FAILED_TO_START = 310;

	private static final int MSG_OFFLINE_BATCHED_STOP = 313;
	
	private static final int MSG_OFFLINE_STATE_CHANGED = 399;

	private static final int MSG_OFFLINE_FAILED_TO_REMOVE = 306;
	
	private static final int MSG_OFFLINE_BATCHED_REMOVE = 311;
	
	private static final int MSG_PREPARE_ERROR = 401;
	
	private static final int MSG_PREPARE_OK = 400;
	
	private static final int MSG_OFFLINE_VERIFY_FAILED = 402;

	private static final int MSG_OFFLINE_DB_UPDATE = 403;

	private static final int MSG_OFFLINE_SPEED = 318;

    /**
     * Static and shared by all callers: maps a CGI url to the error code recorded by setErrcode,
     * read by getErrcode.
     */
    private static ConcurrentHashMap<String, Integer> mCgiErrors = new ConcurrentHashMap<String, Integer>();

	/**
	 * The params are captured in the Runnable, so the dispatch runs later on mMsgHandler's looper
	 * thread and not on the caller's thread.
	 */
	private synchronized void pushMessage(final int what, final Object param1,final  Object param2,final  Object param3, final Object param4, final Object param5)
	{
		mMsgHandler.post(new Runnable() {
			
			@Override
			public void run() {
				dispatchCallerMessage(what, param1, param2, param3,param4, param5);
			}
		});
	}
	
	/**
	 * Each param is cast to the type its branch expects: byte arrays are decoded to strings, and
	 * integers or longs are unboxed. The whole switch sits in one catch, so a wrong type or a null
	 * unboxing only logs the Throwable and skips that event.
	 */
	private void dispatchCallerMessage(int what,Object param1,Object param2,Object param3,
			Object param4, Object param5)
	{
    	try
    	{
	    	switch (what) {
                // Offline branches from here to MSG_FAILEDTOADD only decode and log their
                // parameters; no listener is called for them.
                case MSG_OFFLINE_ERROR :
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String reason = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 588, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline error, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_FINISH:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String url = LogUtil.bytesToString((byte[])param2);
                    LogUtil.printTag(FILE_NAME, 597, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline finish, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_REMOVED:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String url = LogUtil.bytesToString((byte[])param2);
                    LogUtil.printTag(FILE_NAME, 627, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline removed, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_FAILED_TO_REMOVE:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String reason = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 660, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline failed to remove, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_STOPED:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String url = LogUtil.bytesToString((byte[])param2);
                    LogUtil.printTag(FILE_NAME, 668, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline stoped, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_FAILED_TO_STOP:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String reason = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 676, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline failed to stop, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_STARTED:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String url = LogUtil.bytesToString((byte[])param2);
                    LogUtil.printTag(FILE_NAME, 684, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline started, id:%s", fileID));
                    break;
                }
                case MSG_OFFLINE_FAILED_TO_START:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String reason = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 692, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline failed to start, id:%s", fileID));
                    break;
                }
                // These five codes are accepted and ignored.
                case MSG_OFFLINE_SPEED:
                    break;
                case MSG_RECORD_DIRECTORY_SWITCHED:
                    break;
                case MSG_OFFLINE_BATCHED_START:
                    break;
                case MSG_OFFLINE_BATCHED_STOP:
                    break;
                case MSG_OFFLINE_BATCHED_REMOVE:
                    break;
                case MSG_OFFLINE_STATE_CHANGED:
                {
                    String recordId = LogUtil.bytesToString((byte[])param1);
                    int state = ((Integer)param2).intValue();
                    String message = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 692, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline state changed, id:%s, state:%s", recordId, Integer.toString(state)));
                    break;
                }
                case MSG_OFFLINE_VERIFY_FAILED:
                {
                    String recordId = LogUtil.bytesToString((byte[])param1);
                    int state = ((Integer)param2).intValue();
                    long size = ((Long)param3).longValue();
                    LogUtil.printTag(FILE_NAME, 977, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline verify record failed, recordId:%s，state:%s, currentSize:%s", recordId, Integer.toString(state), Long.toString(size)));
                    break;
                }
                case MSG_OFFLINE_DB_UPDATE:
                {
                    int fifished = (Integer)param1;
                    int process = (Integer)param2;
                    int total = (Integer)param3;
                    String recordId = LogUtil.bytesToString((byte[])param4);
                    String message = LogUtil.bytesToString((byte[])param5);
                    LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", String.format("Dispatch callback: update process, finished:%s, process:%s, total:%s", Integer.toString(fifished), Integer.toString(process), Integer.toString(total)));
                    break;
                }
                case MSG_OFFLINE_ADDED:
                {
                    String recordId = LogUtil.bytesToString((byte[])param1);
                    String url = LogUtil.bytesToString((byte[])param2);
                    LogUtil.printTag(FILE_NAME, 916, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline add record success, recordId:%s", recordId));
                    break;
                }
                case MSG_OFFLINE_PROGRESS:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    String message = LogUtil.bytesToString((byte[])param5);
                    break;
                }
                case MSG_OFFLINE_FAILEDTOADD:
                {
                    String fileID = LogUtil.bytesToString((byte[])param1);
                    int error_code = (Integer)param2;
                    String url = LogUtil.bytesToString((byte[])param3);
                    LogUtil.printTag(FILE_NAME, 916, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline add record failed, recordId:%s， errorCode:%s", fileID, Integer.toString(error_code)));
                    break;
                }
                case MSG_SWITCH_VIDEO_DIRECTORY_FAILED:
                {
                    String storageId = LogUtil.bytesToString((byte[])param1);
                    int errorCode = (Integer)param2;
                    LogUtil.printTag(FILE_NAME, 916, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline switch video directory failed, storageId:%s, errorCode:%s", storageId, Integer.toString(errorCode)));
                    break;
                }
                case MSG_SWITCH_VIDEO_DIRECTORY_SUCC:
                {
                    String storageId = LogUtil.bytesToString((byte[])param1);
                    LogUtil.printTag(FILE_NAME, 916, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline  switch video directory success, storageId:%s", storageId));
                    break;
                }
                case MSG_LOAD_RECORDS:
                {
                    String storageId = LogUtil.bytesToString((byte[])param1);
                    LogUtil.printTag(FILE_NAME, 916, 4, "p2pDownloadFacade", String.format("Dispatch callback: offline load records success, storageId:%s", storageId));
                    break;
                }
                case MSG_ADV_HLS_URL_ERROR:
                {
		        	// Play branches follow one pattern: param1 is the playId used to look up a
		        	// per-play listener, and mPlayListener is used when there is none. If both are
		        	// null the event is only logged.
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback:  adv hls url error, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister != null){
		        		String advReq = LogUtil.bytesToString((byte[])param2);
		        		lister.onAdvHlsUrlError(advReq, "");
		        	}
                	break;
                }
                case MSG_PLAY_ERROR: {
		        	LogUtil.printTag(FILE_NAME, 572, 4, "p2pDownloadFacade", String.format("Dispatch callback: play error, playid:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!= null){
		        		String str = LogUtil.bytesToString((byte[])param2);
		        		// The error code passed to the listener is the fixed value 10011, not a
		        		// value from the event; param2 supplies only the message text.
		        		lister.onPlayError((Integer)param1, 10011, str);
		        	}
                    break;
                }
                case MSG_PLAY_INFO_DATA: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback:OnPlayInfoData, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 740, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		String str = LogUtil.bytesToString((byte[])param2);
		        		lister.onPlayInfoData((Integer)param1, str);
		        	}
                    break;
                }
                // Unlike MSG_PLAY_ERROR, this branch takes the error code from param2 and the text
                // from param3.
                case MSG_PLAY_INFO_ERROR: {
		        	LogUtil.printTag(FILE_NAME, 580, 4, "p2pDownloadFacade", String.format("Dispatch callback: play info error, id:%d", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		String str = LogUtil.bytesToString((byte[])param3);
		        		lister.onPlayInfoError((Integer)param1, (Integer)param2, str);
		        	}
                    break;
                }
                case MSG_PLAY_PLAY_DATA_CONNECCTED: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: play data connected, clip, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		// Only the clip value in param2 reaches the listener; the playId is used
		        		// just for the lookup.
		        		lister.onPlayDataConnected((Integer)param2);
		        	}
                    break;
                }
                case MSG_PLAY_PLAY_DATA_DOWNLOAD_FINISHED:{
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: play download finish, clip, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		lister.onPlayDataDownloadFinished((Integer)param2, (Integer)param3);
		        	}
                    break;
                }
                case MSG_PLAY_PLAY_URL_REQUEST_FAILED:{
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: play data failed, clip, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		lister.onPlayUrlRequestFailed((Integer)param2);
		        	}
                    break;
                }
                case MSG_LOOP_PLAY_ALL_VIDEO_DOWNLOAD_FINISHED: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: all video download finish, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		lister.onAllVideoDownloadFinished((Integer)param1);
		        	}
                    break;
                }
                case MSG_LOOP_PLAY_VIDEO_START_PLAY: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: loop play video start play, id:%d.", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		String str = LogUtil.bytesToString((byte[])param2);
		        		lister.onLoopPlayVideoStart(str);
		        	}
                    break;
                }
                case MSG_LOOP_PLAY_ADV_START_PLAY: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: loop play adv start play, id:%d", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		String str = LogUtil.bytesToString((byte[])param2);
		        		lister.onLoopPlayAdvStart(str);
		        	}
                    break;
                }
                // This branch does not look up a playId; it goes only to the single advertising
                // listener.
                case MSG_AllAdvDownloadFinish:{
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", "Dispatch callback:AllAdvDownloadFinish");
		        	if(mAdvDownloadListener!=null){
		        		mAdvDownloadListener.onAllAdvDownloadFinish();
		        	}
		        	
                    break;
                }
                case MSG_PLAY_VIDEO_NOT_FOUND: {
		        	LogUtil.printTag(FILE_NAME, 563, 4, "p2pDownloadFacade", String.format("Dispatch callback: play video not found, id:%d,", (Integer)param1));
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener");
		        	}
		        	if(lister!=null){
		        		// The playId is passed on as the event's first object argument, and the
		        		// last two arguments are always null here.
		        		lister.onPlayEvent(1, param1, null, null);
		        	}
                    break;
                }

                case MSG_CurrentPlayCDNURL: {
		        	PlayListener lister = getPlaylistener((Integer)param1);
		        	if (lister == null) {
		        		lister = mPlayListener;
		        		LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", "not found playListener for playId, use global playListener"
						+", playId:" + (Integer)param1);
		        	}
		        	if(lister!=null){
		        		String str = LogUtil.bytesToString((byte[])param2);
		        		lister.onCurrentPlayCdnUrl((Integer)param1, str);
		        	}
                    break;
                }
			}

		}catch (Throwable e){
			LogUtil.printTag(FILE_NAME, 813, 6, "p2pDownloadFacade", e.toString());
		}


	}

	@Override
	public int getDWType() {
		return 0;
	}
	
	@Override
	public void setUserData(Map<String, Object> intUserData) {
		if (intUserData == null || intUserData.size() == 0) {
			return;
		}	
		
		try {
			Set<Entry<String, Object>> entrySet = intUserData.entrySet();
			
			for (Entry<String, Object> entry : entrySet) {
				if (entry == null) {
					continue;
				}
				
				// The inner catch isolates each entry, so one bad value does not stop the
				// remaining entries from being forwarded.
				try {
					Object value = entry.getValue();
					if (value == null) {
						continue;
					}
					
					ProxyConfigProvider.getInstance().setUserData(entry.getKey(), entry.getValue());
					
					if (value.getClass() == Integer.class) {
						// A value of -1 is stored in the provider but not sent to native code.
						if ((Integer)entry.getValue() != -1) {
							setUserDataInt(entry.getKey(), (Integer)entry.getValue());
						}
					} else if (value.getClass() == String.class) {
						setUserDataString(entry.getKey(), (String)entry.getValue());
					} else if (value.getClass() == Long.class) {
						if ((Long)entry.getValue() != -1) {
							// intValue keeps the low 32 bits. Example: 5000000000L becomes
							// 705032704, while -1L is skipped as in the Integer branch.
							setUserDataInt(entry.getKey(), ((Long)entry.getValue()).intValue());
						}
					}
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	public void prepareClipMP4(int index, int id) {
		
	}

	/**
	 * Copies the list into an array for the native overload. An empty list returns false without a
	 * native call; fileIds must not be null, since size() is called on it.
	 */
	public boolean stopDownloads(List<String> fileIds, boolean isForced) {
		boolean ret = false;
		if (fileIds.size() > 0) {
			String[] ids = new String[fileIds.size()];
			for (int i = 0; i < fileIds.size(); i++) {
				ids[i] = fileIds.get(i);
			}
			ret = stopDownloads(ids, isForced);
		}
		return ret;
	}
	
	@Override
	public void setOpenApi(String appName, String openId, String accessToken, String payToken) {
		
	}
	
	/**
	 * Only the first call creates the Handler; later calls with a different Looper are ignored, so
	 * callbacks stay on the first looper.
	 */
	public void initHandler(Looper looper) {
		if (mMsgHandler == null) {
			mMsgHandler = new Handler(looper);
		}
	}
	
	public boolean initLogClient(int logLevel, long logBufferSize) {
		return false;
	}
	
	public void printTag(String file, int line, int level, String tag, String detail) {
		LogUtil.printTag(file, line, level, tag, detail);
	}
	
	/**
	 * Decodes all three byte arrays as UTF-8; a null array or a decoding failure ends up in the
	 * catch, and the message is dropped after logging.
	 */
	public void onPrintLog(byte[] file, int line, int level, byte[] tag, byte[] detail) {
		try {
			String tmpFile = new String(file, "UTF-8");
			String tmpDetail = new String(detail, "UTF-8");
			String tmpTag = new String(tag, "UTF-8");
			// map native log levels to android log priorities
			if (0 == level) {
				// With Android priorities, 0 becomes 6 (ERROR) and 4 becomes 2 (VERBOSE). Any
				// other value, such as 5, is passed through unchanged.
				level = 6;
			}
			else if (1 == level) {
				level = 5;
			}
			else if (2 == level) {
				level = 4;
			}
			else if (3  == level) {
				level = 3;
			}
			else if (4 == level) {
				level = 2;
			}

			LogUtil.printTag(tmpFile, line, level, tmpTag, tmpDetail);

		} catch (Throwable ex) {
			LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", ex.toString());
		}
	}

	private static int getVerNum(String version) {
		int ret = 0;
		if (version != null) {
			try {
				if (version.trim().length() != 0) {
					String[] parts = version.split("[.]");
					if (parts != null && parts.length > 0) {
						ret = Integer.parseInt(parts[parts.length - 1]);
					}
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return ret;
	}
 
	/**
	 * Reads only the global listener; returns 0 if none is set.
	 */
	private long getBufferLength() {
		long  ret = 0;
		if(mPlayListener!=null){
			ret = mPlayListener.getBufferLength();
		}
		return ret;
	}
    /**
     * Prefers the listener registered for playId and falls back to the global one; returns 0 if
     * neither exists.
     */
    private long getBufferLength(int playId) {
        long  ret = 0;
        PlayListener lister = getPlaylistener(playId);
        if(lister!=null){
            ret = lister.getBufferLength();
        }else{
			if(mPlayListener!=null){
				ret = mPlayListener.getBufferLength();
			}
		}
        return ret;
    }

	/**
	 * Static entry point for events. The extra log for code 204 (MSG_PLAY_INFO_DATA) records the
	 * playId before the event is queued.
	 */
	private static void pushCallerMessage(int arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		if (arg0 == 204) {
			LogUtil.printTag("DownloadFacade.java", 563, 4, "p2pDownloadFacade", String.format("pushCallerMessage:OnPlayInfoData, id:%d.", (Integer)arg1));
		}
		instance().pushMessage(arg0, arg1, arg2, arg3, arg4, arg5);
	}
	private static long getPlayerBufferLength() {
		return instance().getBufferLength();
	}

	private static long getPlayBufferLength(int playId) {
		return instance().getBufferLength(playId);
	}

	/**
	 * Both clip-number lookups return -1 when no listener is available.
	 */
	private int getPlayClipNo() {
		int  ret = -1;
		if(mPlayListener!=null){
			ret = mPlayListener.getPlayClipNo();
		}
		return ret;
	}

	private int getPlayClipNo(int playId) {
		int  ret = -1;
		PlayListener lister = getPlaylistener(playId);
		if(lister!=null){
			ret = lister.getPlayClipNo();
		}else{
			if(mPlayListener!=null){
				ret = mPlayListener.getPlayClipNo();
			}
		}
		return ret;
	}
	
	private static int getCurrentPlayClipNo() {
		return instance().getPlayClipNo();
	}

	private static int GetCurrentPlayClipNo(int playId) {
		return instance().getPlayClipNo(playId);
	}

	/**
	 * The global version defaults to -1 with no listener, while the playId version below defaults
	 * to 0.
	 */
	private long getPlayPosition() {
		long  ret = -1;
		if(mPlayListener!=null){
			ret = mPlayListener.getPlayPosition();
		}
		return ret;
	}
	
	private long getPlayPosition(int playId) {
		long  ret = 0;
		PlayListener lister = getPlaylistener(playId);
		if(lister!=null){
			ret = lister.getPlayPosition();
		}else{
			if(mPlayListener!=null){
				ret = mPlayListener.getPlayPosition();
			}
		}
		return ret;
	}

	private static long getCurrentPlayPosition() {
		return instance().getPlayPosition();
	}
	
	private static long getCurrentPlayPosition(int playId) {
		return instance().getPlayPosition(playId);
	}
	
	/**
	 * Same defaults as the play position: -1 for the global lookup and 0 for the playId lookup.
	 */
	private long getAdvRemainTime(){
		long adv_remain_time = -1;
		if(mPlayListener!=null){
			adv_remain_time = mPlayListener.getAdvRemainTime();
		}
		return adv_remain_time;
	}
	
	private long getAdvRemainTime(int playId) {
		long adv_remain_time = 0;
		PlayListener lister = getPlaylistener(playId);
		if(lister!=null){
			adv_remain_time = lister.getAdvRemainTime();
		}else{
			if(mPlayListener!=null){
				adv_remain_time = mPlayListener.getAdvRemainTime();
			}
		}
		return adv_remain_time;

	}


	private static long  getCurrentAdvRemainTime() {
		return instance().getAdvRemainTime();
	}
	private static long  GetCurrentAdvRemainTime(int playId) {
		return instance().getAdvRemainTime(playId);
	}
 
    @Override
    public void setCurAdvRemainTime(){
    	// Uses the global listener only. Integer division truncates, e.g. 15999 becomes 15, and
    	// the no-listener value -1 becomes 0 before being passed to native code.
    	long remainTime = getCurrentAdvRemainTime();
    	setAdvRemainTime((int)(remainTime / 1000));
		LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", "remainTime: " + remainTime);
 
	}
 
    /**
     * The payload must be a JSON object with a nested "GetVkey" object. If that object is missing,
     * optJSONObject returns null and the next call throws. A missing "fileName" makes getString
     * throw. Either way the outer catch ends the request without starting it.
     */
    public static void getVkey(byte[] p_info){
    	Map<String, String> extInfoMap = new HashMap<String, String>();
    	try {
    		String str = LogUtil.bytesToString(p_info);
    		JSONObject json = new JSONObject(str);
    		json = json.optJSONObject("GetVkey");
    		String playID = json.optString("requestId");
    		int type = json.optInt("requestType");
    		String vid = json.optString("vid");
    		int formatId = json.optInt("formatId");
    		String vt = json.optString("vt");
			String fname = json.getString("fileName");
			int isCharge = json.optInt("isCharge");
			String upcPaths = json.optString("upcPaths");
			String upc_sp_ips = json.optString("upcSPIPs");
			String upc_sp_ports = json.optString("upcSPPORTs");
			String is_upc = json.optString("isUpc");
			String lnk = json.optString("lnk");
			int taskId = json.optInt("taskId");
			String _extinfo = json.optString("extInfo");
			// extInfo is parsed on its own, so malformed extInfo is only logged and the request
			// goes on with whatever entries were read. Each value is stored through toString, so
			// nested objects become JSON text.
			try {
				if(!_extinfo.isEmpty()) {
					JSONObject _json = new JSONObject(_extinfo);
					Iterator<String> it = _json.keys();
					while (it.hasNext()) {
						String key = it.next();
						if (_json.get(key) != null) {
							extInfoMap.put(key, _json.get(key).toString());
						}
					}
				}
			}catch (Throwable ex) {
				ex.printStackTrace();
				LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", ex.toString());
			}
			LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", "get vkey playType:" + type
					+ " requestID:" + playID + " vid:" + vid
					+ " format:" + formatId + " vt:" + vt + " filename:" + fname + " isCharge:" + isCharge);
			String guid = ProxyConfigProvider.getInstance().getGuid();
			String host;
			String backupHost;
			// requestType 0 selects the VOD host pair; any other value selects the general host
			// pair.
			if(type == 0)
			{
				host = HostConfig.getInstance().getVodHost();
				backupHost = HostConfig.getInstance().getVodBackupHost();
			}else
			{
				host = HostConfig.getInstance().getHost();
				backupHost = HostConfig.getInstance().getBackupHost();
			}
			EventManager vinfoEvent;
			// An empty isUpc builds the request with extInfoMap. Otherwise it carries the upc
			// paths, IPs and ports instead, and extInfoMap is not attached.
			if(TextUtils.isEmpty(is_upc)){
				vinfoEvent = new EventManager.Builder(vid).format(String.format("%d", formatId)).vt(vt).fileName(fname).guid(guid).host(host).backupHost(backupHost).requestType(type)
						.requestId(playID).isCharge(isCharge).keyType(1).lnk(lnk).taskId(taskId).extInfo(extInfoMap).build();
			}else{
				vinfoEvent = new EventManager.Builder(vid).format(String.format("%d", formatId)).vt(vt).fileName(fname).guid(guid).host(host).backupHost(backupHost).requestType(type)
						.requestId(playID).isCharge(isCharge).keyType(1).lnk(lnk).taskId(taskId).isUpc(is_upc).upcPaths(upcPaths).upcSpIps(upc_sp_ips).upcSpPorts(upc_sp_ports).build();
			}
			VkeyRequest vifRequest = new VkeyRequest(type, vinfoEvent);
			vifRequest.start();
		}catch (Throwable e){
			e.printStackTrace();
 
	    }

	}
	/**
	 * Same parsing and host choice as getVkey, but it reads the nested "GetVbkey" object and a
	 * start and end clip range, uses keyType 0 instead of 1, and always attaches extInfoMap.
	 */
	public static void getVbkey(byte[] p_info){
		Map<String, String> extInfoMap = new HashMap<String, String>();
		try {
			String str = LogUtil.bytesToString(p_info);
			JSONObject json = new JSONObject(str);
			json = json.optJSONObject("GetVbkey");
			String playID = json.optString("requestId");
			int type = json.optInt("requestType");
			String vid = json.optString("vid");
			int formatId = json.optInt("formatId");
			String vt = json.optString("vt");
			String fname = json.getString("fileName");
			int isCharge = json.optInt("isCharge");
			int startClip = json.optInt("startClipNo");
			int endClip = json.optInt("endClipNo");
			String lnk = json.optString("lnk");
			int taskId = json.optInt("taskId");
			String _extinfo = json.optString("extInfo");
			try {
				if(!_extinfo.isEmpty()) {
					JSONObject _json = new JSONObject(_extinfo);
					Iterator<String> it = _json.keys();
					while (it.hasNext()) {
						String key = it.next();
						if (_json.get(key) != null) {
							extInfoMap.put(key, _json.get(key).toString());
						}
					}
				}
			}catch (Throwable ex) {
				ex.printStackTrace();
				LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", ex.toString());
			}
			LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", "get vbkey playType:" + type +"playID:" + playID
					+ " vid:" + vid + " format:" + formatId + " vt:" + vt + " filename:" + fname + " isCharge:" + isCharge
					+ " startClip:" + startClip + " endClip:" + endClip);
			String guid = ProxyConfigProvider.getInstance().getGuid();
			String host;
			String backupHost;
			if(type == 0)
			{
				host = HostConfig.getInstance().getVodHost();
				backupHost = HostConfig.getInstance().getVodBackupHost();
			}else
			{
				host = HostConfig.getInstance().getHost();
				backupHost = HostConfig.getInstance().getBackupHost();
			}
			EventManager vinfoEvent;
			vinfoEvent = new EventManager.Builder(vid).format(String.format("%d", formatId)).vt(vt).fileName(fname).guid(guid).host(host).backupHost(backupHost).requestType(type)
					.requestId(playID).isCharge(isCharge).startClipNo(startClip).endClipNo(endClip).keyType(0).lnk(lnk).taskId(taskId).extInfo(extInfoMap).build();
			VkeyRequest vifRequest = new VkeyRequest(type, vinfoEvent);
			vifRequest.start();
		}catch (Throwable e){
			e.printStackTrace();
			LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", e.toString());

		}

	}
	public static native void setVKeyXml(String vid, String strXml, int formatId, int drmType);
 
    public static native void setVInfoXml(String vid, String strXml, int formatId);
	/**
	 * Reads the nested "GetVInfo" object. The format is kept as the string it arrives as, not an
	 * integer as in the key requests. The built parameters go to a PlayerController rather than a
	 * VkeyRequest.
	 */
	public static void getVInfo(byte[] p_info) {
		Map<String, String> extInfoMap = new HashMap<String, String>();
		try {
			String str = LogUtil.bytesToString(p_info);
			JSONObject json = new JSONObject(str);
			json = json.optJSONObject("GetVInfo");
			String playID = json.optString("requestId");
			String vid = json.optString("vid");
			String fmt = json.optString("format");
			int type = json.optInt("requestType");
			int dltype = json.optInt("dlType");
			int isCharge = json.optInt("isCharge");
			int drmType = json.optInt("drmType");
			String isUpc = json.optString("isUpc");
			String _extinfo = json.optString("extInfo");
			try {
				if (!_extinfo.isEmpty()) {
					JSONObject _json = new JSONObject(_extinfo);
					Iterator<String> it = _json.keys();
					while (it.hasNext()) {
						String key = it.next();
						if (_json.get(key) != null) {
							extInfoMap.put(key, _json.get(key).toString());
						}
					}
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
				LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", ex.toString());
			}
			LogUtil.printTag(FILE_NAME, 0, 4, "p2pDownloadFacade", "requestType:" + type + " playID:" + playID + " vid:" + vid + " format:" + fmt + " dltype:" + Integer.toString(dltype) + " isCharge:" + isCharge);
			String guid = ProxyConfigProvider.getInstance().getGuid();
			String host;
			String backupHost;
			if (type == 0)
			{
				host = HostConfig.getInstance().getVodHost();
				backupHost = HostConfig.getInstance().getVodBackupHost();
			} else {
				host = HostConfig.getInstance().getHost();
				backupHost = HostConfig.getInstance().getBackupHost();
			}
			VinfoRequestParams vinfoEvent;
			vinfoEvent = new VinfoRequestParams.Builder(vid).format(fmt)
					.dlType(dltype)
					.isCharge(isCharge)
					.requestType(type)
					.host(host)
					.drmType(drmType)
					.backupHost(backupHost)
					.guid(guid)
					.requestId(playID)
					.isUpc(isUpc)
					.extInfo(extInfoMap)
					.build();

			PlayerController vifRequest = new PlayerController(type, vinfoEvent);
			vifRequest.start();
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.printTag(FILE_NAME, 0, 6, "p2pDownloadFacade", e.toString());
		}

	}
  
    public static void getLicense(byte[] vid, byte[] rfid, byte[] strLicense) {

	};
	/**
	 * Returns -1 when the url is empty or has no recorded code. Each hit also calls the CGI error
	 * handler before returning the code, so repeated lookups of the same url notify it again.
	 */
	public static int  getErrcode(byte[] url) {
		if (!mCgiErrors.isEmpty()) {
			String urlStr = LogUtil.bytesToString(url);
			if (!TextUtils.isEmpty(urlStr) && mCgiErrors.get(urlStr) != null) {
				CgiManager.getInstance().getErrorHandler().onCgiError(urlStr);
				int errcode = mCgiErrors.get(urlStr);
				return errcode;
			}
		}
		return -1;
	}
	/**
	 * A later call for the same url replaces the earlier code.
	 */
	public void setErrcode(String str, int errcode)
	{
		mCgiErrors.put(str, errcode);
	}
	public static String  getFd(byte[] url)
	{
		return CKeyFacade.getfd(url);
	}
	/**
	 * Everything from here on is implemented in the native library; calling any of it when the
	 * library failed to load throws UnsatisfiedLinkError.
	 */
	private native byte[] getVersionEx();
	private native int initNative(String appId, String scheme, String netWorkStatus);
	@Override
	public native void SetGuid(int index, String value);
	public native void setIsTV(boolean isTv);
	public native void setAdvRemainTime(int remainTime);
	@Override
	public native void setCookie(String sCookie);
	public native void setUserDataInt(String sKey, int iValue);
	public native void setUserDataString(String sKey, String sValue);
	@Override
	public native void pushEvent(int wEventID);
	@Override
	public native void setServerConfig(String sConfig);
	@Override
	public native int StartPlayByUrl(int iIdx, int iNo, int iType, String sUrl, String sDefn,int vt, String extInfo);
	public native int startPlayEx(int playId, String url, String fileName, boolean isCharge, int formatId, String extInfo_str);
	public native boolean startDownload(String url, String fileName, String fmt, boolean isCharge, boolean isMultiDl, int dltype, String fileTag, int streamInfoIndex);
	public native int setNextVid(int index, int no, String url, String fileName,boolean isCharge);
	public native int setP2PLibraryPath(String path);
	@Override
	public native int setLiveLibraryPath(String path);
	@Override
	public native void prepareMP4(int index);

	public native byte[] HlsM3u8UrlBack(int index);
	public native void prepareHLS(int index);

	@Override
	public native boolean isPermitForceOnline(int playId);
	@Override
	public native byte[] getCurrentPlayCDNURL();
	@Override
	public native byte[] getCurrentPlayCDNURLEx(int index);
	@Override
	public native boolean isLocalVideo(int playId);
	@Override
	public native void stopPlay(int playId);
	@Override
	public native void setPlaySequenceId(int playId, String sequenceId);
	
	@Override
	public native int getAppCurrentSpeed();
	@Override
	public native long getCurrentOffset(int playId);
	@Override
	public native long getCurrentDuration(int playId);

	public native byte[] getReportID(int playId);

	@Override
	public native void stopLivePlay(int playId);
	@Override
	public native int startLivePlay(String url, String vid, String tab, int definition, String streamInfo);

	@Override
	public native void SetIsCharge(int playId, boolean isCharge);

	@Override
	public native boolean startPlay(int playId);
	@Override
	public native long getTotalOffset(int playId);
	@Override
	public native void setPlayCapacity(int capacity);
	public native void setPlayDataError(int index, int error_code);
	@Override
	public native byte[] buildPlayURLMP4(int index, boolean is_sendcgi);
	@Override
	public native byte[] buildCaptureImageURLMP4(int index, boolean sendcgi);
	public native byte[] buildPlayURLHLS(int index);
	@Override
	public native void setRemainTime(int mRemainTime, int i);

	public native void setCgiErrorCode(int code, String url, int playId);
	@Override
	public native byte[] getPlayInfo(int index, String refqmUrl);
	public native boolean hasPlayId(int index);
	@Override
	public native void deinit();
	@Override
	public native void SetPlayTime(int playId, int mClipDur, int allDur);
	@Override
	public native  byte[] startPlayMutliPlay(String api_extinfo);
	public native byte[] getP2POfflineVersion();
	public native int GetDownloadSpeed(int mDw, int playid);
	public native boolean startDownload(String fileId);
	public native boolean stopDownload(String fileId);
	public native boolean stopDownload(String fileId, boolean isForced);
	public native boolean stopDownloads(String[] fileIds, boolean isForced);
	public native boolean removeDownloadRecord(String fileId);
	public native boolean removeDownloadRecords(String[] fileIds);
	public native boolean startDownloads(String[] fileIds);
	public native boolean updateDownloadPosition(String fileID, int position);
	public native void loadOfflineDownloads(boolean isReload);
	public native void switchVideoStorage(String storageId);
	public native void setVideoStorageState(String storageId, int state);
	@Override
	public native void clearChargeVideoInfo();
	public native byte[][] getVideoStorageNames();
	public native byte[] getVideoStorageDirectory(String storageId);
	public native int getVideoStorageState(String storageId);
	public native void removeVideoStorage(String storageId);
	public native void setVideoStorage(String name, String directory);
	public native byte[] getCurrentVideoStorage();
	@Override
	public native void setUseP2P(boolean isUseP2p);
	public native void clearCache();
	public native boolean addFakeVideoInfo(String filePath, String vid, long formatId);
	public native void clearUserData();
	public native void setTryAccelerate(boolean isTry);
	@Override
	public native byte[] getPlayErrorCodeStr(int errCode);
	public native boolean convertVideoCacheMP4v1(String file1, String file2, String tmpFile);
	@Override
	public native int getErrorCode(int playId);
	public native boolean resumeDownload(String fileId, String fileName);
	public native void startUpdateRecordByIndex(int infoHash);
	public native void setLicense(String strLicense, int errorCode);
	public native  boolean initLogServer(String host);

	public native int startPlayTV(int index, String fileName, String vid, boolean isCharge, String url, long startPlay,long ext, long seqId, int formatId);
	@Override
	public native int setNextVid(int index, String name, String vid, boolean isCharge, boolean check, boolean isHls, long seqId, long certeId, String fileName);
	@Override
	public native void setPlayingState(int index, int playType);
}
