package com.ralrofen.common.widget.datepicker;

/**
 * Called when a WheelView comes to rest on an item after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
