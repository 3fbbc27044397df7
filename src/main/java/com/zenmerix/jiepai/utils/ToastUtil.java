/*
 * Keeps one shared Toast so that each new message cancels the previous one instead of queuing
 * behind it. The getters only create the toast; callers must call show().
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Holds the most recent toast from any getter, so cancelToast can hide it.
     */
    private static Toast toast;

    public static Toast getToast(Context context , String msg){
    	
    	if (toast!=null) {
    		toast.cancel();
    		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    	}else {
    		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    	}
        
        return toast;
    }
    
    public static Toast getlongToast(Context context , String msg){

        if (toast!=null) {
            toast.cancel();
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }

        return toast;
    }
    
    public static Toast getToast(Context context , int msgRes){
    	 // The resource id must exist, or getString throws before any toast is made.
    	 return getToast(context,context.getResources().getString(msgRes));
    }

    public static void cancelToast(){
    	if (toast!=null) {
    		toast.cancel();
		}
    }
}
