/*
 * Wraps a list for WheelView, which reads its size and each item as text; the list is held, not
 * copied.
 */
package com.ralrofen.common.widget.datepicker;

import java.util.List;

/**
 * Items of a WheelView, shown with toString().
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
