/*
 * Builds clickable text from one string: the six characters starting at the first "《" call
 * onServiceClick, and the six starting at the last "《" call onYinSiClick. Both spans are drawn in
 * btn_color with no underline. With a single "《", both spans cover the same range.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenmerix.jiepai.R;
import com.zenmerix.jiepai.interfaces.SpannerListener;

public class SpannableUtil {

	/**
	 * The text must contain "《" with at least six characters from that index, or setSpan throws.
	 * Clicks only reach the listener if the TextView showing this text uses a link movement
	 * method.
	 */
	public static SpannableStringBuilder setSpannable(Context mContext , String mStr , SpannerListener listener){
		SpannableStringBuilder spannerStr = new SpannableStringBuilder();
		spannerStr.append(mStr);
		int  firstIndex = mStr.indexOf("《");
		spannerStr.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if(null != listener){
					listener.onServiceClick();
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Color comes from the passed Context on each redraw, so the span keeps that
				// Context for as long as the text lives.
				ds.setColor(mContext.getResources().getColor(R.color.btn_color));
				ds.setUnderlineText(false);
			}
		}, firstIndex, firstIndex+6, 0);
		
		int  lastIndex = mStr.lastIndexOf("《");
		spannerStr.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if(null != listener){
					listener.onYinSiClick();
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(mContext.getResources().getColor(R.color.btn_color));
				ds.setUnderlineText(false);
			}
		}, lastIndex, lastIndex+6, 0);
	
		
		return spannerStr;
		
		
	}
	
	

}
