/*
 * Keeps one PlayerMapState for a card view and fills it from two sources. loadCard fetches the
 * player's card from the server. setLocalPic puts a picked picture into the player's picture list,
 * shows it at once and then uploads it. The upload signs the file with CheckSignManager, sends it
 * to COS, registers the resulting URL with AddImageScene and broadcasts ON_MARK_PIC_ADD on
 * success. On failure it hides the progress dialog and toasts any message. onCreate must run
 * before loadCard or setLocalPic, because it creates the state both of them write to.
 */
package com.tencent.gamehelper.ui.region.card;

import android.content.Context;
import android.net.Uri;

import com.tencent.common.util.Md5Utils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CheckSignManager;
import com.tencent.gamehelper.manager.UploadFileManager;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.AddImageScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserCardScene;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.model.PicItem;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the card of one player (/near/getusercard) and hands it to the card view.
 */
public class CardPresenterImpl implements CardPresenter {

    /**
     * The card view this presenter reports to. It receives every state change through
     * setCardState.
     */
    private RegionCardItem view;
    private CardHeightListener region;
    private PlayerMapState card;
    /**
     * Set by attachContext and used for the progress dialog and the COS client. A context that is
     * not a BaseActivity simply skips the progress dialog.
     */
    private Context context;

    public CardPresenterImpl(RegionCardItem view) {
        this.view = view;
    }

    @Override
    public void setRegion(CardHeightListener region) {
        this.region = region;
    }

    @Override
    public void onCreate() {
        // A new state replaces any earlier one, so calling onCreate again drops the loaded player.
        card = new PlayerMapState();
        // updateTime holds the viewer's own userId: a card whose player has it is the own card
        card.updateTime = AccountMgr.getInstance().getMyselfUserId();
    }

    @Override
    public void onStart() {
        // Only resets the view. The state kept in card stays as it is.
        view.onReset();
    }

    @Override
    public PlayerMapState getCardState() {
        return card;
    }

    @Override
    public void loadCard(final long userId, final int rank) {
        // The card is requested for the current game.
        UserCardScene scene = new UserCardScene(userId, AccountMgr.getInstance().getCurrentGameId());
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
                // A non-zero code or missing data leaves the card unchanged, and the view is not
                // told.
                final JSONObject data = json == null ? null : json.optJSONObject("data");
                if (retCode != 0 || errCode != 0 || data == null) {
                    return;
                }
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // State is written on the handler's thread, the same one setLocalPic uses,
                        // so the two never change the card at the same time.
                        card.player = PlayerItem.optUserCardInfo(card.player, data);
                        // rank is not part of the reply; it comes from the caller.
                        card.rank = rank;
                        view.setCardState(card, true);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void setLocalPic(final String path, final Uri uri) {
        // Messages reach the card on a worker thread; the card's views change on the main thread.
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Before any card has loaded there is no player, so the picked picture is neither
                // shown nor uploaded.
                if (card.player == null) {
                    return;
                }
                PicItem item = new PicItem();
                // uri must be non-null. It is only used for display, while path is what gets
                // uploaded.
                item.url = uri.toString();
                // The picture takes the first add cell's place, where the server will list it.
                List<PicItem> pics = card.player.picList;
                // Example: with [A, B, hidden, hidden], slot stops at 2, the hidden cell there is
                // removed and the picture is inserted in its place, giving [A, B, new, hidden].
                // With no hidden cell, as in [A, B], slot ends at 2 and the picture is appended.
                int slot = 0;
                while (slot < pics.size() && !pics.get(slot).hidden) {
                    slot++;
                }
                if (slot < pics.size()) {
                    pics.remove(slot);
                }
                pics.add(slot, item);
                view.setCardState(card, true);
                // The view gets the path before the upload starts, whether or not the upload later
                // succeeds.
                view.onPathChanged(path);
                uploadMarkPic(path);
            }
        });
    }

    /**
     * Signs, uploads and registers the picked picture as a mark photo (/near/addimage), as
     * CameraActivity does with taken ones; ON_MARK_PIC_ADD then reloads the card from the server.
     */
    private void uploadMarkPic(String path) {
        // card.player is non-null here, because setLocalPic returns before calling this when it is
        // null.
        final String userId = String.valueOf(card.player.userId);
        final int gameId = AccountMgr.getInstance().getCurrentGameId();
        UploadFile file = new UploadFile();
        file.filePath = path;
        int[] size = ImageTypeUtil.getImageSize(path);
        // Width and height are set only when the size lookup returns exactly two values.
        if (size != null && size.length == 2) {
            file.width = size[0];
            file.height = size[1];
        }
        // Example: userId 123 in game 20 gives "/123/20/<md5 of path>.jpg", so the same local path
        // always maps to the same remote name.
        file.destPath = "/" + userId + "/" + gameId + "/" + Md5Utils.md5(path) + ".jpg";
        List<UploadFile> files = new ArrayList<>();
        files.add(file);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress("正在提交...");
        }
        CheckSignManager.getInstance().updateListSign(files, userId, gameId, 3, new CheckSignManager.UpdateSignListener() {
            @Override
            public void Success(List<UploadFile> signed, String sign) {
                // A null signed list counts as a failure but shows no toast.
                if (signed == null) {
                    onUploadFailed(null);
                    return;
                }
                COSClientConfig config = new COSClientConfig();
                config.setEndPoint(COSEndPoint.COS_GZ);
                // The client's name combines the class name and the current time in milliseconds.
                COSClient cosClient = new COSClient(context, sign, config, CardPresenterImpl.class.getName() + System.currentTimeMillis());
                // The whole signed list is uploaded, from index 0 up to its size.
                UploadFileManager.getInstance().upLoadFileList(cosClient, signed, 0, signed.size(), new UploadFileManager.OnUploadListener() {
                    @Override
                    public void uploadSuccess(List<UploadFile> uploaded) {
                        JSONArray imgArray = new JSONArray();
                        for (UploadFile file : uploaded) {
                            try {
                                // Each entry records the uploaded URL as "p" and the size as "s",
                                // for example "1080x1920". An entry that fails to build is skipped
                                // after its stack trace is printed.
                                imgArray.put(new JSONObject().put("p", file.resourceUrl).put("s", file.width + "x" + file.height));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AddImageScene scene = new AddImageScene(userId, imgArray.toString());
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int result, int returnCode, String returnMsg, JSONObject json, Object o) {
                                if (result == 0 && returnCode == 0) {
                                    // Success is reported only as a global ON_MARK_PIC_ADD event
                                    // with no data; the presenter's own state is not touched.
                                    EventCenter.getInstance().sendEventWithData(EventId.ON_MARK_PIC_ADD, null);
                                } else {
                                    onUploadFailed(returnMsg);
                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(scene);
                    }

                    @Override
                    public void uploadFailed(List<UploadFile> failed, int retCode, String retMsg) {
                        onUploadFailed(retMsg);
                    }

                    @Override
                    public void signOutOfDate(List<UploadFile> reSignList, List<UploadFile> uploadComplete) {
                        // An expired signature ends the upload as a failure with no message, and
                        // the two lists passed in are not used.
                        onUploadFailed(null);
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                onUploadFailed(errMsg);
            }
        });
    }

    /**
     * A null msg hides the progress dialog silently; a non-null one is also shown as a toast.
     */
    private void onUploadFailed(String msg) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }
        if (msg != null) {
            TGTToast.showToast(msg);
        }
    }
}
