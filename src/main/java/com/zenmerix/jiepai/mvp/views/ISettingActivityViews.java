/*
 * Declares the same nine callbacks as IGujiFragmentViews, method for method, for an activity view:
 * pay state, load result, header bitmap, name, login info, token fields, union id and pay data.
 */
package com.zenmerix.jiepai.mvp.views;

import android.graphics.Bitmap;

import com.zenmerix.jiepai.bean.PayBean;
import com.zenmerix.jiepai.bean.WXBean;

/**
 * @packName: com.zenmerix.jiepai.mvp.views
 * @ClassName: ISettingActivityViews
 */
public interface ISettingActivityViews {
    void updatePayState(String result);
    void onLoadSuccess();
    void onLoadFailed();
    void updateHeaderImg(Bitmap bitmap);
    void updateWXName(String wxname);
    void updateWXLoginInfo(WXBean wxBean);
    void updateNetToken(String token,String color,String vip_date,String spectime,String code,String uid);

    void updateUnion(String unionId);

    /**
     * Receives only the nested Data part of a PayBean, not the whole response.
     */
    void updatePay(PayBean.Data data);
}
