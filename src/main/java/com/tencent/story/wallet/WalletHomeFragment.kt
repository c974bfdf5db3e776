/*
 * Shows the wallet home screen as a list of sections: one row of asset balances, then any number
 * of promotion blocks. onViewCreated fills the list with a placeholder balance section, then
 * requests /book/getMyWalletInfo. WalletSection.parseSections turns the reply into sections whose
 * type chooses the holder in EntranceAdapter: 0 BalanceHolder, 1 BigEntranceVH, 2
 * SmallEntranceHolder. Pull-to-refresh and each Events.EmptyEvent repeat the request without the
 * loading indicator. One ViewPagerAutoSlideDriver and the fragment manager are passed to every
 * holder through its extra map, and BigEntranceVH reads both from there.
 */
package com.tencent.story.wallet

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.adapter.BaseAdapter2.BaseViewHolder
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.story.R
import com.tencent.story.Events
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.ViewPagerAutoSlideDriver
import com.tencent.story.utils.FixedSpeedScroller
import com.tencent.story.utils.mapJsonObjects

import org.json.JSONObject

/**
 * 钱包首页资产信息和各种活动
 *
 */
class WalletHomeFragment : BaseWalletRecyclerViewFragment() {

    companion object {}

    /**
     * Created again in each onViewCreated and stopped in onDestroy; the same instance is shared by
     * every BigEntranceVH the adapter creates.
     */
    private var viewPagerAutoSlideDriver: ViewPagerAutoSlideDriver? = null

    /**
     * This list object is passed to EntranceAdapter, and requestData clears and refills it in
     * place rather than assigning a new list.
     */
    private val items = mutableListOf<WalletSection>()

