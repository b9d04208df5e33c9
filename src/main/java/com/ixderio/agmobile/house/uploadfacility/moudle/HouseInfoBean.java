/*
 * Serializable record grouping two HouseDetailBean snapshots, his and real, with a list of
 * ModsBean entries, and offering a deep copy through clone. The copy is built field by field
 * through the setters rather than through super.clone, so each nested bean is cloned on its own. A
 * failure in one part is printed and leaves only that part null in the copy, while the other parts
 * are still copied.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import com.ixderio.agmobile.common.lib.validate.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseInfoBean implements Serializable, Cloneable{

    private HouseDetailBean his;
    private HouseDetailBean real;
    private List<ModsBean> mods;

    public HouseDetailBean getHis() {
        return his;
    }

    public void setHis(HouseDetailBean his) {
        this.his = his;
    }

    public HouseDetailBean getReal() {
        return real;
    }

    public void setReal(HouseDetailBean real) {
        this.real = real;
    }

    public List<ModsBean> getMods() {
        return mods;
    }

    public void setMods(List<ModsBean> mods) {
        this.mods = mods;
    }

    public Object clone() throws CloneNotSupportedException {
        HouseInfoBean houseInfoBean = new HouseInfoBean();
        if(this.getHis() != null){
            try{
                houseInfoBean.setHis((HouseDetailBean)this.getHis().clone());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(this.getReal() != null){
            try{
                houseInfoBean.setReal((HouseDetailBean)this.getReal().clone());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // A list that ListUtil.isNotEmpty rejects leaves mods null in the copy; if any single
        // element fails to clone, setMods is never reached, so mods stays null as a whole rather
        // than partly filled.
        if(ListUtil.isNotEmpty(this.getMods())){
            try{
                List<ModsBean> mods = new ArrayList<>();
                for(ModsBean modsBean : this.getMods()){
                    mods.add((ModsBean)modsBean.clone());
                }
                houseInfoBean.setMods(mods);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return houseInfoBean;
    }
}
