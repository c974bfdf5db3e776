/*
 * Shows one image of the role's achievement summary and opens its link when tapped. requestAchieve
 * sends an async honor request keyed only by roleId, and it runs on view creation, initViews,
 * ensureLoad and refreshView. The callback loads the returned picture into the image and binds the
 * click to the returned url.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DnfRoleHonorScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import org.json.JSONObject;

public class DNFSimpleAchieveChileFragment extends DNFBaseChileFragment {
    private static final String TAG = "dnfdev|" + DNFSimpleAchieveChileFragment.class.getSimpleName();

    private ImageView achieveImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dnf_simple_achieve, container, false);
        achieveImage = (ImageView) rootView.findViewById(R.id.iv_simple_achieve);
        requestAchieve();
        return rootView;
    }

    @Override
    public void initViews() {
        requestAchieve();
    }

    @Override
    public void ensureLoad() {
        requestAchieve();
    }

    @Override
    public void refreshView() {
        requestAchieve();
    }

    private void requestAchieve() {
        // Only roleId is required here; userId is not checked, unlike in the property tab.
        if (roleId == 0) {
            TLog.e(TAG, "role id = 0");
        } else {
            DnfRoleHonorScene scene = new DnfRoleHonorScene(roleId);
            scene.setCallback(callback);
            TLog.d(TAG, "DNFGetSimpleAchieveScene begin request, roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    NetSceneCallback callback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int code, String msg, final JSONObject data, Object extra) {
            // This check runs on the callback's own thread before posting; the posted runnable
            // does not check again.
            if (isDestroyed_()) {
                return;
            }
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs flag and code both 0; otherwise the server msg is shown as a
                    // toast.
                    if (flag == 0 && code == 0) {
                        JSONObject dataObj = data.optJSONObject("data");
                        if (null == dataObj) {
                            TLog.w(TAG, "DNFGetSimpleAchieveScene rsp, data is null");
                        } else {
                            TLog.d(TAG, "DNFGetSimpleAchieveScene rsp, data=" + dataObj.toString());
                            // The url is captured final for the listener; a missing key gives "".
                            final String url = dataObj.optString("url");
                            String pic = dataObj.optString("pic");
                            achieveImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For one's own role only the url and role id are sent; for
                                    // others the role card JSON goes along too.
                                    if (isSelf()) {
                                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(url, roleId);
                                    } else {
                                        WebViewRoleHelper.sendRoleDataMessage(roleCardData, url, roleId);
                                    }
                                }
                            });
                            // Universal Image Loader fetches pic and sets it on achieveImage.
                            ImageLoader.getInstance().displayImage(pic, achieveImage);
                        }
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    };
}
