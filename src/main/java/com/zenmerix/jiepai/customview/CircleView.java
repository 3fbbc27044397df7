/*
 * Draws one circle per beat, evenly spaced across the view's width, and colours the current beat
 * differently. setBeans only stores the list and does not redraw, so the caller must invalidate
 * the view to show a change.
 */
package com.zenmerix.jiepai.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.bean.DianBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每拍画一个圆点，当前拍高亮
 */
public class CircleView extends View {
    private List<DianBean> beans = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeans(List<DianBean> beans) {
        this.beans = beans;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no beats nothing is drawn, which also avoids dividing the width by zero.
        if (beans.isEmpty()) {
            return;
        }
        // Each beat gets an equal cell: a width of 400 px with 4 beats gives cells of 100 and
        // centres at 50, 150, 250 and 350.
        float cell = (float) getWidth() / beans.size();
        // A third of the smaller side keeps each circle inside its cell even on a short view.
        float radius = Math.min(cell, getHeight()) / 3;
        for (int i = 0; i < beans.size(); i++) {
            int color = beans.get(i).isSelected() ? R.color.common_light_red : R.color.unchecked;
            paint.setColor(getResources().getColor(color));
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
