/*
 * Pairs a list of CommonAreaBean with a grouped string; both are stored by reference through plain
 * accessors and start null.
 */
package com.ixderio.common.common.model;

import java.util.List;

/**
 * 取得的行政区划列表，以及按省、市、区县、乡镇、村分组后的 JSON
 * （键为 province、city、xzqdm、town、village）
 */
public class SaveCommonAreaBean {

    private List<CommonAreaBean> list;
    /**
     * Kept as text; nothing here parses it or checks it against the list.
     */
    private String formatAreaString;

    public List<CommonAreaBean> getList() {
        return list;
    }

    public void setList(List<CommonAreaBean> list) {
        this.list = list;
    }

    public String getFormatAreaString() {
        return formatAreaString;
    }

    public void setFormatAreaString(String formatAreaString) {
        this.formatAreaString = formatAreaString;
    }
}
