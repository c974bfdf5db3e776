/*
 * Routes one share request to one of six destinations chosen by share_type, then to either a link
 * share or an image share chosen by Snapshot. Each branch builds two lambdas: an image lambda that
 * sends file_path and a link lambda that sends the URL, summary and cover fields. dispatchShare
 * runs only one of them, after storing the destination's ShareSource on the ShareUtil singleton. A
 * ShareListener built before the branching turns the SDK's IUiListener callbacks into the caller's
 * lambdas, each tagged with the share type. The community-friend and world link paths also build a
 * JSON button description from the product type, uri and param strings.
 */
package com.tencent.story.share

import android.app.Activity
import android.os.Bundle
import com.tencent.gamehelper.ui.share.ShareUtil
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONException
import org.json.JSONObject

object ShareDispatcher {
    /**
     * Adapts IUiListener to the caller's three optional lambdas. The share type is fixed at
     * construction, so one callback can serve several destinations and still tell them apart; a
     * null lambda is simply skipped.
     */
    private class ShareListener(
        private val shareType: Int,
        private val completeCallback: ((Int) -> Unit)?,
        private val errorCallback: ((Int) -> Unit)?,
        private val cancelCallback: ((Int) -> Unit)?
    ) : IUiListener {
        /**
         * The SDK response object is dropped; only the share type reaches the caller.
         */
        override fun onComplete(response: Any?) {
            completeCallback?.invoke(shareType)
        }

        override fun onCancel() {
            cancelCallback?.invoke(shareType)
        }

        /**
         * The UiError details are not forwarded; errorCallback gets the same share type as the
         * other two callbacks.
         */
        override fun onError(uiError: UiError?) {
            errorCallback?.invoke(shareType)
        }
    }

    /**
     * Example: SHARE_TYPE_QQ with Snapshot 1 ends in shareImageToQQWithFlag(activity, file_path,
     * 2, listener), and with Snapshot 0 it ends in shareLinkToQQ. A share_type that matches none
     * of the six branches sends nothing, and no callback ever fires.
     */
    fun share(
        activity: Activity,
        share_type: Int,
        Snapshot: Int,
        shareUrl: String?,
        pyq_url: String?,
        summary: String?,
        cover_url: String?,
        acions_product_type: Int,
        acions_product_uri: String?,
        actions_product_param: String?,
        extraBundle: Bundle?,
        file_path: String?,
        onComplete: ((Int) -> Unit)?,
        onError: ((Int) -> Unit)?,
        onCancel: ((Int) -> Unit)?
    ) {
        // One listener serves both lambdas of whichever branch runs. It reaches ShareUtil only if
        // a branch matches and Snapshot is 0 or 1.
        val listener = ShareListener(share_type, onComplete, onError, onCancel)

        when {
            share_type == BaseShareFragment.SHARE_TYPE_WX -> {
                // 发送到微信
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_WX
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "微信好友",
                    onImage = {
                        ShareUtil.getInstance().shareToStoryWithListener(file_path, listener)
                    },
                    onLink = {
                        ShareUtil.getInstance().shareToWechat(pyq_url, summary, shareUrl, cover_url, listener)
                    }
                )
            }

            // Unlike the friend path, the Moments link goes through shareToWechatWithOption with
            // an extra 0 argument. The image goes through shareToMomentsWithListener.
            share_type == BaseShareFragment.SHARE_TYPE_WX_MOMENT -> {
                // 发送到朋友圈
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_PYQ
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "朋友圈",
                    onImage = {
                        ShareUtil.getInstance().shareToMomentsWithListener(file_path, listener)
                    },
                    onLink = {
                        ShareUtil.getInstance().shareToWechatWithOption(
                            pyq_url,
                            summary,
                            shareUrl,
                            cover_url,
                            0,
                            listener
                        )
                    }
                )
            }

