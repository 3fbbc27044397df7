/*
 * Callbacks that hand the main screen two lists from a presenter, one of ModelBean items and one
 * of DianBean items.
 */
package com.zenmerix.jiepai.mvp.views;

import com.zenmerix.jiepai.bean.DianBean;
import com.zenmerix.jiepai.bean.ModelBean;

import java.util.List;

/**
 * @packName: com.zenmerix.jiepai.mvp.views
 * @ClassName: IMainActivityViews
 */
public interface IMainActivityViews {
    void updateJpData(List<ModelBean> list);
    void updateDianData(List<DianBean> list);
}
