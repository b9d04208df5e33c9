/*
 * Message object carrying a hide flag, a show-all flag and two string lists; each constructor sets
 * only some of them.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.util.List;

public class JyxaqEvent {
    public Boolean hide=false; //是否隐藏
    public Boolean isShowAll = false;//是否显示全部
    public List<String> jyxaqxs;
    public  List<String> labels;

    public JyxaqEvent(Boolean hide) {
        this.hide = hide;
    }

    public JyxaqEvent(List<String> jyxaqxs, Boolean hide,Boolean isShowAll) {
        this.jyxaqxs = jyxaqxs;
        this.hide = hide;
        this.isShowAll = isShowAll;
    }

    /**
     * Leaves both flags false.
     */
    public JyxaqEvent(List<String> jyxaqxs, List<String> labels) {
        this.jyxaqxs = jyxaqxs;
        this.labels = labels;
    }
}
