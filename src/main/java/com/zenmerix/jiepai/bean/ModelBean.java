/*
 * One time signature: name is the label JpAdapter shows, count is the number of beats per bar, and
 * selected, the only field with a setter, is flipped to move the highlight.
 */
package com.zenmerix.jiepai.bean;

/**
 * 一种拍号，例如 "4/4" 每小节 4 拍
 */
public class ModelBean {
    private boolean selected;
    private String name;
    private int count;

    public ModelBean(boolean selected, String name, int count) {
        this.selected = selected;
        this.name = name;
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
