/*
 * Runs a three-stage onboarding page: pick a sex, pick tags, then show recommended books fetched
 * from the server. The `state` field (0, 1, 2) decides what the next button does through
 * advance(), and the sex and tag sub-views' listeners enable that button and store the picks that
 * requestRecommendBook sends. Two star views are moved along cubic curves whose control points are
 * the stars' centres shifted by offsetX/offsetY through one shared Matrix. startStarBallAnim
 * records the stars' original centres, which startStarFlyAnim later reuses, so the tag stage must
 * come before the books are shown.
 */
package com.tencent.story.userguide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.R
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.userguide.UserGuideViewPage2TagSelect.SelectedTag
import com.tencent.story.utils.ViewAnimationUtils
import com.tencent.story.view.MeteorView
import com.tencent.story.utils.doOnEnd
import com.tencent.story.utils.mapJsonObjects
import com.tencent.story.utils.runDelayed
import org.json.JSONObject

class UserGuideViewPage2 : UserGuideViewPageBase {

    /**
     * Inflates the layout and binds every child view before any listener is set, since the
     * listeners read those fields.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_user_guide_page2, this)

        starView = findViewById(R.id.fsv_page_stars)
        meteorView = findViewById(R.id.meteor_view)
        blueStar = findViewById(R.id.iv_blue_star)
        yellowStar = findViewById(R.id.iv_yellow_star)
        sexSelect = findViewById(R.id.page_select_sex)
        tagSelect = findViewById(R.id.page_select_tag)
        recommendBook = findViewById(R.id.page_recommend_book)
        nextButton = findViewById(R.id.btn_next)
        nextButton.setOnClickListener { advance() }

        // The button stays disabled until the first sex pick arrives.
        updateNextButton(false)

        // Each pick overwrites the stored sex, so only the last choice is sent in the request.
        sexSelect.setOnSexSelectListener { sex ->
            updateNextButton(true)
            this@UserGuideViewPage2.sex = sex
        }

        // On entering the tag stage, yellowStar gets an x target 120dp right of its current x and
        // blueStar one 120dp left; only the x part of the target pair is given.
        tagSelect.setOnTagStageEnter {
            // 把黄色星星往右移, 把蓝色星星往左移
            val animSet = AnimatorSet()
            val animSet1 = ArrayList<ObjectAnimator>()
            animSet1.addAll(ViewAnimationUtils.translateAbsolute(yellowStar, (yellowStar.x + tagSelect.dpToPx(120f)) to null))
            animSet1.addAll(ViewAnimationUtils.translateAbsolute(blueStar, (blueStar.x - tagSelect.dpToPx(120f)) to null))
            animSet.playTogether(*animSet1.toTypedArray())
            animSet.start()
            cancelAnimations()
        }

        // mainTag is always replaced, but a null subTags list keeps the previously stored
        // sub-tags; a non-null list replaces them wholesale.
        tagSelect.setOnTagSelected { mainTag, subTags ->
            Log.d("UserGuideViewPage2", "onTagSelected $mainTag, subs:$subTags")
            updateNextButton(true)
            this@UserGuideViewPage2.mainTag = mainTag
            if (subTags != null) {
                this@UserGuideViewPage2.subTags.clear()
                this@UserGuideViewPage2.subTags.addAll(subTags)
            }
        }
    }

    /**
     * Holds one recommended book as parsed from the server list.
     */
    class BookInfo2(
        // 书籍id
        var bookId: Int = 0,
        // 书籍名
        var bookName: String? = null,
        // 封面文件的URL
        var coverPic: String? = null,
        // 小说类型
        var contentShowType: Int = 0,
        // 原文链接
        var onlineReadUrl: String? = null,
        var bookType: Int = 0
    ) {

        companion object BookParser {
            /**
             * Missing int keys become 0, and missing string keys come back from optString as an
             * empty string rather than null; bookType is not read, so it stays 0.
             */
            fun parse(json: JSONObject): UserGuideViewPage2.BookInfo2 {
                return BookInfo2().apply {
                    this.bookId = json.optInt("bookId")
                    this.bookName = json.optString("bookName")
                    this.coverPic = json.optString("coverPic")
                    this.contentShowType = json.optInt("contentShowType")
                    this.onlineReadUrl = json.optString("onlineReadUrl")
                }
            }
        }
    }

    /**
     * 0 is the sex stage, 1 is the tag stage and 2 is the book stage; advance() does nothing in
     * stage 2.
     */
    private var state = 0
    private var sex = 0
    var mainTag : SelectedTag? = null
    private val subTags = mutableListOf<SelectedTag>()
    private val starView : FlashStarBaseView
    private val meteorView : MeteorView
    private val blueStar : View
    private val yellowStar : ImageView
    private val sexSelect : UserGuideViewPage2SexSelect
    private val tagSelect : UserGuideViewPage2TagSelect
    val recommendBook : UserGuideViewPage2RecommendBook
    private val nextButton: TextView

