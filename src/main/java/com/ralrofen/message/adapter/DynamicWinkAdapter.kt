/*
 * Supplies one row type for a multi-type list: the row shows an upgrade tip and a three-column
 * grid of premium winks inside a nested RecyclerView. convert fills the grid from the configured
 * wink list, or from a local list when that config is empty, and keeps only entries marked
 * displayed. Tapping a wink passes it to the shared SendMessageStickerModel for gold users and
 * opens the upgrade page for everyone else. notifyWink asks the parent list to rebind this row.
 */
package com.ralrofen.message.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.extend.keepOriginTextSize
import com.ralrofen.common.extend.setOnItemClickListenerEx
import com.ralrofen.common.helper.PremiumWinkLottieHelper
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.goUpgrade
import com.ralrofen.common.util.buildSpannableString
import com.ralrofen.common.wink.PremiumWinkAdapter
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.itemdecoration.decorations.GridLayoutDivider
import com.ralrofen.message.R
import com.ralrofen.message.msgenum.MessageTypeIdEnum
import com.ralrofen.message.viewmodel.SendMessageStickerModel

/**
 * 展示 Premium Wink 列表
 */
class DynamicWinkAdapter(
    val type: Int,
    val sendMessageStickerModel: SendMessageStickerModel,
) : BaseItemProvider<Int>() {
    override val layoutId: Int = R.layout.chat_premium_wink_item

    /**
     * One inner adapter lives as long as the provider and is attached to whichever RecyclerView
     * convert binds, so its data and click listener are replaced on each bind.
     */
    private var premiumWinkAdapter = PremiumWinkAdapter()

    /**
     * A single lazy instance is required because removeItemDecoration only removes the same
     * object; a new divider on each bind would stack.
     */
    private val gridDivider by lazy {
        GridLayoutDivider.Builder()
            .setDividerThickness(12.dp2Px())
            .setSideDividerThickness(15.dp2Px())
            .build()
    }

    /**
     * Returns the constructor's type, so the parent adapter binds rows of that view type through
     * this provider.
     */
    override val itemViewType: Int
        get() = type

    override fun convert(helper: BaseViewHolder, item: Int) {
        val rv = helper.getView<RecyclerView>(R.id.rv_premium_wink)
        val tvBottomTip = helper.getView<TextView>(R.id.tvPremiumWinkBottomTip)
        val tvGoldTip = helper.getView<TextView>(R.id.tvPremiumWinkGoldTip)
        tvGoldTip.keepOriginTextSize(15f)
        tvBottomTip.keepOriginTextSize(14f)
        // The tip reads as the upgrade label in the theme colour, then a space, then the
        // send-winks text.
        tvGoldTip.buildSpannableString {
            addText(string(com.ralrofen.common.R.string.label_upgrade), false) {
                config(context.color(com.ralrofen.common.R.color.text_theme), true, false)
            }
            addText(" ", false)
            addText(string(R.string.send_dynamic_winks), false)
        }
        // Visibility only changes while a user is logged in; with no user, the tip keeps whatever
        // state the holder last had.
        UserManager.getInstance().user?.let {
            tvGoldTip.visible(!it.isGold)
        }
        tvGoldTip.click {
            goUpgrade(viewAction = "upgrade_premium_wink_TIP_click")
        }
        rv.adapter = premiumWinkAdapter
        rv.layoutManager = GridLayoutManager(rv.context, 3)
        // the holder is rebound, so drop the divider before adding it again
        rv.removeItemDecoration(gridDivider)
        rv.addItemDecoration(gridDivider)
        // An empty premiumWink config falls back to the bundled list; otherwise the configured
        // entries are converted into Lottie URL entries.
        val lottieList = if (TypeConfig.getInstance().premiumWink.isEmpty())
            PremiumWinkLottieHelper.getLocalPremiumWinkLottieList()
        else
            PremiumWinkLottieHelper.convertLottieUrl(TypeConfig.getInstance().premiumWink)
        val finalList = lottieList.filter { it.displayed }
        premiumWinkAdapter.setList(finalList)
        premiumWinkAdapter.setOnItemClickListenerEx { _, _, position ->
            if (premiumWinkAdapter.data.size <= position) {
                return@setOnItemClickListenerEx
            }
            if (UserManager.getInstance().user?.isGold == true) {
                // Setting the value hands the chosen wink to whatever observes premiumWinkJson on
                // the shared model.
                sendMessageStickerModel.premiumWinkJson.value = premiumWinkAdapter.data[position]
            } else {
                goUpgrade(viewAction = "upgrade_premium_wink_send_click")
            }
        }
    }

    /**
     * Does nothing until the provider is attached to an adapter; it notifies the first row whose
     * type id is the premium wink type, which reruns convert and refreshes the gold tip and the
     * grid.
     */
    fun notifyWink() {
        adapter?.run {
            val index = this.data.indexOfFirst { it == MessageTypeIdEnum.MESSAGE_TYPE_PREMIUM_WINK.value }
            this.notifyItemChanged(index)
        }
    }
}
