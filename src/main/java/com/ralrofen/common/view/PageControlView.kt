/*
 * Draws a horizontal page bar with a previous arrow, numbered page buttons around the current
 * page, and a next arrow, plus the first and last page with "..." gaps when pages are hidden.
 * setTotalPage and setPage store the count or the current page. initPageComposite then turns that
 * state into child views: setBtnGroup and createAllView pick the visible window and rebuild every
 * child, setSelectView highlights the current page, and the arrows are enabled and greyed at the
 * ends. Each click goes through onClick, which moves curPage, tells the listener and rebuilds the
 * bar.
 */
package com.ralrofen.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrofen.common.R

class PageControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val context: Context
    /**
     * Set in initPageComposite, where it ends up equal to totalCount.
     */
    private var maxPage = 1
    /**
     * One-based current page; the arrow handlers clamp it to 1..maxPage.
     */
    private var curPage = 1
    private val buttonCount = 5
    /**
     * Page count; also the text and tag of the last button and the bound used to enable and grey
     * the next arrow.
     */
    var totalCount = 0
    /**
     * This no-op default lets onClick's null check pass before setPageChangeListener is called;
     * passing null there makes onClick ignore every tap.
     */
    private var pageChangeListener: OnPageChangeListener? = object : OnPageChangeListener {
        override fun pageChanged(pageControl: PageControlView, page: Int) {
            // no-op until a listener is set
        }
    }

    init {
        this.context = context
        setBackgroundResource(R.color.transparent)
    }

    /**
     * Resets to page 1 and stores the count but builds no children, so initPageComposite must
     * follow to show the new range.
     */
    fun setTotalPage(count: Int) {
        curPage = 1
        this.totalCount = count
        setSelectView(1)
    }

    private fun createView(): TextView {
        val view = TextView(context)
        view.setBackgroundResource(R.drawable.bg_advice_page_uncheck)
        view.setPadding(dip2px(5f), 0, dip2px(5f), 0)
        view.gravity = Gravity.CENTER // 设置内容位置为居中
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            dip2px(30f)
        )
        view.minWidth = dip2px(30f)
        lp.setMargins(0, 0, dip2px(5f), 0)
        view.layoutParams = lp
        return view
    }

    private fun createImageView(): ImageView {
        val view = ImageView(context)
        view.setBackgroundResource(R.drawable.bg_advice_page_uncheck)
        view.setPadding(dip2px(8f), dip2px(7f), dip2px(8f), dip2px(7f))
        val lp = LayoutParams(
            dip2px(40f),
            dip2px(30f)
        )
        lp.setMargins(0, 0, dip2px(5f), 0)
        view.layoutParams = lp
        return view
    }

    /**
     * Numbered buttons get an Int tag and first and last get a String tag, and setSelectView and
     * onClick parse either through toString().toInt().
     */
    private fun createView(page: Int) {
        val view = createView()
        view.text = page.toString()
        view.tag = page
        view.setOnClickListener(this)
        addView(view)
    }

    private fun createPrevious() {
        upPage = createImageView()
        upPage!!.setImageResource(R.drawable.advice_arrow_left)
        upPage!!.setOnClickListener(this)
        // Index 0 keeps this arrow leftmost, ahead of the page buttons added after it.
        addView(upPage, 0)
    }

    var downPage: ImageView? = null
    var upPage: ImageView? = null

    private fun createNext() {
        downPage = createImageView()
        downPage!!.setImageResource(R.drawable.advice_arrow_right)
        downPage!!.setOnClickListener(this)
        addView(downPage)
    }

    /**
     * 创建第一个按钮
     */
    private fun first() {
        val view = createView()
        view.text = "1"
        view.tag = "1"
        view.setOnClickListener(this)
        addView(view)
    }

    /**
     * 创建最后一个按钮
     */
    private fun last() {
        val view = createView()
        view.text = totalCount.toString()
        view.tag = totalCount.toString()
        // This grey is overwritten by setSelectView, which recolours every tagged child.
        view.setTextColor(resources.getColor(R.color.color_DDDDDD))
        view.setOnClickListener(this)
        addView(view)
    }

    /**
     * The gap marker has no tag, so a tap on it matches no branch of onClick and changes nothing.
     */
    private fun middleView() {
        val view = TextView(context)
        view.text = "..."
        view.setPadding(dip2px(0f), 0, dip2px(5f), 0)
        view.gravity = Gravity.CENTER_HORIZONTAL // 设置内容位置为居中
        view.setOnClickListener(this)
        addView(view)
    }

    //初始化页面组键
    fun initPageComposite() {
        val previousMaxPage = maxPage
        // With a divisor of 1 the remainder below is always 0, so maxPage equals totalCount.
        maxPage = totalCount / 1
        if (totalCount % 1 != 0) {
            ++maxPage
        }
        // The second test holds whenever curPage is at least 1, so in that case the bar is rebuilt
        // on every call, not only when the page count changes.
        if (previousMaxPage != maxPage || curPage >= 1) {
            createAllView()
        }

        // With zero pages the bar is left empty, and returning here skips setActionStatus, which
        // dereferences the arrows that removeAllViews dropped.
        if (maxPage == 0) {
            removeAllViews()
            return
        }

        //设置选中按钮样式
        setSelectView(curPage)
        //设置图标状态
        setActionStatus(curPage)

        changeButtonStatus(curPage)
    }

    //设置上，下按钮的点击状态
    private fun setActionStatus(curPage: Int) {
        //上一页
        upPage!!.isEnabled = curPage > 1
        //下一页
        downPage!!.isEnabled = totalCount > curPage
    }

    private var lastButton = 0
    private var firstButton = 0

    //设置按钮组第一和最后的按钮
    private fun setBtnGroup() {

        // With fewer than five pages, every page is shown. Otherwise the window is the block of
        // five holding curPage; for example, curPage 7 gives 1 + 1*5 = 6, so the window is 6..10.
        if (maxPage / buttonCount == 0) {
            firstButton = 1
            lastButton = maxPage
        } else {
            firstButton = 1 + (curPage / buttonCount) * buttonCount
            if (firstButton > curPage) {
                // A multiple of five overshoots in the first formula: curPage 5 gives 6, which
                // this corrects to 1 + 0*5 = 1, so the window is 1..5.
                firstButton = 1 + (curPage / buttonCount - 1) * buttonCount
            }
            lastButton = firstButton - 1 + buttonCount
            // Clips the last block to the real page count; for example, 11..15 becomes 11..12 when
            // maxPage is 12.
            if (lastButton > maxPage && lastButton > 1) {
                lastButton = maxPage
            }
        }
    }

    /**
     * 创建按钮
     */
    private fun createAllView() {

        setBtnGroup()

        // 清理并重新 强制 layout(重新) 现有的按钮内容

        removeAllViews()

        setPadding(dip2px(10f), dip2px(0f), dip2px(10f), dip2px(0f))

        createPrevious() //创建前一个按钮(上页)

        // Past the first block, or on page 5, the window narrows to curPage±1 when there are more
        // than five pages. For example, with 12 pages and curPage 7, this gives 6..8 and the bar
        // reads < 1 … 6 7 8 … 12 >.
        if (firstButton >= buttonCount || curPage == buttonCount) {
            if (totalCount > buttonCount) {
                firstButton = curPage - 1
                lastButton = curPage + 1
            }
        }

        // The leading "1 …" appears only when the window does not start at page 1.
        if (firstButton > 1 && totalCount > buttonCount) {
            first()  // 第一个按钮
            middleView()  // 中间点
        }

        for (i in firstButton..lastButton) {
            if (i <= totalCount) createView(i)
        }

        // The trailing "… last" appears only when the window stops short of the last page.
        if (lastButton < totalCount) {
            middleView()  // 中间点
            last() //最后一个按钮
        }

        createNext() //创建下一个按钮(下页)
    }

    override fun onClick(view: View) {
        // Each handled tap changes curPage, highlights it, notifies the listener, then rebuilds
        // through initPageComposite, which highlights again on the new children.
        if (pageChangeListener == null) return

        var type = ""
        if (view is TextView) {
            val index = view.text.toString()
            // A hint of "U" or "D" makes a text button act as previous or next; the buttons built
            // here set no hint, so they fall through to the text and tag checks.
            type = if (!TextUtils.isEmpty(view.hint)) {
                view.hint.toString()
            } else {
                ""
            }

            if (type.equals("U", ignoreCase = true)) { //上一页
                curPage--
                if (curPage < 1) curPage = 1

                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this, curPage)
                initPageComposite()
                return
            }

            if (type.equals("D", ignoreCase = true)) { //下一页
                curPage++
                if (curPage > maxPage) curPage = maxPage

                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this, curPage)
                initPageComposite()
                return
            }

            // Matching on text catches both the first button and the numbered page 1 inside the
            // window.
            if (index.equals("1", ignoreCase = true)) {
                curPage = 1
                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this@PageControlView, curPage)
                initPageComposite()
                return
            }

            // Likewise, any button whose text equals totalCount jumps straight to the last page.
            if (index.equals(totalCount.toString(), ignoreCase = true)) {
                curPage = totalCount
                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this@PageControlView, curPage)
                initPageComposite()
                return
            }
        } else if (view is ImageView) {
            //上一页
            if (view == upPage) {
                curPage--
                if (curPage < 1) curPage = 1

                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this, curPage)
                initPageComposite()
                return
            } else if (view == downPage) {
                //下一页
                curPage++
                if (curPage > maxPage) curPage = maxPage

                setSelectView(curPage)
                pageChangeListener!!.pageChanged(this, curPage)
                initPageComposite()
                return
            }
        }
        // Numbered buttons not caught above land here; this branch calls the listener before the
        // highlight, unlike the branches above.
        if (view.tag != null) {
            curPage = view.tag.toString().toInt()
            pageChangeListener!!.pageChanged(this@PageControlView, curPage)
            setSelectView(curPage)
            initPageComposite()
        }
    }

    //设置选中项
    private fun setSelectView(page: Int) {
        // Every tagged child (numbered, first and last buttons) is matched against page. Exactly
        // the one equal to page gets the selected colours.
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view.tag != null) {
                // For page 7, the child tagged Int 7 or String "7" is selected.
                if (view.tag.toString().toInt() == page) {
                    view.isSelected = true
                    if (view is TextView) {
                        view.setTextColor(resources.getColor(R.color.white))
                    }
                    view.setBackgroundResource(R.drawable.bg_advice_page)
                } else {
                    view.isSelected = false
                    if (view is TextView) {
                        view.setTextColor(resources.getColor(R.color.color_DDDDDD))
                    }
                    view.setBackgroundResource(R.drawable.bg_advice_page_uncheck)
                }
            }
        }
    }


    fun setPageChangeListener(pageChangeListener: OnPageChangeListener?) {
        this.pageChangeListener = pageChangeListener
    }

    interface OnPageChangeListener {

        fun pageChanged(pageControl: PageControlView, page: Int)
    }


    private fun dip2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, so 14 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Unlike setTotalPage, this rebuilds at once, and page is not clamped.
     */
    fun setPage(page: Int) {
        curPage = page
        setSelectView(curPage)
        initPageComposite()
    }

    /**
     * Shows grey arrow images at the ends: previous at page 1, next when page equals totalCount.
     * setActionStatus separately decides whether the arrows accept taps.
     */
    fun changeButtonStatus(page: Int) {

        if (upPage != null) {
            upPage!!.setImageResource(if (page == 1) R.drawable.advice_arrow_left_gray else R.drawable.advice_arrow_left)
        }
        if (downPage != null) {
            downPage!!.setImageResource(
                if (page == totalCount) R.drawable.advice_arrow_right_gray
                else R.drawable.advice_arrow_right
            )
        }
    }
}
