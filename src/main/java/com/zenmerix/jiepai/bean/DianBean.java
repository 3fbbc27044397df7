/*
 * One dot of the beat display; CircleView paints the dot whose selected flag is set in the
 * highlight colour.
 */
package com.zenmerix.jiepai.bean;

/**
 * 一个节拍点，selected 为当前拍
 */
public class DianBean {
    private int type;
    private boolean selected;

    public DianBean(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
