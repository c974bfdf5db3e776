/*
 * Builds the drawer's content in code as a white vertical column of text rows. Each row pairs a
 * title with a lambda that opens its page. The DrawerLayout that a row has to close is not passed
 * in. It is picked up from the drawer callbacks, so the fragment acts as the drawer's listener.
 */
package com.tencent.story.slidemenu

import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.base.BaseFragment
import com.tencent.story.medal.MedalMainActivity

/**
 * The home drawer: entries to the user's own profile, wallet, medals, mail and feedback. Each
 * entry closes the drawer after opening its page.
 */
class SlideMenuFragment : BaseFragment(), DrawerLayout.DrawerListener {
    /**
     * Null until onDrawerOpened finds it. Row clicks can close the drawer only through this
     * reference.
     */
    private var drawerLayout: DrawerLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DensityUtil.dp2px(context, 16f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            // The top inset is three times the 16 dp unit, so 48 dp. Each row gets 16 dp on every
            // side.
            setPadding(0, padding * 3, 0, 0)
            // A clickable root consumes touches that land between or below the rows, so they do
            // not reach the views behind the drawer.
            isClickable = true
            listOf<Pair<String, () -> Unit>>(
                "我的主页" to { UrlRouter.open(context, "story://personCenter?userId=" + AccountMgr.getInstance().myselfUserId) },
                "我的钱包" to { UrlRouter.open(context, "story://wallet") },
                "我的勋章" to { MedalMainActivity.launch(context) },
                "我的消息" to { UrlRouter.open(context, "story://maillist") },
                "意见反馈" to { UrlRouter.open(context, "story://feedback") }
            ).forEach { (title, open) ->
                addView(TextView(context).apply {
                    text = title
                    textSize = 16f
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        open()
                        // Runs after open(), so the page starts first. While drawerLayout is still
                        // null, the drawer is left as it is.
                        drawerLayout?.closeDrawer(Gravity.LEFT)
                    }
                })
            }
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        // Taken again on each opening. The as? cast yields null instead of throwing when the
        // parent is not a DrawerLayout.
        drawerLayout = drawerView.parent as? DrawerLayout
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
