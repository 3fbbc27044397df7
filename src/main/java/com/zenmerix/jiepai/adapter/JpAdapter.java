package com.zenmerix.jiepai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.ModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍号列表，选中的拍号高亮
 */
public class JpAdapter extends BaseAdapter {
    private Context mContext;
    private List<ModelBean> beans = new ArrayList<>();

    public JpAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ModelBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        ModelBean bean = beans.get(position);
        TextView text = (TextView) convertView;
        text.setText(bean.getName());
        text.setSelected(bean.isSelected());
        text.setBackgroundResource(bean.isSelected() ? R.color.common_light_red : R.color.white);
        return convertView;
    }
}
