/*
 * Makes a NumberPicker pick from a list of strings: the values 0 to size minus 1 are list indexes,
 * and getSelectedItem maps the current value back to its string.
 */
package com.zenmerix.jiepai.customview.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器
 */
public class WheelView extends NumberPicker {
    private List<String> items;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs a non-empty list, since an empty one gives a maximum of -1. selected must be a valid
     * index.
     */
    public void setItems(List<String> items, int selected) {
        this.items = items;
        setDisplayedValues(items.toArray(new String[0]));
        setMinValue(0);
        setMaxValue(items.size() - 1);
        // Wrapping is off, so the wheel stops at the first and last item.
        setWrapSelectorWheel(false);
        setValue(selected);
    }

    public String getSelectedItem() {
        return items.get(getValue());
    }
}
