package com.ixderio.agmobile.house.task.view;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.LocalDictConfig;
import java.util.Date;

/**
 * List of completed task records, one row per surveyed facility. Each xxxToShow/xxxListBean method
 * maps one detail bean type into a ListShowBean and fixes that category's numeric type code
 * together with its display label, so the two must be changed as a pair.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    private ListShowBean lpgBeanToShow(LpGasDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(63);
        showBean.setStrtype("液化石油气站");
        // "无" stands in for a missing number so the mark text never ends in an empty value.
        showBean.setMarkTv("液化石油气站编号:" + StringUtil.getNotNullString(bean.getLpgbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getLpgmc(), "");
        // An empty name falls back to the facility number, so the title is not left blank when
        // only the number was filled in.
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getLpgmc(), bean.getLpgbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        // Called last, after every field of the row has been filled.
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern as lpgBeanToShow, with type 64 and the filling-station label and
     * fields.
     */
    private ListShowBean fillingBeanToShow(GasLpgDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(64);
        showBean.setStrtype("天然气加气站");
        showBean.setMarkTv("天然气加气站编号:" + StringUtil.getNotNullString(bean.getFillingbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getFillingmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getFillingmc(), bean.getFillingbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern, with type 81 and the garden fields.
     */
    private ListShowBean gardenBeanToShow(GardenGreenDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(81);
        showBean.setStrtype("园林绿化");
        showBean.setMarkTv("园林绿化:" + StringUtil.getNotNullString(bean.getGardensbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getGardensmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGardensmc(), bean.getGardensbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    private ListShowBean oldTreeBeanToShow(OldTreeDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(82);
        showBean.setStrtype("古树名木");
        showBean.setMarkTv("古树名木:" + StringUtil.getNotNullString(bean.getGsbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getGsmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGardensmc(), bean.getGsbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern, with type 71 and the wtsbuilt fields.
     */
    private ListShowBean saniBuildedBeanToShow(LifeRefuseDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(71);
        showBean.setStrtype("生活垃圾转运(已建)");
        showBean.setMarkTv("生活垃圾转运(已建):" + StringUtil.getNotNullString(bean.getWtsbuiltbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getWtsbuiltmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getWtsbuiltmc(), bean.getWtsbuiltbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern, with type 72 and the wtsproposed fields.
     */
    private ListShowBean saniBuildingBeanToShow(LifeRefuseBuildingDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(72);
        showBean.setStrtype("生活垃圾转运(拟建)");
        showBean.setMarkTv("生活垃圾转运(拟建)编号:" + StringUtil.getNotNullString(bean.getWtsproposedbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getWtsproposedmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getWtsproposedmc(), bean.getWtsproposedbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern, with type 73 and the rubbishlandfill fields.
     */
    private ListShowBean saniFillBeanToShow(SaniFillDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(73);
        showBean.setStrtype("生活垃圾填埋场");
        showBean.setMarkTv("生活垃圾填埋场编号:" + StringUtil.getNotNullString(bean.getRubbishlandfillbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getRubbishlandfillmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getRubbishlandfillmc(), bean.getRubbishlandfillbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Same mapping pattern, with type 74 and the stocklandfill fields.
     */
    private ListShowBean stockFillBeanToShow(StockFillDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(74);
        showBean.setStrtype("存量垃圾填埋场");
        showBean.setMarkTv("存量垃圾填埋场编号:" + StringUtil.getNotNullString(bean.getStocklandfillbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getStocklandfillmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getStocklandfillmc(), bean.getStocklandfillbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    private ListShowBean watPipeListBean(WatPipeListBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(5);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        // A null getGxlx() gives 0; any other value must be plain integer text or Integer.parseInt
        // throws NumberFormatException.
        showBean.setType_more(StringUtil.isNull(bean.getGxlx()) ? 0 : Integer.parseInt(bean.getGxlx()));
        //判断该管线属于哪一种管线
        for (DictItem dictItem : LocalDictConfig.getGxlxTypeDic()) {
            if (StringUtil.isTwoStringEqual(String.valueOf(bean.getGxlx()), dictItem.getValue())) {
                showBean.setStrtype(dictItem.getLabel());
                break;
            }
        }
        // getDcsj() must be a decimal string of epoch milliseconds; Long.parseLong throws on null
        // or non-numeric text, which aborts building this row.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        // The mark text falls back from getGxbh() to getBh(), and shows "无" only when both are
        // missing.
        showBean.setMarkTv("管线编号:" + StringUtil.getNotNullString(bean.getGxbh(), StringUtil.getNotNullString(bean.getBh(), "无")));
        showBean.setUserid(bean.getDcrId());
        // name starts out empty, so the label always comes from getGxbh(), then getBh(), then an
        // empty string.
        String name = StringUtil.getNotNullString("", "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGxbh(), StringUtil.getNotNullString(bean.getBh(), ""));
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Pump rows show getBzbh() as the title and getBzmc() below it, with no fallback when either
     * is missing.
     */
    private ListShowBean pumpListBean(PumpInfoDetailBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(52);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setTaskid(bean.getTaskId());
        // The survey time is parsed as epoch milliseconds; a null or non-numeric getDcsj() throws
        // here.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getBzbh());
        // Replaces the blank left-down text set above with getBzmc(); the blank only remains if
        // this returns an empty string.
        showBean.setLeftDownTv(bean.getBzmc());
        listAddPic(showBean);
        return showBean;
    }

    private ListShowBean lineListBean(LineInfoDetailBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(54);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getLinebh());
        // Replaces the blank left-down text set above with getLinemc().
        showBean.setLeftDownTv(bean.getLinemc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Gas pipe rows show getHighbh() as the title and getHighmc() below it.
     */
    private ListShowBean highListBean(GassPipeDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(65);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        // Only this mapper checks the survey time for null and shows placeholder text instead; a
        // non-null value is still parsed as epoch milliseconds and throws if it is not numeric.
        if(bean.getDcsj() != null){
            showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        }else {
            showBean.setRightDownTv("调查时间为空");
        }

        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getHighbh());
        showBean.setLeftDownTv(bean.getHighmc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Type 75 rows show getKwtpbuiltbh() as the title and getKwtpbuiltmc() below it.
     */
    private ListShowBean kwtpBuiltListBean(KitchenScrapsDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(75);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        // getDcsj() goes straight into the Date constructor here, not through Long.parseLong as in
        // the other mappers.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(bean.getDcsj())));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getKwtpbuiltbh());
        showBean.setLeftDownTv(bean.getKwtpbuiltmc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Type 76 rows show getKwtpproposedbh() as the title and getKwtpproposedmc() below it.
     */
    private ListShowBean kwtpProposedListBean(KitchenwasteproposedDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(76);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        // Same epoch-millisecond parsing as the other mappers; null or non-numeric input throws.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getKwtpproposedbh());
        showBean.setLeftDownTv(bean.getKwtpproposedmc());
        listAddPic(showBean);
        return showBean;
    }
}