    /**
     * Reloads without the loading indicator whenever an EmptyEvent is posted, so the balances can
     * change while the screen is open.
     */
    private val walletUpdateListener: TypedListener<Events.EmptyEvent> = object: TypedListener<Events.EmptyEvent> {
        override fun onEvent(event: Events.EmptyEvent?) {
            requestData(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the listener spans the whole fragment
        // lifetime, including periods when no view exists.
        EventCenter.getInstance().addTypedListener(Events.EmptyEvent::class.java, walletUpdateListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The driver is stopped here rather than when the view is destroyed, so it keeps the last
        // driver created by onViewCreated.
        EventCenter.getInstance().removeTypedListener(Events.EmptyEvent::class.java, walletUpdateListener)
        viewPagerAutoSlideDriver?.stop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val driver = ViewPagerAutoSlideDriver()
        viewPagerAutoSlideDriver = driver

        // Shows placeholder balances at once, with "-" for each count, until the first response
        // replaces them.
        items.clear()
        items.addAll(buildDefaultSections())
        // context!! requires the fragment to be attached; the child fragment manager is what the
        // big-entrance pagers use for their page fragments.
        recyclerView.adapter = EntranceAdapter(context!!, items, childFragmentManager, driver)

        // Only the first load shows the loading indicator; refresh and events pass false.
        requestData(true)

    }

    /**
     * Runs the request, parses the reply in processResponse, and on success replaces every
     * section, including the placeholder. A null result leaves the list empty. On failure the
     * current sections stay and a toast shows the message. hideLoading is called on both paths
     * even when showLoading was not called.
     */
    private fun requestData(showProgress: Boolean) {
        if (showProgress) showLoading()
        // processResponse casts the protocol object to JSONObject, so a reply of any other shape
        // fails at the cast.
        BaseRequester.sendRequest(
            cmd = "/book/getMyWalletInfo",
            processResponse = { _, _, protocol ->
                val jsonObject = protocol as JSONObject
                WalletSection.SectionParser.parseSections(jsonObject)
            },
            success = { sections: List<WalletSection>? ->
                items.clear()
                items.addAll(sections?: arrayListOf())
                recyclerView.adapter?.notifyDataSetChanged()
                hideLoading()
            },
            fail = { code, msg, protocol ->
                showToast("网络请求失败 $msg")
                hideLoading()
            })
    }

    /**
     * Pull-to-refresh reuses the silent path, so the list does not also show the loading
     * indicator.
     */
    override fun onRefresh() {
        requestData(false)
    }

    private fun buildDefaultSections(): List<WalletSection> {
        val sections = arrayListOf<WalletSection>()
        sections.add(WalletSection().apply {
            type = 0
            assets = arrayListOf(
                WalletSection.AssetInfo(
                    name = "钻石",
                    icon = "drawable://${R.drawable.recharge_icon_diamond}",
                    num = -1,
                    buttonType = 10005,
                    buttonUri = "story://diamond"
                ),
                WalletSection.AssetInfo(
                    name = "阅读劵",
                    icon = "drawable://${R.drawable.recharge_icon_coupon}",
                    num = -1,
                    buttonType = 10005,
                    buttonUri = "story://readcoupon"
                ),
                WalletSection.AssetInfo(
                    name = "小心心",
                    icon = "drawable://${R.drawable.recharge_icon_love}",
                    num = -1,
                    buttonType = 10005,
                    buttonUri = "story://littleheart"
                )
            )
        })
        return sections
    }

    /**
     * A single class for all section kinds. Type 0 uses only assets, while types 1 and 2 use only
     * promote; the other field keeps its empty default.
     */
    class WalletSection {
        var type: Int = 0
        var assets: List<AssetInfo> = arrayListOf()
        var promote: Promote = Promote()

        companion object SectionParser {
            // Always starts with one type-0 section, then adds one section per entry in
            // "promotes", in order. For example, promotes with types 1, 3 and 1 give sections of
            // types 0, 1, 2 and 1.
            fun parseSections(json: JSONObject): List<WalletSection> {
                val sections = arrayListOf<WalletSection>()
                val walletSection = WalletSection().apply {
                    type = 0
                    // A missing "assets" array gives an empty asset list, so the balance row is
                    // still shown, only without cells.
                    assets = json.optJSONArray("assets")?.mapJsonObjects {
                        AssetInfo.AssetInfoParser.parse(it)
                    } ?: arrayListOf()
                }
                sections.add(walletSection)
                // mapJsonObjects is used here only for its side effect of adding to sections; the
                // list it returns is thrown away.
                json.optJSONArray("promotes")?.mapJsonObjects {
                    val promote = Promote.PromoteParser.parse(it)
                    sections.add(WalletSection().apply {
                        this.promote = promote
                        this.type = if (promote.type == 1) 1 else 2            // 1: 大的 2: 小的
                    })
                }
                return sections
            }
        }


        /**
         * One balance cell. The defaults, including num = -1, stay in place only when parse gets
         * null or the object is built directly, as in buildDefaultSections.
         */
        data class AssetInfo (
            var name: String? = null,               // xxx钻石 xxx小心心
            var icon: String? = null,               // icon
            var num: Int = -1,                      // -1 未知
            var buttonType: Int = 0,                // 跳转类型
            var buttonUri: String? = null,          // 跳转uri
            var buttonParam: String? = null) {      // 跳转参数

            companion object AssetInfoParser {
                /**
                 * Reads name, icon and num at the top level, and the jump target from a nested
                 * "button" object. Without that object, buttonType stays 0 and uri and param stay
                 * null.
                 */
                fun parse(r: JSONObject?): AssetInfo {
                    return AssetInfo().apply {
                        if (r != null) {
                            name = r.optString("name")
                            icon = r.optString("icon")
                            // org.json optInt gives 0 for a missing or non-numeric "num", so a
                            // reply without it shows 0, not "-".
                            num = r.optInt("num")
                            r.optJSONObject("button")?.let {
                                buttonType = it.optInt("type")
                                buttonUri = it.optString("uri")
                                buttonParam = it.optString("param")
                            }
                        }
                    }

                }
            }
        }

        /**
         * Type 1 becomes a big auto-sliding pager section; every other value becomes a small grid
         * section.
         */
        data class Promote(
            var type: Int = 0,
            var title: String? = null,
            var items: List<PromoteItem> = arrayListOf()) {

            companion object PromoteParser {
                /**
                 * A missing "list" gives no items. The pager then has zero pages, and the grid has
                 * zero cells.
                 */
                fun parse(r: JSONObject?): Promote {
                    return Promote().apply {
                        if (r != null) {
                            type = r.optInt("type")
                            title = r.optString("title")
                            items = r.optJSONArray("list")?.mapJsonObjects {
                                PromoteItem.PromoteItemParser.parse(it)
                            } ?: arrayListOf()
                        }
                    }
                }
            }

            /**
             * One promotion card, shared by the pager pages and the grid cells. Only the grid
             * reads rolePic and isRoleHit.
             */
            data class PromoteItem(
                var backgroundIcon: String? = null,         // 背景
                var name: String? = null,                   // 标题
                var desc: String? = null,                   // 描述
                var nameColor: String? = null,
                var descColor: String? = null,
                var isRoleHit: Int  = 0,                    // 是否角色命中
                var buttonType: Int = 0,                    // 跳转类型
                var buttonUri: String? = null,              // 跳转uri
                var buttonParam: String? = null,            // 跳转参数
                var rolePic: String? = null) {              // 角色图片

                companion object PromoteItemParser {
                    /**
                     * rolePic comes from the "roleIcon" key, not "rolePic". As with AssetInfo, the
                     * jump fields are read only from a nested "button" object.
                     */
                    fun parse(r: JSONObject?): PromoteItem {
                        return PromoteItem().apply {
                            if (r != null) {
                                backgroundIcon = r.optString("backgroundIcon")
                                name = r.optString("name")
                                desc = r.optString("desc")
                                nameColor = r.optString("nameColor")
                                descColor = r.optString("descColor")
                                isRoleHit = r.optInt("isRoleHit")
                                rolePic = r.optString("roleIcon")
                                r.optJSONObject("button")?.let {
                                    buttonType = it.optInt("type")
                                    buttonUri = it.optString("uri")
                                    buttonParam = it.optString("param")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view type is the section's own type, so sections need a type that is registered here.
     */
    class EntranceAdapter(context: Context, data: List<WalletSection>, fragmentManager: FragmentManager, private val autoSlideDriver: ViewPagerAutoSlideDriver):
        BaseAdapter2<WalletSection>(context, fragmentManager, data) {
        init {
            // These ids must match the type values that parseSections and buildDefaultSections
            // assign.
            registerHolder(0, BalanceHolder::class.java)
            registerHolder(1, BigEntranceVH::class.java)
            registerHolder(2, SmallEntranceHolder::class.java)
        }

        /**
         * Each new holder gets the shared slide driver and the adapter's fragmentManager in extra.
         * BigEntranceVH casts both back under these exact keys.
         */
        override fun onViewHolderCreated(holder: BaseViewHolder<*>) {
            super.onViewHolderCreated(holder)
            holder.extra["viewPagerAutoSlideDriver"] = autoSlideDriver
            holder.extra["fragmentManager"] = fragmentManager
        }

        /**
         * Returns WalletSection.type directly, so the section data, not its position, picks the
         * holder.
         */
        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }
    }

    /**
     * Fills a container with one inflated cell per asset, laid out in the order they were parsed.
     */
    class BalanceHolder: BaseAdapter2.BaseViewHolder<WalletSection>() {
        private lateinit var inflater: LayoutInflater
        private lateinit var container: ViewGroup

        override fun onInit() {
            super.onInit()
            inflater = LayoutInflater.from(context)
            setLayout(R.layout.fragment_wallet_home_item_balance)
            container = findViewById(R.id.container) as ViewGroup
        }

        override fun bind(position: Int, item: WalletSection?) {
            // Holders are reused, so the old cells are removed first; otherwise each rebind would
            // add more cells.
            container.removeAllViews()
            item?.assets?.mapIndexed { index, asset ->
                val cellView = inflater.inflate(R.layout.fragment_wallet_home_item_balance_cell, container, false)
                val text1 = cellView.findViewById<TextView>(R.id.text1)
                val text2 = cellView.findViewById<TextView>(R.id.text2)
                val icon = cellView.findViewById<ImageView>(R.id.icon)
                // -1 is the "unknown" marker set by the defaults. Any other value, including 0, is
                // shown as a number.
                text1.text = if(asset.num == -1) "-" else asset.num.toString()
                text2.text = asset.name
                icon.display(asset.icon)
                cellView.setOnClickListener {
                    // The report id depends on where the cell sits: index 0 reports 24026, 1
                    // reports 24027, 2 reports 24028, and any later index falls back to 24026.
                    var funId = 24026L
                    when(index) {
                        1 ->  funId = 24027L
                        2 ->  funId = 24028L
                    }
                    Jumper.jump(cellView.context, HomePageFunction(asset.buttonType, asset.buttonUri, asset.buttonParam))
                    EventReporter.instance.reportIds(funId, 660L)
                }
                container.addView(cellView)
            }
        }
    }

    /**
     * Shows a title above a pager that loops without end and advances under the shared
     * ViewPagerAutoSlideDriver.
     */
    class BigEntranceVH : BaseViewHolder<WalletSection>() {

        private var adapter: MyAdAdapter? = null
        private lateinit var tvTitle: TextView
        private lateinit var viewPager: ViewPager
        private lateinit var autoPlayHelper: ViewPagerAutoSlideDriver

        /**
         * 含有一个标题和一个自动滚动view pager的view holder
         */
        override fun onInit() {
            super.onInit()
            setLayout(R.layout.fragment_wallet_home_item_big_entrance)
            tvTitle = findViewById(R.id.tv_title) as TextView
            viewPager = findViewById(R.id.view_pager) as ViewPager

            // Replaces the pager's scroller with one that scrolls at a fixed duration of 1000, so
            // automatic slides scroll at a steady pace.
            val scroller = FixedSpeedScroller(context)
            scroller.setDuration(1000)
            scroller.replaceScroller(viewPager)
        }

        override fun onAttached() {
            super.onAttached()
            // This is assigned only here. The list binds a holder before it attaches it, so bind
            // starts the driver only once it is set, and the first start happens here.
            autoPlayHelper = extra["viewPagerAutoSlideDriver"] as ViewPagerAutoSlideDriver
            autoPlayHelper.attach(viewPager)
            autoPlayHelper.start()
        }

        /**
         * Builds a new MyAdAdapter on every bind, so a reused holder shows the new section's pages
         * from the first page.
         */
        override fun bind(position: Int, item: WalletSection?) {
            if (item == null) return
            tvTitle.text = item.promote.title
            // The title is passed to every page so that click reports can include the section
            // title.
            adapter = MyAdAdapter(extra["fragmentManager"] as FragmentManager, item.promote.items, item.promote.title)
            viewPager.adapter = adapter
            // Skipped on the first bind, because the driver is assigned only in onAttached.
            if (::autoPlayHelper.isInitialized) autoPlayHelper.start()
        }

        /**
         * One pager page. MyAdAdapter sets item, title and position right after construction,
         * before the fragment's view exists.
         */
        class AdFragment : Fragment() {

            var item: WalletSection.Promote.PromoteItem? = null
            var title: String? = null
            var position: Int = 0

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                return inflater.inflate(R.layout.fragment_wallet_home_item_big_entrance_item, container, false)
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                val img = view.findViewById<ImageView>(R.id.img)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val tvDesc = view.findViewById<TextView>(R.id.tv_desc)

                // When item is null, for example after the fragment is rebuilt from saved state
                // without these fields, the layout is left as inflated.
                item?.let {item ->
                    img.display(item.backgroundIcon)
                    tvName.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvName.text = item.name
                    if (!item.nameColor.isNullOrEmpty()) tvName.setTextColor(Color.parseColor(item.nameColor))
                    tvDesc.visibility = if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvDesc.text = item.desc
                    if (!item.descColor.isNullOrEmpty()) tvDesc.setTextColor(Color.parseColor(item.descColor))
                    // Opens the card's target, then reports 24037 with the url, section title, raw
                    // pager position, name and jump type.
                    view.findViewById<View>(R.id.container).setOnClickListener {
                        Jumper.jump(context, HomePageFunction(item.buttonType, item.buttonUri, item.buttonParam))
                        val map = mutableMapOf<String, String?>()
                        map["url"] = item.buttonUri
                        map["title"] = title
                        map["position"] = "${position}"
                        map["name"] = item.name
                        map["jumpType"] = "${item.buttonType}"
                        EventReporter.instance.reportIds(24037, 660, map)
                    }
                }
            }
        }

        /**
         * Counts Int.MAX_VALUE pages when there are at least two items, so the pager can keep
         * sliding forward and wrap around.
         */
        class MyAdAdapter(fm: FragmentManager, private val data: List<WalletSection.Promote.PromoteItem>, private val title: String?): FragmentStatePagerAdapter(fm) {
            override fun getItem(position: Int): Fragment {
                // Maps the large page index back onto the data. For example, with 3 items, page 7
                // shows item 7 % 3 = 1.
                val realPos = position % data.size
                return AdFragment().apply {
                    item = data[realPos]
                    this.title = this@MyAdAdapter.title
                    this.position = position
                }
            }

            /**
             * With zero or one item the real count is used, so an empty list never reaches the
             * modulo in getItem, and a single card does not loop.
             */
            override fun getCount(): Int {
                return if (data.size <= 1) data.size else Int.MAX_VALUE
            }
        }
    }

    /**
     * Shows a title above a two-column grid of promotion cards, built fresh on each bind.
     */
    class SmallEntranceHolder: BaseViewHolder<WalletSection>() {
        private lateinit var tvTitle: TextView
        private lateinit var recyclerView: RecyclerView

        override fun onInit() {
            super.onInit()
            setLayout(R.layout.fragment_wallet_home_item_small_entrance)
            tvTitle = findViewById(R.id.tv_title) as TextView
            recyclerView = findViewById(R.id.recycler_view) as RecyclerView
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        }

        /**
         * A null item returns early, so the previous section's title and grid stay on a reused
         * holder.
         */
        override fun bind(position: Int, item: WalletSection?) {
            if (item == null) return
            val promote = item.promote
            tvTitle.text = promote.title
            // A new BaseAdapter2 with an inline binder is made per bind, and it inflates one
            // layout for every card.
            val adapter = BaseAdapter2<WalletSection.Promote.PromoteItem>(context, promote.items).apply {
                setBinder(object : BaseAdapter2.ItemBinder<WalletSection.Promote.PromoteItem>() {
                    override fun inflateLayout(holder: BaseViewHolder<WalletSection.Promote.PromoteItem>?) {
                        holder?.setLayout(R.layout.fragment_wallet_home_item_small_entrance_item)
                    }

                    override fun bindItem(
                        holder: BaseViewHolder<WalletSection.Promote.PromoteItem>,
                        item: WalletSection.Promote.PromoteItem?) {
                        val ivBg = holder.findViewById(R.id.iv_bg) as ImageView
                        val tvName = holder.findViewById(R.id.tv_name) as TextView
                        val tvDesc = holder.findViewById(R.id.tv_desc) as TextView
                        val ivDescIcon = holder.findViewById(R.id.iv_desc_icon) as ImageView
                        val container: View = holder.findViewById(R.id.container)
                        val ivRole = holder.findViewById(R.id.iv_role) as ImageView
                        if (item != null) {
                            ivBg.display(item.backgroundIcon, crossFade = false)
                            ivRole.display(item.rolePic, crossFade = false)
                            tvName.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                            tvName.text = item.name
                            if (!item.nameColor.isNullOrEmpty()) {
                                tvName.setTextColor(Color.parseColor(item.nameColor))
                            }
                            tvDesc.visibility = if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                            tvDesc.text = item.desc
                            if (!item.descColor.isNullOrEmpty()) {
                                tvDesc.setTextColor(Color.parseColor(item.descColor))
                            }
                            // The small icon next to the description shows only when isRoleHit is
                            // exactly 1.
                            ivDescIcon.visibility = if (item.isRoleHit == 1) View.VISIBLE else View.GONE
                            // Reports the same event as the pager pages. Here, position is the
                            // section's position in the outer list, captured from bind, not the
                            // card's index in the grid.
                            container.setOnClickListener {
                                Jumper.jump(context, HomePageFunction(item.buttonType, item.buttonUri, item.buttonParam))
                                val map = mutableMapOf<String, String?>()
                                map["url"] = item.buttonUri
                                map["title"] = promote.title
                                map["position"] = "$position"
                                map["name"] = item.name
                                map["jumpType"] = "${item.buttonType}"
                                EventReporter.instance.reportIds(24037, 660, map)
                            }
                        }
                    }
                })
            }
            recyclerView.adapter = adapter
        }
    }
}
