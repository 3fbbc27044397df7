/*
 * Callback interface with one method that receives the changed int value.
 */
package com.zenmerix.jiepai.interfaces;

public interface OnRangeRulerChangeListener {
    void onValueChanged(int v);
}
