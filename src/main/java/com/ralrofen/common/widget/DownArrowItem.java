/*
 * The child views are built in the constructor: a title TextView, then a FrameLayout row in which
 * the value text, the arrow and a spinner share the same space. From XML, only android:text is
 * read from attrs. The setters change the child views directly. The arrow title and the hint are
 * also kept in fields, so the getters return the last strings that were set.
 */
package com.ralrofen.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * A titled drop-down field: the title (android:text in XML) above a row with the chosen value,
 * or the hint while nothing is chosen, and a down arrow that a spinner replaces while loading.
 * The first child is the title, the second the row.
 */
public class DownArrowItem extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvValue;
    private final ImageView ivArrow;
    private final ProgressBar pbLoading;
    private final FrameLayout row;
    /**
     * Both fields start empty, so their getters return "" until a setter is called.
     */
    private String arrowTitle = "";
    private String hint = "";

    public DownArrowItem(Context context) {
        this(context, null);
    }

    public DownArrowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        // One attribute is requested, so index 0 is android:text. The TypedArray is recycled right
        // after reading. When the attribute is absent, getText gives null and the title shows
        // nothing.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = attributes.getText(0);
        attributes.recycle();
        tvTitle.setText(title);
        addView(tvTitle);

        row = new FrameLayout(context);
        tvValue = new TextView(context);
        // The 48 px right padding keeps the value text from running under the arrow or the 48x48
        // spinner at the row's end.
        tvValue.setPadding(0, 12, 48, 12);
        row.addView(tvValue, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        ivArrow = new ImageView(context);
        ivArrow.setImageResource(android.R.drawable.arrow_down_float);
        row.addView(ivArrow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        pbLoading = new ProgressBar(context);
        pbLoading.setVisibility(View.GONE);
        // The spinner sits at the same end position as the arrow; isShowLoading shows one of them
        // at a time.
        row.addView(pbLoading, new FrameLayout.LayoutParams(48, 48, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIsShowTitle(boolean isShow) {
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public String getHint() {
        return hint;
    }

    /**
     * Shown in place of the value while the value is empty.
     */
    public void setHint(String hint) {
        // The hint is stored for getHint and also set on the TextView, which shows it only while
        // the text is empty.
        this.hint = hint;
        tvValue.setHint(hint);
    }

    public void setDaBackground(int resId) {
        row.setBackgroundResource(resId);
    }

    /**
     * Despite the name, the font is applied to both the title and the value.
     */
    public void setTitleFont(int fontRes) {
        tvTitle.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
        tvValue.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
    }

    public String getArrowTitle() {
        return arrowTitle;
    }

    public void setArrowTitle(String arrowTitle) {
        this.arrowTitle = arrowTitle;
        // The arrow title is the text that is shown; setting an empty string brings the hint back.
        tvValue.setText(arrowTitle);
    }

    public void isShowLoading(boolean isShow) {
        pbLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The arrow is hidden while the spinner shows and comes back when it hides.
        ivArrow.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
