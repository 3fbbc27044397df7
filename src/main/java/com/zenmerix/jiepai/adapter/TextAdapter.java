/*
 * Base for lists with one line of text per row. Subclasses say what text an item shows and whether
 * it is marked. getView reuses or inflates a single TextView row and sets its text, selected state
 * and background from those two answers. setData replaces the list and asks the list view to
 * redraw.
 */
package com.zenmerix.jiepai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmerix.jiepai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每项一行文字的列表，标记的项高亮；JpAdapter 和 MusicAdapter 共用
 */
public abstract class TextAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> beans = new ArrayList<>();

    public TextAdapter(Context context) {
        mContext = context;
    }

    protected abstract String getName(T bean);

    protected abstract boolean isMarked(T bean);

    public void setData(List<T> beans) {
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
        // The row index serves as the id, so an id stays tied to an item only until the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        T bean = beans.get(position);
        // The row itself is cast, so the root view of item_text must be a TextView.
        TextView text = (TextView) convertView;
        text.setText(getName(bean));
        text.setSelected(isMarked(bean));
        text.setBackgroundResource(isMarked(bean) ? R.color.common_light_red : R.color.white);
        return convertView;
    }
}
