package com.ixderio.agmobile.house.road.view;

import android.support.annotation.Nullable;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import java.util.ArrayList;

/**
 * Road forms whose widgets show, hide, clear or relabel each other when a value changes. Which
 * rules apply depends on mFormCode.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    //标记是否初始化参数
    protected boolean initFormData = false;

    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object oldValue, boolean fromUser) {
        String itemCode = widget.getElement().getElementCode();
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            // Fetched on every change in this form. The cast needs jgxs to be an AGMultiCheck, and
            // the reference is only used to relabel jgxs in the sslx branch.
            AGMultiCheck componetJgxs = (AGMultiCheck) mFormPresenter.getWidget("jgxs").getView();
            // This is the baseline for every category. It hides the type-specific fields, clears
            // the free-text other-category field and shows jgxs, and each branch then turns on
            // only what it needs. The tunnel fields sdlx to sdwyfj are not part of this reset, so
            // each branch sets them itself.
            if (itemCode.equals("zycztlb")) {
                mFormPresenter.getWidget("isfl").setVisible(false);
                mFormPresenter.getWidget("qlhgjbh").setVisible(false);
                mFormPresenter.getWidget("hdhcdsl").setVisible(false);
                mFormPresenter.getWidget("qtzycztlb").setVisible(false);
                mFormPresenter.getWidget("qtzycztlb").setValue("");
                mFormPresenter.getWidget("jgxs").setVisible(true);
                mFormPresenter.getWidget("yh").setVisible(false);
                mFormPresenter.getWidget("cqjg").setVisible(false);


                // Any value containing 以上 but not 涵洞 lands here before the exact matches below.
                // 4m以上涵洞 is excluded, so it reaches the 桥梁 branch.
                if (newValue.toString().contains("以上") && !newValue.toString().contains("涵洞")) {
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("yh").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    // initData replaces the jgxs choices with this category's dictionary.
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_luji_jgxs"));
                    setFacParamEmpty(2);
                } else if (newValue.toString().equals("桥梁") || newValue.toString().equals("4m以上涵洞")) {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);

                    // Both values get the same visibility, but the setFacParamEmpty argument
                    // differs: 2 for 桥梁, 1 for 4m以上涵洞.
                    if (newValue.toString().equals("桥梁")) {
                        setFacParamEmpty(2);
                    } else {
                        setFacParamEmpty(1);
                    }
                } else if (newValue.toString().equals("环岛")) {
                    mFormPresenter.getWidget("hdhcdsl").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                } else if (newValue.toString().equals("隧道")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sd_jgxs"));
                    // Tunnels reuse hdhcdsl, which 环岛 also shows. This is the only category that
                    // shows cqjg.
                    mFormPresenter.getWidget("hdhcdsl").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(true);
                    mFormPresenter.getWidget("ddjd").setVisible(true);
                    mFormPresenter.getWidget("ddcdsl").setVisible(true);
                    mFormPresenter.getWidget("dmxz").setVisible(true);
                    mFormPresenter.getWidget("sdscwz").setVisible(true);
                    mFormPresenter.getWidget("sdwyfj").setVisible(true);
                    mFormPresenter.getWidget("cqjg").setVisible(true);
                    setFacParamEmpty(2);
                } else if (newValue.toString().equals("高架")) {
                    // Only these widgets change here. The tunnel fields keep whatever visibility
                    // the previous category left.
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    mFormPresenter.getWidget("isfl").setVisible(true);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("立交")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_lj_jgxs"));
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("交叉口")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_jck_jgxs"));
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("其他重要地")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sc_kklb"));
                    // Only this category shows qtzycztlb, the free-text field the reset above
                    // clears.
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("qtzycztlb").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                } else {
                    // Any other value, including an empty one, shows wzmc and loads the
                    // road_sc_kklb list.
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sc_kklb"));
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                }

            } else if (itemCode.equals("sslx")) {
                // Switches the category list between two dictionaries and relabels both pickers. A
                // value other than these two only hides isfl.
                AGMultiCheck componetZycztlb = (AGMultiCheck) mFormPresenter.getWidget("zycztlb").getView();
                mFormPresenter.getWidget("isfl").setVisible(false);

                if (newValue.toString().equals("重要承灾体")) {
                    componetZycztlb.setTextViewName("重要承灾体类别");
                    mFormPresenter.getWidget("zycztlb").initData(mFormPresenter.getDictItemsOrTreeItems("road_zyczt"));
                    componetJgxs.setTextViewName("结构形式");
                } else if (newValue.toString().equals("沿线设施")) {
                    componetZycztlb.setTextViewName("沿线设施类别");
                    mFormPresenter.getWidget("zycztlb").initData(mFormPresenter.getDictItemsOrTreeItems("road_yxss"));
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    setFacParamEmpty(0);
                    componetJgxs.setTextViewName("开口类型");
                }
            }
            // Checked on its own after the chain above, not as part of it.
            if (itemCode.equals("isfl")) {
                // 辅路 shows qlhgjbh. Any other value hides it and clears it.
                if (newValue.toString().equals("辅路")) {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(true);
                } else {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(false);
                    mFormPresenter.getWidget("qlhgjbh").setValue("");
                }
            }
        }
        else if(mFormCode.equals("FROM_ROADBASEINFO_INFO")|| mFormCode.equals("FROM_ROADSECTION_INFO") || mFormCode.equals("FROM_ROAD_SECTION_FRAGMENT_INFO")) {
            if("jsdwyw".equals(itemCode)){
                // A value StringUtil.isNull treats as empty, or 无法查明, hides the unit name and
                // clears it, so no stale name stays in a hidden field. The same rule repeats in
                // the three blocks below.
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("jsdw").setVisible(false);
                    mFormPresenter.getWidget("jsdw").setValue("");
                }else {
                    mFormPresenter.getWidget("jsdw").setVisible(true);
                }
            }
            if("jsdwyw_unmainroad".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("jsdw_unmainroad").setVisible(false);
                    mFormPresenter.getWidget("jsdw_unmainroad").setValue("");
                }else {
                    mFormPresenter.getWidget("jsdw_unmainroad").setVisible(true);
                }
            }
            if("sjdwyw".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("sjdw").setVisible(false);
                    mFormPresenter.getWidget("sjdw").setValue("");
                }else {
                    mFormPresenter.getWidget("sjdw").setVisible(true);
                }
            }
            if("sjdwyw_unmainroad".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("sjdw_unmainroad").setVisible(false);
                    mFormPresenter.getWidget("sjdw_unmainroad").setValue("");
                }else {
                    mFormPresenter.getWidget("sjdw_unmainroad").setVisible(true);
                }
            }
            NewAGMultiCheck componetMdqy = null;
            // Not looked up for FROM_ROADBASEINFO_INFO. It stays null there unless the qydzgz
            // branch below assigns it.
            if(!mFormCode.equals("FROM_ROADBASEINFO_INFO")){
                 componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz").getView();
            }
            // Defaults to "1" when the form has no highRoadType widget. Every _unmainroad
            // dependent below is only updated when this is "2". String.valueOf turns a null widget
            // value into "null", which also skips them.
            String roadType = "1";

            if(mFormPresenter.getWidget("highRoadType")!=null){
                roadType = String.valueOf(mFormPresenter.getWidget("highRoadType").getValue());
            }

            if (itemCode.equals("dldj")) {
                setMainRoadInfoVisible(true);
                setUnMainRoadInfoVisible(false);
                // Any road grade except 快速路 resets the side-road chain. bhfzdlbs is hidden and
                // cleared, highRoadType is forced back to "1", and the main-road fields are shown.
                if(newValue.toString().equals("其他")){
                    mFormPresenter.getWidget("qtdldj").setVisible(true);
                }else {
                    mFormPresenter.getWidget("qtdldj").setVisible(false);
                    mFormPresenter.getWidget("qtdldj").setValue("");
                }
                if("快速路".equals(newValue.toString())){
                    mFormPresenter.getWidget("bhfzdlbs").setVisible(true);
                }else {
                    mFormPresenter.getWidget("bhfzdlbs").setVisible(false);
                    mFormPresenter.getWidget("bhfzdlbs").setValue("");
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                    mFormPresenter.getWidget("highRoadType").setVisible(false);
                    mFormPresenter.getWidget("highRoadType").setValue("1");
                }

            } else if ("bhfzdlbs".equals(itemCode)) {
                if("是".equals(newValue.toString())){
                    mFormPresenter.getWidget("highRoadType").setVisible(true);
                }else {
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                    mFormPresenter.getWidget("highRoadType").setVisible(false);
                    mFormPresenter.getWidget("highRoadType").setValue("1");
                }
            }
            else if(itemCode.equals("highRoadType")){
                // Only 主路 and 辅路 switch field groups. Any other value leaves visibility as it was.
                if(newValue.toString().equals("主路")){
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                }else if(newValue.toString().equals("辅路"))
                {
                    setMainRoadInfoVisible(false);
                    setUnMainRoadInfoVisible(true);
                }
            }

            else if (itemCode.equals("lfxs")||itemCode.equals("lfxs_unmainroad")) {
                if (newValue.toString().equals("其他")) {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("qtlfxs").setVisible(true);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")){
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setVisible(true);
                        }
                    }

                } else {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("qtlfxs").setVisible(false);
                        mFormPresenter.getWidget("qtlfxs").setValue("");
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setValue("");
                        }
                    }
                }

                // Two- and four-carriageway layouts use separate left and right widths instead of
                // the single ysfllmkd.
                if (newValue.toString().equals("两幅路") || newValue.toString().equals("四幅路")) {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("ysfllmkd").setVisible(false);
                        mFormPresenter.getWidget("esflzc").setVisible(true);
                        mFormPresenter.getWidget("esflyc").setVisible(true);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("ysfllmkd_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("esflzc_unmainroad").setVisible(true);
                            mFormPresenter.getWidget("esflyc_unmainroad").setVisible(true);
                        }
                    }
                } else {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("ysfllmkd").setVisible(true);
                        mFormPresenter.getWidget("esflzc").setVisible(false);
                        mFormPresenter.getWidget("esflyc").setVisible(false);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("ysfllmkd_unmainroad").setVisible(true);
                            mFormPresenter.getWidget("esflzc_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("esflyc_unmainroad").setVisible(false);
                        }
                    }
                }
            } else if (itemCode.equals("zzjdcdkd")||itemCode.equals("zzjdcdkd_unmainroad")) {
                if (newValue.toString().equals("其他")) {
                    if(itemCode.equals("zzjdcdkd")){
                        mFormPresenter.getWidget("qtzzjdcdkd").setVisible(true);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setVisible(true);
                        }
                    }
                } else {
                    if(itemCode.equals("zzjdcdkd")){
                        mFormPresenter.getWidget("qtzzjdcdkd").setVisible(false);
                        mFormPresenter.getWidget("qtzzjdcdkd").setValue("");
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setValue("");
                        }
                    }
                }
            } else if (itemCode.equals("sfjfhx")||itemCode.equals("sfjfhx_unmainroad")) {
                // Requires fromUser. A 是 set programmatically falls into the else branch and
                // clears zzfjdcdkd instead of forcing it to "0" and locking it.
                if ("是".equals(newValue.toString())&&fromUser) {
                    if(itemCode.equals("sfjfhx")){
                        mFormPresenter.getWidget("zzfjdcdkd").setValue("0");
                        mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setValue("0");
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(false);
                        }
                    }
                } else {
                    if(itemCode.equals("sfjfhx")){
                        // Re-enabled only when mFormState is 1 or 2. The value is cleared in every
                        // state.
                        if(mFormState == 1||mFormState == 2){
                            mFormPresenter.getWidget("zzfjdcdkd").setEnable(true);
                        }
                        mFormPresenter.getWidget("zzfjdcdkd").setValue("");
                    }else {
                        if(roadType.equals("2")) {
                            if(mFormState == 1||mFormState == 2){
                                mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(true);
                            }
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setValue("");
                        }
                    }
                }
            } else if (itemCode.contains("qydzgz")) {

                // contains() above matches both qydzgz and qydzgz_unmainroad. The view is fetched
                // again so the exclusion acts on the widget that changed.
                if(itemCode.equals("qydzgz")){
                    componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz").getView();
                }else if(itemCode.equals("qydzgz_unmainroad")){
                    componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz_unmainroad").getView();
                }
                // "无" excludes every other choice
                if( componetMdqy!=null&&newValue.toString().equals("无")){
                    ArrayList<String> sItems = new ArrayList<>();
                    sItems.add("无");
                    componetMdqy.getPopuWindow().setSelectedItems(sItems);
                    componetMdqy.getPopuWindow().dismiss();
                }else if(componetMdqy!=null&&componetMdqy.getPopuWindow().getSelectedItems().contains("无"))
                {
                    componetMdqy.getPopuWindow().clearSelection();
                    ArrayList<String> sItems = new ArrayList<>();
                    sItems.add(newValue.toString());
                    componetMdqy.getPopuWindow().setSelectedItems(sItems);
                }
            } else if (itemCode.equals("zjycdzx")||itemCode.equals("zjycdzx_unmainroad")) {
                // 无 hides the time field without clearing its value.
                if (newValue.toString().equals("无")) {
                    if(itemCode.equals("zjycdzx")){
                        mFormPresenter.getWidget("zjycdzxsj").setVisible(false);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zjycdzxsj_unmainroad").setVisible(false);
                        }
                    }
                } else {
                    if(itemCode.equals("zjycdzx")){
                        mFormPresenter.getWidget("zjycdzxsj").setVisible(true);
                    }else{
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zjycdzxsj_unmainroad").setVisible(true);
                        }
                    }
                }

            }
            else if("xcdcqk".equals(itemCode))
            {
                NewAGMultiCheck component = (NewAGMultiCheck)widget.getView();
                // Compares the Object itself, not its text, so this matches only when newValue is
                // the String 不需调查. It also needs fromUser, so a 不需调查 set programmatically takes
                // the else branch and hides bxdcyy.
                if("不需调查".equals(newValue)&&fromUser){
                    mFormPresenter.getWidget("bxdcyy").setVisible(true);
                    if(initFormData) {
                        // The dialog cannot be cancelled and its button only dismisses it. The
                        // same warning stays on the component as red tag text.
                        DialogUtil.MessageBoxCannotCancel(getActivity(), "提示", "您已选择不需要调查，所有调查指标将不保存。", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        component.setRedtagText("您已选择不需要调查，所有调查指标将不保存。");
                    }
                }else{
                    mFormPresenter.getWidget("bxdcyy").setVisible(false);
                    if(initFormData) {
                        component.setRedtagText("");
                    }
                }
            }
        }
    }
}
