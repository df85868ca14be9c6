/*
 * Shows one tappable tag for each entry of TypeConfig's communitiesScope in a flow layout and
 * records the tapped keys in selectedCommunities. After each tap every checkbox is redrawn from
 * that list, so the list, not the checkboxes, holds the selection. The Next button is enabled only
 * while at least one key is selected. Tapping it hands the list to the host register and then asks
 * the host to advance.
 */
package com.ralrofen.sign.design

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.ralrofen.common.R as CommonR
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.widget.FlowLayout
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.sign.R

class RegisterCommunitiesFragment : RegisterDesignFragment() {

    private val communitiesFlowLayout: FlowLayout by bind(this, R.id.flow_communities);
    private val btnNext: Button by bind(this, R.id.next);

    /**
     * Keys toggle in and out of this list, so tapping a tag twice leaves it unselected again.
     */
    private val selectedCommunities = mutableListOf<Long>()

    override fun getLayoutResId(): Int {
        return R.layout.frg_register_design_communities;
    }

    override fun initView(root: View) {
        // The shared listener reads the key stored on the tapped row by initCommunities and casts
        // it to Long.
        initCommunities { v ->
            val key = v.getTag(CommonR.id.tagKey)
            // toggle the tapped community in the selection
            (key as Long).let {
                if (selectedCommunities.contains(it)) {
                    selectedCommunities.remove(it);
                } else {
                    selectedCommunities.add(it);
                }
            }
            // For example, selecting and then deselecting a single tag disables Next again.
            btnNext.isEnabled = selectedCommunities.isNotEmpty();
            resetAllTag();
        }
        btnNext.click {
            // The scope is stored before onNextStep, so the host already has the selection when it
            // moves on.
            getRegister()?.setCommunitiesScope(selectedCommunities);
            getRegister()?.onNextStep();
        }
    }

    private fun initCommunities(onItemClickListener: View.OnClickListener) {
        // Clearing first stops a repeated call from adding a second copy of every tag.
        communitiesFlowLayout.removeAllViews();
        val list = TypeConfig.getInstance().communitiesScope
        list.forEach { (key, value) ->
            val contentView = UIHelper.inflate(requireContext(), R.layout.item_register_choose_tag);
            val lnlContent = contentView.findViewById<LinearLayout>(R.id.lnlContent);
            val cb = contentView.findViewById<CheckBox>(R.id.checkbox);
            cb.text = value;
            // Key and label are kept as tags on the clickable row, so the listener and resetAllTag
            // can read them from the view.
            lnlContent.setTag(CommonR.id.tagKey, key);
            lnlContent.setTag(CommonR.id.tagValue, value);
            lnlContent.setOnClickListener(onItemClickListener);
            cb.isChecked = false;
            communitiesFlowLayout.addView(contentView, null);
        }
    }

    private fun resetAllTag() {
        for (i in 0 until communitiesFlowLayout.childCount) {
            val contentView = communitiesFlowLayout.getChildAt(i);
            val cb = contentView.findViewById<CheckBox>(R.id.checkbox);
            // Each checkbox follows list membership for its row's key rather than its own toggled
            // state.
            val key = contentView.findViewById<LinearLayout>(R.id.lnlContent).getTag(CommonR.id.tagKey) as Long
            cb.isChecked = selectedCommunities.contains(key);
        }
    }

}
