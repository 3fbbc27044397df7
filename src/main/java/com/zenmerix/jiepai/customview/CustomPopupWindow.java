/*
 * Builds a popup through a chained Builder. view is set first, click handlers are attached to its
 * children, and build hands the view plus the full-screen and focus choices to PopupWindow's
 * constructor, which then gets a transparent background.
 */
package com.zenmerix.jiepai.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 用 Builder 创建的弹窗
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        // The width always matches the parent; the height matches the parent only in full-screen
        // mode and otherwise wraps the content.
        super(builder.view, ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.isFocusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private View view;
        private boolean isFullScreen;
        private boolean isFocusable;

        /**
         * The context is accepted but not stored.
         */
        public Builder(Context context) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder isFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
            return this;
        }

        public Builder isFocusable(boolean isFocusable) {
            this.isFocusable = isFocusable;
            return this;
        }

        /**
         * Call view() first: the id is looked up inside the content view, which is still null
         * before that.
         */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * Each call creates a new popup from the Builder's current values.
         */
        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