    /**
     * Both centres are written by startStarBallAnim and read later by startStarFlyAnim as the
     * curves' anchors.
     */
    private var blueStarOrgPos = PointF()
    private var yellowStarOrgPos = PointF()
    /**
     * Reset before every use, because each mapPoints call must apply only one translation.
     */
    private val matrix = Matrix()
    /**
     * Shifts curve control points sideways; the negative offsetY makes the right-hand controls sit
     * 20dp higher and the left-hand ones 20dp lower.
     */
    private val offsetX = dpToPx(150f)
    private val offsetY = dpToPx(-20f)

    private fun advance() {
        when (state) {
            0 -> {
                enterTagStage()
            }
            1 -> {
                requestRecommendBook()
            }
        }
    }

    /**
     * subTagIds is built as a comma list with a trailing comma, e.g. tags 3 and 7 give "3,7,". A
     * null mainTag sends tagId 0. On failure only a toast with the error code appears and state
     * stays 1, so pressing next again retries.
     */
    private fun requestRecommendBook() {
        BaseRequester.requestWithParamBuilder("/book/getGuideBookList", buildParams {
            put("sex", sex)
            put("tagId", mainTag?.tagId ?: 0)
            val buff =  StringBuffer()
            subTags.map { buff.append(it.tagId.toString() + ",")}
            put("subTagIds", buff)
        }, success = {obj:JSONObject? ->
            val list = obj?.optJSONArray("list")?.let {
                it.mapJsonObjects {json: JSONObject ->
                    UserGuideViewPage2.BookInfo2.parse(json)
                }
            }
            showBooks(list)
        }, fail = {errorCode, errorMessage, originData ->
            com.tencent.gamehelper.view.TGTToast.showToast("网络请求错误(${errorCode})")
        })
    }

    /**
     * Moves to stage 2 and fades the button to alpha 0 without disabling it; advance() ignores it
     * from then on.
     */
    private fun showBooks(books:List<BookInfo2>?) {
        tagSelect.onHide()
        recommendBook.setBooks(books ?: emptyList())
        startStarFlyAnim()
        ObjectAnimator.ofFloat(nextButton, View.ALPHA, 0f).start()
        state = 2
    }

    /**
     * The button is disabled again until a tag is selected in the new stage.
     */
    private fun enterTagStage() {
        cancelAnimations()

        //隐藏性别选择
        sexSelect.onHide()

        // 显示标签选择
        tagSelect.onShow()
        // The tag view gets the sex chosen in stage 0.
        tagSelect.setSex(sex);

        startStarBallAnim()

        state = 1
        updateNextButton(false)
    }