            // The QQ and QZone image paths share shareImageToQQWithFlag and differ only in the
            // flag passed: 2 here, 1 for QZone.
            share_type == BaseShareFragment.SHARE_TYPE_QQ -> {
                // 分享到QQ
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_QQ
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "QQ好友",
                    onImage = {
                        ShareUtil.getInstance().shareImageToQQWithFlag(
                            activity,
                            file_path,
                            2,
                            listener
                        )
                    },
                    onLink = {
                        ShareUtil.getInstance().shareLinkToQQ(
                            activity,
                            pyq_url,
                            summary,
                            shareUrl,
                            cover_url,
                            listener
                        )
                    }
                )
            }

            share_type == BaseShareFragment.SHARE_TYPE_QZONE -> {
                // 发布到QQ空间
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_QZONE
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "QQ空间",
                    onImage = {
                        ShareUtil.getInstance().shareImageToQQWithFlag(
                            activity,
                            file_path,
                            1,
                            listener
                        )
                    },
                    onLink = {
                        ShareUtil.getInstance().shareLinkToQZone(
                            activity,
                            pyq_url,
                            summary,
                            shareUrl,
                            ArrayList<String?>().apply {
                                // shareLinkToQZone takes a list of image URLs. Here it gets a
                                // one-element list, which holds null when cover_url is null.
                                add(
                                    cover_url
                                )
                            },
                            listener
                        )
                    }
                )
            }

            // The link path picks between a generated action bundle, used when a product type is
            // given, and the caller's extraBundle, used when the type is -1.
            share_type == BaseShareFragment.SHARE_TYPE_FRIEND -> {
                // 发送给朋友
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_CONTACT
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "社区好友",
                    onImage = {
                        ShareUtil.getInstance().shareImageToFriendsWithListener(
                            activity,
                            file_path,
                            null,
                            0L,
                            listener
                        )
                    },
                    onLink = {
                        if (acions_product_type != -1) {
                            // Example: type 5, uri "a" and param "{\"k\":1}" produce
                            // {"type":5,"uri":"a","param":{"k":1}}. With org.json, putting a null
                            // uri removes that key, so it is then absent.
                            var params: JSONObject? = null
                            params = JSONObject()
                            try {
                                params.put("type", acions_product_type)
                                params.put("uri", acions_product_uri)
                                // A null or empty param string adds no "param" key. Text that is
                                // not valid JSON throws, the catch below prints it, and params
                                // keeps the type and uri already put.
                                if (actions_product_param != null && !actions_product_param.isEmpty()) {
                                    val paramJSON = JSONObject(actions_product_param)
                                    params.put("param", paramJSON)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // On this path the caller's extraBundle is ignored. The bundle carries
                            // the serialized params under "linkButton" and KEY_SHARE_DATA_TYPE set
                            // to 2.
                            val actionBundle = Bundle()
                            actionBundle.putInt("KEY_SHARE_DATA_TYPE", 2)
                            actionBundle.putString("linkButton", params.toString())
                            ShareUtil.getInstance().shareToContact(
                                activity,
                                pyq_url,
                                summary,
                                shareUrl,
                                cover_url,
                                actionBundle,
                                0L,
                                listener
                            )
                        } else {
                            // With product type -1, the caller's extraBundle is passed unchanged,
                            // possibly null.
                            ShareUtil.getInstance().shareToContact(
                                activity,
                                pyq_url,
                                summary,
                                shareUrl,
                                cover_url,
                                extraBundle,
                                0L,
                                listener
                            )
                        }
                    }
                )
            }

            share_type == BaseShareFragment.SHARE_TYPE_WORLD -> {
                // 发布到社区
                val shareSource = ShareUtil.ShareSource.SHARE_SOURCE_MOMENT
                val content = pyq_url ?: ""
                dispatchShare(
                    shareSource,
                    Snapshot,
                    content,
                    "世界",
                    onImage = {
                        val imageList = ArrayList<String?>().apply {
                            // The list always has one entry, which is null when file_path is null.
                            add(file_path)
                        }
                        ShareUtil.getInstance().publishMomentImagesWithCompress(
                            activity,
                            imageList,
                            null,
                            false,
                            listener
                        )
                    },
                    onLink = {
                        var mBundle = extraBundle
                        if (mBundle == null) {
                            // The button JSON is only built when the caller supplied no
                            // extraBundle. A supplied bundle goes to submitMoment untouched, even
                            // when a product type is set.
                            var mBtnParam: JSONObject? = null
                            val momentButtonParam = JSONObject()
                            // The try expression yields momentButtonParam whether or not JSON
                            // parsing fails. After a failure it holds whatever keys were put
                            // before the exception. Example: type -1 with shareUrl "u" gives
                            // {"type":10003,"uri":"u"}.
                            mBtnParam = try {
                                //区分分享类型
                                // With a product type, the button carries that type and uri.
                                // Otherwise it falls back to type 10003 pointing at shareUrl.
                                if (acions_product_type != -1) {
                                    //图片中带跳转样式
                                    momentButtonParam.put("type", acions_product_type)
                                    momentButtonParam.put("uri", acions_product_uri)
                                    // Same rule as the contact path: a null or empty param string
                                    // adds no key, and invalid JSON ends the try with type and uri
                                    // already set.
                                    if (actions_product_param != null && !actions_product_param.isEmpty()) {
                                        val pJSON = JSONObject(actions_product_param)
                                        momentButtonParam.put("param", pJSON)
                                    }
                                } else {
                                    //图片不带跳转样式
                                    momentButtonParam.put("type", 10003)
                                    momentButtonParam.put("uri", shareUrl)
                                }
                                momentButtonParam
                            } catch (e: JSONException) {
                                momentButtonParam
                            }
                            // A fresh bundle is made only here, so the "momentButton" string is
                            // the only key submitMoment receives on this path.
                            mBundle = Bundle()
                            mBundle.putString("momentButton", mBtnParam.toString())
                        }
                        ShareUtil.getInstance()
                            .submitMoment(activity, pyq_url, cover_url, mBundle, listener)
                    }
                )
            }
        }
    }

    /**
     * Example: snapHot 0 runs onLink and snapHot 1 runs onImage. Any other value still sets
     * shareSource but sends nothing, so no listener callback follows.
     */
    private fun dispatchShare(
        source: ShareUtil.ShareSource,
        snapHot: Int,
        content: String,
        desc: String,
        onImage: () -> Unit,
        onLink: () -> Unit
    ) {
        val shareUtil = ShareUtil.getInstance()
        // This is set before the lambda runs so that ShareUtil sees the right source during the
        // share call. Because ShareUtil is a singleton, the value stays after the call returns
        // until the next dispatch overwrites it.
        shareUtil.shareSource = source

        when (snapHot) {
            0 -> {
                // 分享链接
                onLink()
            }

            1 -> {
                // 分享图片
                onImage()
            }
        }
    }
}
