package com.zenmerix.jiepai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效列表，正在播放的音效高亮
 */
public class MusicAdapter extends BaseAdapter {
    private Context mContext;
    private List<MusicBean> beans = new ArrayList<>();

    public MusicAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MusicBean> beans) {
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
        MusicBean bean = beans.get(position);
        TextView text = (TextView) convertView;
        text.setText(bean.getName());
        text.setSelected(bean.isPlay());
        text.setBackgroundResource(bean.isPlay() ? R.color.common_light_red : R.color.white);
        return convertView;
    }
}
