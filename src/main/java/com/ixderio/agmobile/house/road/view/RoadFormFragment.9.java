package com.ixderio.agmobile.house.road.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.widget.WEUICell;
import com.ixderio.agmobile.house.road.moudle.RoadSectionCountInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.widget.WidgetListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Road form page that shows either a list of clickable section cells (several sections) or the
 * single section's fields filled straight into the form, and derives the "1"/"0" visibility flags
 * for section fields.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    private List<RoadSectionInfoBean> roadSectionInfoBeanList;
    private List<WEUICell> weuiCellList;
    /**
     * Count of sections seen in the last build; cell ids are 1-based from this counter.
     */
    private int index;
    private boolean isSample;
    private WEUICell mCell_section;
    private AGSelectParam mStartParam;
    private AGSelectParam roadParam;
    private RoadSectionInfoBean roadSectionInfoBean;
    /**
     * Sum of the sections' lengths, unrounded, shown to the user in 公里.
     */
    private double totalSectionLength;
    private RoadSectionCountInfoBean roadSectionCountInfoBean;
    /**
     * 增加道路分段
     *
     * @param list
     */
    public void changeSectionFragment(List<RoadSectionInfoBean> list) {
        // The manager and this fragment hold the same list, so the rounding done below is seen
        // through both.
        RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(list);
        this.roadSectionInfoBeanList = list;

        // Cells from an earlier call are removed before rebuilding; the counters are reset only
        // when such cells existed, otherwise they keep their current values.
        if (weuiCellList.size() > 0) {
            for (WEUICell cell : weuiCellList) {
                mFormPresenter.removeViews(cell);
            }
            index = 0;
            totalSectionLength = 0;
        }

        weuiCellList.clear();

        Map<String, Object> map = new HashMap<>();
        // Empty list takes neither branch, so the map handed to setData2 stays empty.
        if (list.size() > 1) {
            // 有分段
            for (RoadSectionInfoBean bean : list) {
                roadSectionInfoBean = bean;
                index++;
                // An empty length adds nothing; a non-empty one must parse as a number.
                if (!TextUtils.isEmpty(bean.getSectionLength())) {
                    double dx = Double.valueOf(bean.getSectionLength());
                    // Summed before the rounding below, so the total uses the raw length, e.g.
                    // 1.234 + 2.345 gives 3.579, not 3.58.
                    totalSectionLength += dx;
                }

                if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
                    mCell_section = new WEUICell(getActivity());
                    mCell_section.setCanNav(true);
                    // The view id carries the 1-based position; the click handler reads it back
                    // and subtracts one to index the list.
                    mCell_section.setId(index);
                    String sectionName = int2chineseNum(index);
                    mCell_section.setName("道路分段" + sectionName);
                    String sectionLength = bean.getSectionLength();
                    if (!TextUtils.isEmpty(sectionLength)) {
                        double sectionLengthFloat = Double.parseDouble(sectionLength);
                        BigDecimal bigDecimal = new BigDecimal(sectionLengthFloat);
                        // Rewrites the bean itself with two decimals, e.g. "1.5" becomes "1.50"
                        // and "3.14159" becomes "3.14", so later clicks pass the rounded value.
                        bean.setSectionLength(String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP)));
                    }
                    mCell_section.setContent(bean.getSectionLength() + "公里");

                    mCell_section.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int index = v.getId();

                            int status = MyTaskManager.getInstance().getStatus();

                            RoadSectionInfoBean bean = list.get(index - 1);
                            Intent intent = new Intent(getContext(), RoadBaseInfoSectionActivity.class);
                            IntentLike intentLike = IntentLike.getClearIntentLike();
                            // Fresh lists go into the extras rather than the bean's own photo
                            // lists.
                            ArrayList<FileBean> photos = new ArrayList<>();
                            ArrayList<FileBean> unMainRoadPhotos = new ArrayList<>();
                            photos.addAll(bean.getPhotos());
                            unMainRoadPhotos.addAll(bean.getUnMainRoadPhotos());
                            // The road's own select param wins; the start param is only the
                            // fallback.
                            if (roadParam != null) {
                                intentLike.putExtra("roadParam", roadParam);
                            } else {
                                intentLike.putExtra("roadParam", mStartParam);
                            }
                            intentLike.putExtra("startDetailAddress", bean.getStartParam());
                            intentLike.putExtra("endDetailAddress", bean.getEndParam());
                            intentLike.putExtra("sectionLength", bean.getSectionLength());
                            intentLike.putExtra("photos", photos);
                            intentLike.putExtra("unMainRoadphotos", unMainRoadPhotos);
                            intentLike.putExtra("sectionParam", JsonUtil.getJson(bean.getRoadSectionInfos()));
                            // 传递的数据
                            intentLike.putExtra("sectionIndex", index - 1);

                            intentLike.putExtra("EXTRA_TASK_ISSAMPLE", isSample);
                            // Task status 2 opens the section read-only (form state 3, editing
                            // off); any other status opens it editable (state 1).
                            if (status == 2) {
                                intentLike.putExtra(FormFragment.EXTRA_FORM_STATE, 3);
                                intentLike.putExtra("isCanEdit", false);
                            } else {
                                intentLike.putExtra(FormFragment.EXTRA_FORM_STATE, 1);
                            }
                            startActivityForResult(intent, 1006);
                        }
                    });
                    mFormPresenter.addViews("checkRoadSectionListBtn", 1, mCell_section);
                    weuiCellList.add(mCell_section);
                }
            }
        } else if (list.size() == 1) {
            RoadSectionInfoBean bean = list.get(0);
            // 设置纯数据
            Map<String, String> roadSectionInfos = bean.getRoadSectionInfos();
            // Precondition: both photo getters return ArrayList instances, or these casts fail.
            ArrayList<FileBean> photos = (ArrayList<FileBean>) bean.getPhotos();
            ArrayList<FileBean> unMainRoadPhotos = (ArrayList<FileBean>) bean.getUnMainRoadPhotos();
            String hxkd = roadSectionInfos.get("hxkd");
            if (hxkd != null) {
                // Limit -1 keeps empty trailing parts, so "5," gives minHxkd "5" and maxHxkd "".
                // The min and max keys replace hxkd in the bean's own map, not only in the copy.
                String[] hxkds = hxkd.split(",", -1);
                roadSectionInfos.put("minHxkd", hxkds[0]);
                roadSectionInfos.put("maxHxkd", hxkds[1]);
                roadSectionInfos.remove("hxkd");
            }
            for (Map.Entry<String, String> entry : roadSectionInfos.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }

            // 增加段落长度数据
            map.put("sectionLength", bean.getSectionLength());
            // 设置照片，不影响数据的
            setPic(photos);
            // The main photos are always set, even when empty; the second set only when it has
            // items.
            if (bean.getUnMainRoadPhotos().size() > 0) {
                setUnMainRoadPic(unMainRoadPhotos);
            }
        }
        // In the single-section case the count is forced to "1" even though the index field may be
        // 0.
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            roadSectionCountInfoBean = new RoadSectionCountInfoBean();
            roadSectionCountInfoBean.setIndex(index);
            roadSectionCountInfoBean.setTotalLength(totalSectionLength);
            if (list.size() > 1) {
                // 有分段
                mFormPresenter.setWidgetValue("fdsl", String.valueOf(roadSectionCountInfoBean.getIndex()));
                // 分段的时候不显示 显示信息分段的消息
                setSectionRoadInfoVisible(false);
            } else {
                // 不分段 段数默认为 1
                mFormPresenter.setWidgetValue("fdsl", String.valueOf(1));
                // 显示是分段信息
                setSectionRoadInfoVisible(true);
                // 道路等级为1且标记为含辅道时，显示主路/非主路类型并切换对应表单
                if (null != map.get("dldj") && "1".equals(map.get("dldj").toString())
                        && null != map.get("bhfzdlbs") && "1".equals(map.get("bhfzdlbs").toString())) {
                    mFormPresenter.setWidgetVisible("highRoadType", Boolean.valueOf(true));
                    // Value "1" shows the main-road fields and "2" the non-main ones; any other
                    // value leaves both as they are. The widget value must be non-null here.
                    Object o = mFormPresenter.getWidget("highRoadType").getValue();
                    if ("1".equals(o.toString())) {
                        setUnMainRoadInfoVisible(Boolean.valueOf(false));
                        setMainRoadInfoVisible(Boolean.valueOf(true));
                    } else if ("2".equals(o.toString())) {
                        setUnMainRoadInfoVisible(Boolean.valueOf(true));
                        setMainRoadInfoVisible(Boolean.valueOf(false));
                    }
                }
            }
        }
        // Data is set after the visibility switches above.
        setData2(map);

    }

    /**
     * Reads the section count shown in the fdsl field.
     */
    public String getFdNum() {
        AGEditText view = (AGEditText) mFormPresenter.getWidget("fdsl").getView();
        return view.getValue();
    }

    /**
     * Shows or hides every non-main-road field together. Fields that depend on a choice are shown
     * only when isShow is true and the chosen label qualifies; hiding always turns them off.
     */
    private void setUnMainRoadInfoVisible(boolean isShow) {
        if ((mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO" || mFormCode == "FROM_ROADSECTION_INFO")) {

            mFormPresenter.setWidgetVisible("tcrq_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("lfxs_unmainroad", Boolean.valueOf(isShow));

            // Code-to-label lookup: a matching dict item swaps the stored code for its label; no
            // match keeps the raw code; any exception during the lookup gives "".
            List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
            String value = String.valueOf(mFormPresenter.getWidget("lfxs_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", Boolean.valueOf(false));
            }
            if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", Boolean.valueOf(false));
            }

            if (value.equals("两幅路") || value.equals("四幅路")) {
                mFormPresenter.setWidgetVisible("esflzc_unmainroad", Boolean.valueOf(isShow));
                mFormPresenter.setWidgetVisible("esflyc_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("esflzc_unmainroad", Boolean.valueOf(false));
                mFormPresenter.setWidgetVisible("esflyc_unmainroad", Boolean.valueOf(false));
            }

            mFormPresenter.setWidgetVisible("jdcdsds_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("jdcds_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzjdcdkd_unmainroad", Boolean.valueOf(isShow));
            dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
            value = String.valueOf(mFormPresenter.getWidget("zzjdcdkd_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", Boolean.valueOf(false));
            }
            mFormPresenter.setWidgetVisible("sfjfhx_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzfjdcdkd_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzrxdkd_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("hxkd_unmainroad", Boolean.valueOf(isShow));

            // With sfjfhx "1" the width field is locked at "0"; this method never re-enables it.
            if (TextUtils.equals("1", (String) mFormPresenter.getWidget("sfjfhx_unmainroad").getValue())) {
                mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(false);
                mFormPresenter.setWidgetValue("zzfjdcdkd_unmainroad", "0");
            }

            mFormPresenter.setWidgetVisible("sjsd_unmainroad", Boolean.valueOf(isShow));

            // 建设单位应无还是建设单位
            mFormPresenter.setWidgetVisible("jsdwyw_unmainroad", Boolean.valueOf(isShow));
            if (isShow) {
                String jsdwyw = String.valueOf(mFormPresenter.getWidget("jsdwyw_unmainroad").getValue());
                // The unit name is shown only when the "has unit" answer is non-empty and not "1".
                mFormPresenter.setWidgetVisible("jsdw_unmainroad", Boolean.valueOf(!StringUtil.isNull(jsdwyw) && !"1".equals(jsdwyw)));
            } else {
                mFormPresenter.setWidgetVisible("jsdw_unmainroad", Boolean.valueOf(false));
            }

            // 设计单位应无还是设计单位
            mFormPresenter.setWidgetVisible("sjdwyw_unmainroad", Boolean.valueOf(isShow));
            if (isShow) {
                String sjdwyw = String.valueOf(mFormPresenter.getWidget("sjdwyw_unmainroad").getValue());
                mFormPresenter.setWidgetVisible("sjdw_unmainroad", Boolean.valueOf(!StringUtil.isNull(sjdwyw) && !"1".equals(sjdwyw)));
            } else {
                mFormPresenter.setWidgetVisible("sjdw_unmainroad", Boolean.valueOf(false));
            }

            mFormPresenter.setWidgetVisible("gldw_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("yhdw_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("sjjdkzsf_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("qydzgz_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zjycdzx_unmainroad", Boolean.valueOf(isShow));

            dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
            value = String.valueOf(mFormPresenter.getWidget("zjycdzx_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            // The dependent field stays hidden for "无" or an empty label, whatever isShow says.
            if (value.equals("无") || value.equals("")) {
                mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", Boolean.valueOf(false));
            } else {
                mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", Boolean.valueOf(isShow));
            }
            mFormPresenter.setWidgetVisible("photos_unmainroad", Boolean.valueOf(isShow));

        }

    }

    /**
     * Turns stored section values into a map of field name to "1" (show) or "0" (hide), using the
     * same label rules as the visibility method above.
     */
    private Map<String, String> handleUPloadRoadSectionInfosVisible(Map<String, String> infos) {

        Map<String, String> data = new HashMap<>();

        // HashMap order is not fixed, but the result does not depend on it: the last branch writes
        // "1" only when no flag exists yet, and the derived branches always overwrite, so a
        // derived "0" is never lost.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            if (entry.getKey().equals("lfxs")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if (value.equals("其他")) {
                    data.put("qtlfxs", "1");
                } else {
                    // 这里是判断是否显示text 之用
                    data.put("qtlfxs", "0");
                }

                if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                    data.put("ysfllmkd", "1");
                } else {
                    data.put("ysfllmkd", "0");
                }

                if (value.equals("两幅路") || value.equals("四幅路")) {
                    data.put("esflzc", "1");
                    data.put("esflyc", "1");
                } else {
                    data.put("esflzc", "0");
                    data.put("esflyc", "0");
                }
            } else if (entry.getKey().equals("zzjdcdkd")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if (value.equals("其他")) {
                    data.put("qtzzjdcdkd", "1");
                } else {
                    data.put("qtzzjdcdkd", "0");
                }
            } else if (entry.getKey().equals("zjycdzx")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if (value.equals("无") || value.equals("")) {
                    data.put("zjycdzxsj", "0");
                } else {
                    data.put("zjycdzxsj", "1");
                }
            } else if ("sjdwyw".equals(entry.getKey())) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_sydw");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }

                // Both "无法查明" and an empty label (including a failed lookup) hide the unit name
                // field.
                if ("无法查明".equals(value) || "".equals(value)) {
                    data.put("sjdw", "0");
                } else {
                    data.put("sjdw", "1");
                }
            } else if ("jsdwyw".equals(entry.getKey())) {
                // 道路存在“无法查明”和无值情况下的查明单位不显示
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jsdw");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if ("无法查明".equals(value) || "".equals(value)) {
                    data.put("jsdw", "0");
                } else {
                    data.put("jsdw", "1");
                }
            } else if ("dldj".equals(entry.getKey())) {
                // 道路等级   如果是快速路则标记 bhfzdlbs
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_level");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                // Only the 快速路 label sets bhfzdlbs to "1"; every other level gives "0".
                if ("快速路".equals(value) && StringUtil.isNotNull(value)) {
                    data.put("bhfzdlbs", "1");
                } else {
                    data.put("bhfzdlbs", "0");
                }
            } else if (!"bhfzdlbs".equals(entry.getKey())) {
                // 其余尚未标记的字段（道路名称、编号、其他等级除外）都标记为显示

                if (TextUtils.isEmpty(data.get(entry.getKey()))
                        && !entry.getKey().equals("dlmc") && !entry.getKey().equals("dlbh") && !entry.getKey().equals("qtdldj")) {
                    // Road name, number and the other-level field never get a flag.
                    data.put(entry.getKey(), "1");
                }
            }

        }

        // Only keys met in infos or derived from them appear; an empty input gives an empty map.
        return data;
    }

}
