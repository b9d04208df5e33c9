package com.ixderio.common.common.form;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载表单时，为每一页提供一个表单视图
 */
public interface FormPageCallback {

    /**
     * @param pageNames 按页序排列的页名
     * @return 与页名一一对应的表单视图
     */
    List<? extends IFormContract.View> onPage(ArrayList<String> pageNames);
}
