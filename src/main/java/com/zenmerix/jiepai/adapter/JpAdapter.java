/*
 * Shows time signatures in the shared one-line text list: each bean's name is the row text, and
 * its selected flag decides which row is highlighted.
 */
package com.zenmerix.jiepai.adapter;

import android.content.Context;

import com.zenmerix.jiepai.bean.ModelBean;

/**
 * 拍号列表，选中的拍号高亮
 */
public class JpAdapter extends TextAdapter<ModelBean> {

    public JpAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(ModelBean bean) {
        return bean.getName();
    }

    @Override
    protected boolean isMarked(ModelBean bean) {
        return bean.isSelected();
    }
}
