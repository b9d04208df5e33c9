/*
 * Wraps a DictItem together with a mutable selection flag that callers can toggle.
 */
package com.ixderio.agmobile.house.utils.model;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;

public class DeleteDictItem {

    private DictItem dictItem;
    private boolean isSelect;

    /**
     * Leaves isSelect at its default of false.
     */
    public DeleteDictItem(DictItem dictItem){
        this.dictItem = dictItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public DictItem getDictItem() {
        return dictItem;
    }

    public void setDictItem(DictItem dictItem) {
        this.dictItem = dictItem;
    }

    /**
     * Sets only the flag; dictItem stays null until setDictItem is called, so getDictItem returns
     * null for objects built this way.
     */
    public DeleteDictItem(boolean isSelect) {

        this.isSelect = isSelect;
    }
}
