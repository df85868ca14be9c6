/*
 * Banner adapter that turns each string in the list into a page. Every page comes from one layout.
 * Binding sets the page's string and the same underlined action label each time.
 */
package com.ralrofen.discover.widget

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrofen.discover.R
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.UIHelper
import com.youth.banner.adapter.BannerAdapter

class SearchBannerAdapter(list: List<String>) :
    BannerAdapter<String, SearchBannerAdapter.BannerViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = UIHelper.inflate(parent.context, R.layout.layout_search_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: String, position: Int, size: Int) {
        holder.apply {
            tvContent.text = data
            tvAction.text = SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                // The builder starts empty, so start is 0 and the underline covers the whole
                // label.
                val start = length
                append(string(R.string.label_get_full_access))
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span would also
                // be underlined.
                setSpan(underlineSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run {
                // Copies the text into an immutable SpannedString, so the TextView gets a span set
                // that cannot change.
                SpannedString(this)
            }
        }
    }

    /**
     * Both views are looked up once per holder rather than on every bind.
     */
    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_search_banner_content)
        val tvAction: TextView = view.findViewById(R.id.tv_search_banner_action)
    }
}