    /**
     * Swaps the two stars along opposite arcs. With offsets of 150 and -20 px and yellow at
     * (100,200), yellow's left control is (-50,220) and its right one (250,180). Yellow travels to
     * blue's centre through both right-hand controls, and blue travels to yellow's centre through
     * both left-hand controls.
     */
    private fun startStarBallAnim() {
        cancelAnimations()

        blueStarOrgPos = ViewAnimationUtils.getCenter(blueStar)
        yellowStarOrgPos = ViewAnimationUtils.getCenter(yellowStar)

        // 两条贝塞尔曲线的控制点
        val yellowLeftCtrl = floatArrayOf(yellowStarOrgPos.x, yellowStarOrgPos.y)
        val yellowRightCtrl = floatArrayOf(yellowStarOrgPos.x,yellowStarOrgPos.y)
        val blueLeftCtrl = floatArrayOf(blueStarOrgPos.x, blueStarOrgPos.y)
        val blueRightCtrl = floatArrayOf(blueStarOrgPos.x, blueStarOrgPos.y)

        // 把控制点的到新的位置
        matrix.reset()
        matrix.postTranslate(-offsetX.toFloat(), -offsetY.toFloat())
        matrix.mapPoints(yellowLeftCtrl)
        matrix.mapPoints(blueLeftCtrl)
        matrix.reset()
        matrix.postTranslate(offsetX.toFloat(), offsetY.toFloat())
        matrix.mapPoints(yellowRightCtrl)
        matrix.mapPoints(blueRightCtrl)

        var yellowPath = Path()
        yellowPath.moveTo(yellowStarOrgPos.x, yellowStarOrgPos.y)
        yellowPath.cubicTo(yellowRightCtrl[0], yellowRightCtrl[1], blueRightCtrl[0], blueRightCtrl[1], blueStarOrgPos.x, blueStarOrgPos.y)
        var bluePath = Path()
        bluePath.moveTo(blueStarOrgPos.x, blueStarOrgPos.y)
        bluePath.cubicTo(blueLeftCtrl[0], blueLeftCtrl[1], yellowLeftCtrl[0], yellowLeftCtrl[1], yellowStarOrgPos.x, yellowStarOrgPos.y)

        val animSet = AnimatorSet()
        val animSet1 = ArrayList<ObjectAnimator>()
        // Animating two properties along a Path needs API 21; older devices move straight to the
        // target centre instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animator = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerX, ViewAnimationUtils.centerY, yellowPath)
            animSet1.add(animator)
        } else {
            val animator = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerX, blueStarOrgPos.x)
            animSet1.add(animator)
            val animator1 = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerY, blueStarOrgPos.y)
            animSet1.add(animator1)
        }
        // Yellow swells to twice its size and back while it moves, and blue shrinks to half its
        // size and back.
        animSet1.addAll(ViewAnimationUtils.scaleAnimators(yellowStar, *floatArrayOf(1f, 2f, 1f)))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animator = ObjectAnimator.ofFloat(blueStar, ViewAnimationUtils.centerX, ViewAnimationUtils.centerY, bluePath)
            animSet1.add(animator)
        } else {
            val animator = ObjectAnimator.ofFloat(blueStar, ViewAnimationUtils.centerX, yellowStarOrgPos.x)
            animSet1.add(animator)
            val animator1 = ObjectAnimator.ofFloat(blueStar, ViewAnimationUtils.centerY, yellowStarOrgPos.y)
            animSet1.add(animator1)
        }
        animSet1.addAll(ViewAnimationUtils.scaleAnimators(blueStar, *floatArrayOf(1f, 0.5f, 1f)))

        // The 350ms duration applies to every child animator played together.
        animSet.setDuration(350)
        animSet.playTogether(*animSet1.toTypedArray())
        // The shake starts only after the swap ends, with yellowStar passed first.
        animSet.doOnEnd {
            shakeBalls(yellowStar, blueStar)
        }
        animSet.start()
    }

    /**
     * Puts yellowStar at blueStar's current top-left, swaps its image, then flies it to
     * blueStarOrgPos. The curve's controls are its new centre and yellowStarOrgPos, each shifted
     * by (offsetX, offsetY), so it relies on startStarBallAnim having already set both original
     * centres.
     */
    private fun startStarFlyAnim() {
        cancelAnimations()

        // 交换一下黄色星的图标
        yellowStar.setX(blueStar.getX())
        yellowStar.setY(blueStar.getY())
        yellowStar.setImageResource(R.drawable.img_user_guide_start2_b)

        val yellowCenter = ViewAnimationUtils.getCenter(yellowStar)
        val starOrgPos = floatArrayOf(yellowStarOrgPos.x, yellowStarOrgPos.y)
        val yellowStarPos = floatArrayOf(yellowCenter.x, yellowCenter.y)

        matrix.reset()
        matrix.postTranslate(offsetX.toFloat(), offsetY.toFloat())
        matrix.mapPoints(yellowStarPos)
        matrix.mapPoints(starOrgPos)

        val bluePath = Path()
        bluePath.moveTo(yellowCenter.x, yellowCenter.y)
        bluePath.cubicTo(yellowStarPos[0], yellowStarPos[1],
                starOrgPos[0], starOrgPos[1], blueStarOrgPos.x, blueStarOrgPos.y)

        val animSet = AnimatorSet()
        val animSet1 = ArrayList<ObjectAnimator>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animator = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerX, ViewAnimationUtils.centerY, bluePath)
            animSet1.add(animator)
        } else {
            val animator = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerX, blueStarOrgPos.x)
            animSet1.add(animator)
            val animator1 = ObjectAnimator.ofFloat(yellowStar, ViewAnimationUtils.centerY, blueStarOrgPos.y)
            animSet1.add(animator1)
        }
        // The scale keyframes grow the star up to 2.8x before it snaps back to 1x at the end.
        animSet1.addAll(ViewAnimationUtils.scaleAnimators(yellowStar, *floatArrayOf(1f, 1.5f, 2f, 2.8f, 1f)))

        animSet.setDuration(350)
        animSet.playTogether(*animSet1.toTypedArray())
        animSet.start()
    }

    /**
     * The page fades in from 0 and scales from 2x to 1x after `delay`, while the star flashing and
     * meteors start at once. The sex view animates in 100ms before the page (delay 500 gives 400),
     * and the shake starts at `delay`, with blueStar passed first.
     */
    fun show(delay: Long) {
        visibility = View.VISIBLE
        // 进场动画
        val animSet = AnimatorSet()
        var animSet1 = ArrayList<ObjectAnimator>()
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
        animSet1.add(animator)
        animSet1.addAll(ViewAnimationUtils.scaleAnimators(this, *floatArrayOf(2f, 1f)))
        animSet.playTogether(*animSet1.toTypedArray())
        animSet.startDelay = delay
        animSet.duration = 300
        animSet.start()
        starView.startFlashing()
        meteorView.startMeteors()

        sexSelect.animateIn(delay - 100)

        runDelayed(delay) {
            shakeBalls(blueStar, yellowStar)
        }
    }

    /**
     * A disabled button stays visible at half alpha rather than hidden.
     */
    private fun updateNextButton(enable: Boolean) {
        nextButton.setEnabled(enable)
        if (enable) {
            nextButton.setAlpha(1.0f)
        } else {
            nextButton.setAlpha(0.5f)
        }
    }

    companion object {

    }
}
