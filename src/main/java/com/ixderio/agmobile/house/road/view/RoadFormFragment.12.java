package com.ixderio.agmobile.house.road.view;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import java.util.List;
import java.util.Map;

/**
 * Form fragment shared by the road base-info, road-section and road-facility forms. mFormCode
 * selects which field keys get help text and which checks apply.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    // 按当前表单类型为各控件设置帮助提示
    private void formWidgetHelpInfo() {
        // The base-info branch sets hints on four fields. A key that is absent from the loaded
        // layout has no widget and is skipped.
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            // getWidget returns null for keys the current form does not define. Every lookup here
            // is null-checked so one layout can lack fields without breaking the others.
            BaseFormWidget widget = mFormPresenter.getWidget("dlmc");
            if (widget != null) {
                // The cast must match the view class the form config builds for this key. Changing
                // a field's widget type without changing this cast throws ClassCastException when
                // the form opens.
                TagAGEditText helpInfoText = (TagAGEditText) widget.getView();
                helpInfoText.showHelpInfo(true, "以地方规划部门批复为准。", false);
            }

            BaseFormWidget widget1 = mFormPresenter.getWidget("dlbh");
            if (widget1 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget1.getView();
                helpInfoText.showHelpInfo(true, "为需要分段的道路进行编号符号采用（罗马数字、阿拉伯数字、字母序号）", false);
            }

            BaseFormWidget widget2 = mFormPresenter.getWidget("gctz");
            if (widget2 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget2.getView();
                helpInfoText.showHelpInfo(true, "工程投资为项目总投资。已竣工项目以工程决算为准，未竣工项目填写批复概算。", false);
            }


            BaseFormWidget widget3 = mFormPresenter.getWidget("csjzsmx");
            if (widget3 != null) {
                // This field is a check widget rather than a text input, so it is cast to
                // NewAGHelpInfoCheck. The cast type has to follow the widget type, not the data
                // type.
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget3.getView();
                helpInfoText.showHelpInfo(true, "城市救灾生命线是指维持城市居民生活和生产活动所必不可少的交通、能源、通信、给排水等城市基础设施。当道路沿线包含交通枢纽、医院等重要设施时为城市救灾生命线。", false);
            }
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO" || mFormCode == "FROM_ROADSECTION_INFO") {
            // Both section form codes share this branch. Most fields come in pairs: a plain key
            // and a "_unmainroad" key. Both keys of a pair get identical help text, so edit the
            // two together or the two road variants will show different hints.
            BaseFormWidget widget = mFormPresenter.getWidget("dldj");
            if (widget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget.getView();
                helpInfoText.showHelpInfo(true, "可查询设计资料、规划文件等相关资料。其他内容包括：城市支路、内部道路、城市救灾生命线等。", false);
            }

            // tcrq and its "_unmainroad" twin are year pickers, and their hint asks for precision
            // to the year only.
            BaseFormWidget widget1 = mFormPresenter.getWidget("tcrq");
            if (widget1 != null) {
                YearTimePicker helpInfoText = (YearTimePicker) widget1.getView();
                helpInfoText.showHelpInfo(true, "可向管理单位咨询，精确至年。", false);
            }

            BaseFormWidget widget2 = mFormPresenter.getWidget("tcrq_unmainroad");
            if (widget2 != null) {
                YearTimePicker helpInfoText = (YearTimePicker) widget2.getView();
                helpInfoText.showHelpInfo(true, "可向管理单位咨询，精确至年。", false);
            }

            BaseFormWidget widget3 = mFormPresenter.getWidget("lfxs");
            if (widget3 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget3.getView();
                // The hint ties the road-width count to the number of separators: n sections have
                // n-1 separators. A one-section road has 0, a four-section road has 3, and five
                // sections with 4 separators fall under "other", which means 4 or more.
                helpInfoText.showHelpInfo(true, "一幅路，无隔离带；两幅路，有1处隔离带；三幅路，有2处隔离带；四幅路，有3处隔离带；其他，隔离带数量≥4。例：五幅路，有4处隔离带。", false);
            }

            BaseFormWidget widget4 = mFormPresenter.getWidget("lfxs_unmainroad");
            if (widget4 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget4.getView();
                helpInfoText.showHelpInfo(true, "一幅路，无隔离带；两幅路，有1处隔离带；三幅路，有2处隔离带；四幅路，有3处隔离带；其他，隔离带数量≥4。例：五幅路，有4处隔离带。", false);
            }

            BaseFormWidget widget5 = mFormPresenter.getWidget("ysfllmkd");
            if (widget5 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget5.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }

            BaseFormWidget widget6 = mFormPresenter.getWidget("ysfllmkd_unmainroad");
            if (widget6 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget6.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }


            BaseFormWidget widget7 = mFormPresenter.getWidget("esflzc");
            if (widget7 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget7.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }

            BaseFormWidget widget8 = mFormPresenter.getWidget("esflzc_unmainroad");
            if (widget8 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget8.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }


            BaseFormWidget widget9 = mFormPresenter.getWidget("jdcds");
            if (widget9 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget9.getView();
                // Lane count is the total in both directions, excluding lanes added at
                // intersections. Two up and two down gives 2+2=4. One up and two down gives 1+2=3.
                helpInfoText.showHelpInfo(true, "道路路段中允许机动车行驶的车道数，不含交叉口渠化的车道数。例：两上两下，为双向行驶，车道数为4；一上两下，为双向行驶，车道数为3。", false);
            }

            BaseFormWidget widget10 = mFormPresenter.getWidget("jdcds_unmainroad");
            if (widget10 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget10.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许机动车行驶的车道数，不含交叉口渠化的车道数。例：两上两下，为双向行驶，车道数为4；一上两下，为双向行驶，车道数为3。", false);
            }

            // zzjdcdkd uses a check widget while the neighbouring width fields use text inputs.
            // The cast follows that difference.
            BaseFormWidget widget11 = mFormPresenter.getWidget("zzjdcdkd");
            if (widget11 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget11.getView();
                helpInfoText.showHelpInfo(true, "道路路段中最窄的机动车道宽度，不含交叉口渠化段", false);
            }

            BaseFormWidget widget12 = mFormPresenter.getWidget("zzjdcdkd_unmainroad");
            if (widget12 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget12.getView();
                helpInfoText.showHelpInfo(true, "道路路段中最窄的机动车道宽度，不含交叉口渠化段", false);
            }

            BaseFormWidget widget13 = mFormPresenter.getWidget("zzfjdcdkd");
            if (widget13 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget13.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许非机动车行驶的最窄车道宽度，不含渠化段。", false);
            }

            BaseFormWidget widget14 = mFormPresenter.getWidget("zzfjdcdkd_unmainroad");
            if (widget14 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget14.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许非机动车行驶的最窄车道宽度，不含渠化段。", false);
            }

            BaseFormWidget widget15 = mFormPresenter.getWidget("zzrxdkd");
            if (widget15 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget15.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许行人通行的最窄道路宽度，不含交叉口渠化段。", false);
            }

            BaseFormWidget widget16 = mFormPresenter.getWidget("zzrxdkd_unmainroad");
            if (widget16 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget16.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许行人通行的最窄道路宽度，不含交叉口渠化段。", false);
            }

            // hxkd is an interval widget with a minimum and a maximum. The hint says to enter the
            // same value in both when the width is uniform.
            BaseFormWidget widget17 = mFormPresenter.getWidget("hxkd");
            if (widget17 != null) {
                NewAGHelpInfoTextInterval helpInfoText = (NewAGHelpInfoTextInterval) widget17.getView();
                helpInfoText.showHelpInfo(true, "路段处红线宽度，不含交叉口渠化，分别填写最小值和最大值，红线宽度一致时两数值相同。", false);
            }

            BaseFormWidget widget18 = mFormPresenter.getWidget("hxkd_unmainroad");
            if (widget18 != null) {
                NewAGHelpInfoTextInterval helpInfoText = (NewAGHelpInfoTextInterval) widget18.getView();
                helpInfoText.showHelpInfo(true, "路段处红线宽度，不含交叉口渠化，分别填写最小值和最大值，红线宽度一致时两数值相同。", false);
            }

            BaseFormWidget widget19 = mFormPresenter.getWidget("sjsd");
            if (widget19 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget19.getView();
                helpInfoText.showHelpInfo(true, "可向当地规划局咨询或查询设计图纸、竣工图纸、规划文件等相关资料。", false);
            }

            BaseFormWidget widget20 = mFormPresenter.getWidget("sjsd_unmainroad");
            if (widget20 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget20.getView();
                helpInfoText.showHelpInfo(true, "可向当地规划局咨询或查询设计图纸、竣工图纸、规划文件等相关资料。", false);
            }

            BaseFormWidget widget21 = mFormPresenter.getWidget("jsdw");
            if (widget21 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget21.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget22 = mFormPresenter.getWidget("jsdw_unmainroad");
            if (widget22 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget22.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget23 = mFormPresenter.getWidget("sjdw");
            if (widget23 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget23.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget24 = mFormPresenter.getWidget("sjdw_unmainroad");
            if (widget24 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget24.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }


            BaseFormWidget widget25 = mFormPresenter.getWidget("gldw");
            if (widget25 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget25.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget26 = mFormPresenter.getWidget("gldw_unmainroad");
            if (widget26 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget26.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget27 = mFormPresenter.getWidget("yhdw");
            if (widget27 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget27.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget widget28 = mFormPresenter.getWidget("yhdw_unmainroad");
            if (widget28 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget28.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }


            BaseFormWidget widget29 = mFormPresenter.getWidget("sjjdkzsf");
            if (widget29 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget29.getView();
                helpInfoText.showHelpInfo(true, "可根据地理位置查询项目场地抗震设防烈度。", false);
            }

            BaseFormWidget widget30 = mFormPresenter.getWidget("sjjdkzsf_unmainroad");
            if (widget30 != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget30.getView();
                helpInfoText.showHelpInfo(true, "可根据地理位置查询项目场地抗震设防烈度。", false);
            }

            BaseFormWidget widget31 = mFormPresenter.getWidget("qydzgz");
            if (widget31 != null) {
                NewAGMultiCheck helpInfoText = (NewAGMultiCheck) widget31.getView();
                // Unlike every other call in this method, these two multi-check fields pass true
                // as the last argument. Keep the main and "_unmainroad" calls identical, including
                // that flag and the long text.
                helpInfoText.showHelpInfo(true, "1\u6ed1\u5761\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u6ed1\u5761\u662f\u6307\u5728\u4e00\u5b9a\u7684\u5730\u5f62\u5730\u8d28\u6761\u4ef6\u4e0b\uff0c\u7531\u4e8e\u5404\u79cd\u81ea\u7136\u7684\u548c\u4eba\u4e3a\u7684\u56e0\u7d20\u5f71\u54cd\uff0c\u5c71\u5761\u7684\u4e0d\u7a33\u5b9a\u571f\uff08\u5ca9\uff09\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\uff0c\u6cbf\u7740\u4e00\u5b9a\u7684\u8f6f\u5f31\u9762\uff08\u5e26\uff09\u4f5c\u6574\u4f53\u3001\u7f13\u6162\u3001\u95f4\u6b47\u6027\u7684\u6ed1\u52a8\u53d8\u5f62\u73b0\u8c61\u3002\u6ed1\u5761\u6709\u65f6\u4e5f\u5177\u6709\u6025\u5267\u4e0b\u6ed1\u73b0\u8c61\u3002\n2\u5d29\u584c\u5730\u6bb5\u8def\u57fa\uff1a\u5d29\u584c\u662f\u8f83\u9661\u659c\u5761\u4e0a\u7684\u5ca9\u571f\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\u7a81\u7136\u8131\u79bb\u6bcd\u4f53\u5d29\u843d\u3001\u6eda\u52a8\u3001\u5806\u79ef\u5728\u5761\u811a\uff08\u6216\u6c9f\u8c37\uff09\u7684\u5730\u8d28\u73b0\u8c61\u3002\n3\u5ca9\u5806\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u5806\u662f\u9661\u5cfb\u5c71\u5761\u4e0a\u5ca9\u4f53\u5d29\u584c\u7269\u8d28\u7ecf\u91cd\u529b\u642c\u8fd0\u5728\u5c71\u5761\u811a\u6216\u5e73\u7f13\u5c71\u5761\u4e0a\u5806\u79ef\u7684\u677e\u6563\u5806\u79ef\u4f53\u3002\n4\u6ce5\u77f3\u6d41\u5730\u6bb5\u8def\u57fa\uff1a\u6ce5\u77f3\u6d41\u662f\u5728\u5730\u8d28\u4e0d\u826f\u3001\u5730\u5f62\u9661\u5cfb\u5730\u533a\uff0c\u7531\u4e8e\u66b4\u96e8\u5f84\u6d41\u3001\u878d\u96ea\u5f84\u6d41\u3001\u51b0\u5ddd\u5f84\u6d41\u4f5c\u7528\u800c\u7206\u53d1\u7684\u4e00\u79cd\u65f6\u95f4\u77ed\u6682\u3001\u6765\u52bf\u731b\u70c8\u3001\u5176\u524d\u5cf0\u662f\u4e00\u80a1\u6d53\u6d4a\u7c98\u7a20\u4e14\u5bb9\u91cd\u5927\u7684\u7279\u6b8a\u6d2a\u6d41\u3002\u80fd\u591f\u77ed\u65f6\u95f4\u5185\u5bf9\u8def\u57fa\u9020\u6210\u51b2\u5237\u3001\u6de4\u57cb\u3001\u51b2\u6de4\u4ea4\u66ff\u7b49\u5371\u5bb3\u3002\n5\u5ca9\u6eb6\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u6eb6\u662f\u77f3\u7070\u5ca9\u7b49\u53ef\u6eb6\u6027\u5ca9\u5c42\uff0c\u5728\u6d41\u6c34\u7684\u957f\u671f\u6eb6\u89e3\u548c\u5265\u8680\u4f5c\u7528\u4e0b\uff0c\u4ea7\u751f\u7279\u9664\u7684\u5730\u8c8c\u5f62\u6001\u548c\u6c34\u6587\u5730\u8d28\u73b0\u8c61\u7684\u7edf\u79f0\u3002\u5ca9\u6eb6\u5bf9\u5730\u57fa\u7684\u5371\u5bb3\uff0c\u4e00\u822c\u4e3a\u6eb6\u6d1e\u9876\u677f\u574d\u584c\u5f15\u8d77\u7684\u8def\u57fa\u4e0b\u6c89\u548c\u7834\u574f\uff1b\u5ca9\u6eb6\u5730\u9762\u574d\u584c\u5bf9\u8def\u57fa\u7a33\u5b9a\u6027\u7684\u7834\u574f\uff1b\u53cd\u590d\u6cc9\u4e0e\u95f4\u6b47\u6cc9\u6d78\u6ce1\u8def\u57fa\u57fa\u5e95\uff0c\u5f15\u8d77\u8def\u57fa\u6c89\u9677\u3001\u574d\u584c\u6216\u5192\u6d46\uff1b\u7a81\u7136\u6027\u7684\u5730\u4e0b\u6d8c\u6c34\u51b2\u6bc1\u8def\u57fa\u7b49\u3002\n6\u8f6f\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u4ee5\u9971\u6c34\u7684\u8f6f\u5f31\u7c98\u571f\u6c89\u79ef\u4e3a\u4e3b\u7684\u5730\u533a\u79f0\u4e3a\u8f6f\u571f\u5730\u533a\u3002\u8f6f\u571f\u5305\u62ec\u9971\u6c34\u7684\u8f6f\u5f31\u9ecf\u571f\u548c\u6de4\u6ce5\uff0c\u5728\u8f6f\u571f\u5730\u57fa\u4e0a\u4fee\u5efa\u516c\u8def\u65f6\uff0c\u5bb9\u6613\u4ea7\u751f\u8def\u5824\u5931\u7a33\u6216\u6c89\u964d\u8fc7\u5927\u7b49\u95ee\u9898\u3002\n7\u81a8\u80c0\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u81a8\u80c0\u571f\u7cfb\u6307\u571f\u4e2d\u542b\u6709\u8f83\u591a\u7684\u9ecf\u7c92\u53ca\u5176\u4ed6\u4eb2\u6c34\u6027\u8f83\u5f3a\u7684\u8499\u8131\u77f3\u6216\u4f0a\u5229\u77f3\u7b49\u9ecf\u571f\u77ff\u7269\u6210\u5206\uff0c\u4e14\u6709\u9047\u6c34\u81a8\u80c0\u3001\u5931\u6c34\u6536\u7f29\u7684\u7279\u70b9\uff0c\u662f\u4e00\u79cd\u7279\u6b8a\u7ed3\u6784\u7684\u9ecf\u8d28\u571f\u3002\n8\u7ea2\u9ecf\u571f\u4e0e\u9ad8\u6db2\u9650\u571f\u5730\u533a\u8def\u57fa\uff1a\u7ea2\u9ecf\u571f\u662f\u6307\u78b3\u9178\u76d0\u7c7b\u5ca9\u77f3\u7ecf\u5f3a\u70c8\u5316\u5b66\u98ce\u5316\u540e\u5f62\u6210\u7684\u9ad8\u5851\u6027\u9ecf\u571f\u3002\u9ad8\u6db2\u9650\u571f\uff0c\u542b\u6c34\u91cf\u9ad8\u3001\u5bb9\u91cd\u8f7b\u3001\u7a33\u5b9a\u6027\u5dee\u3001\u5f3a\u5ea6\u4f4e\uff0c\u6309\u5e38\u89c4\u7684\u65bd\u5de5\u5de5\u827a\u538b\u5b9e\u5ea6\u8fbe\u4e0d\u5230\u8bbe\u8ba1\u89c4\u8303\u8981\u6c42\uff0c\u8def\u57fa\u96be\u538b\u5b9e\u3002\n9\u76d0\u6e0d\u571f\u5730\u533a\u8def\u57fa\uff1a\u76d0\u6e0d\u571f\u4e2d\u6c2f\u76d0\u3001\u786b\u9178\u76d0\u53d7\u6c34\u6613\u6eb6\u89e3\uff0c\u53ef\u5f62\u6210\u96e8\u6c9f\u3001\u6d1e\u7a74\u3001\u6e7f\u9677\u7b49\u75c5\u5bb3\uff0c\u51ac\u5b63\u51bb\u80c0\u3001\u76d0\u80c0\u5f62\u6210\u9f13\u5305\u3001\u5f00\u88c2\uff0c\u590f\u5b63\u6eb6\u8680\u3001\u7ffb\u6d46\u3002\n10\u591a\u5e74\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u51e1\u662f\u571f\u6e29\u7b49\u4e8e\u6216\u4f4e\u4e8e0\u2103\uff0c\u4e14\u542b\u6709\u51b0\u7684\u571f\uff08\u77f3\uff09\u79f0\u4e3a\u51bb\u571f\uff0c\u8fd9\u79cd\u72b6\u6001\u4e09\u5e74\u6216\u4e09\u5e74\u4ee5\u4e0a\u8005\uff0c\u79f0\u4e3a\u591a\u5e74\u51bb\u571f\u3002\n11\u98ce\u6c99\u5730\u533a\u8def\u57fa\uff1a\u98ce\u6c99\u5730\u533a\u6c14\u5019\u5e72\u71e5\uff0c\u964d\u96e8\u5c0f\u3001\u6e29\u5dee\u5927\uff0c\u51b7\u70ed\u53d8\u5316\u5267\u70c8\uff0c\u98ce\u5927\u6c99\u591a\uff0c\u571f\u4e2d\u6613\u6eb6\u76d0\u591a\uff0c\u690d\u88ab\u7a00\u758f\u3001\u4f4e\u77ee\u3002\n12\u96ea\u5bb3\u5730\u6bb5\u8def\u57fa\uff1a\u516c\u8def\u96ea\u5bb3\u6709\u79ef\u96ea\u548c\u96ea\u5d29\u4e24\u79cd\u4e3b\u8981\u5f62\u5f0f\u3002\u79ef\u96ea\u5305\u62ec\u81ea\u7136\u964d\u96ea\u548c\u98ce\u5439\u96ea\uff0c\u81ea\u7136\u964d\u96ea\u4e00\u822c\u4e0d\u81f4\u5bf9\u516c\u8def\u9020\u6210\u4e25\u91cd\u5371\u5bb3\uff1b\u98ce\u5439\u96ea\u53ef\u963b\u6bb5\u4ea4\u901a\uff0c\u57cb\u6ca1\u8f66\u8f86\u3002\n13\u6d8e\u6d41\u51b0\u5730\u6bb5\u8def\u57fa\uff1a\u6d8e\u6d41\u51b0\u5206\u5c71\u5761\u6d8e\u6d41\u51b0\u548c\u6cb3\u8c37\u6d8e\u6d41\u51b0\uff0c\u4e3b\u8981\u5206\u5e03\u5728\u5bd2\u51b7\u5730\u533a\u548c\u9ad8\u5bd2\u5730\u533a\u3002\u5c71\u5761\u6d8e\u6d41\u51b0\u7531\u5c71\u5761\u6216\u8def\u57fa\u6316\u65b9\u8fb9\u5761\u51fa\u9732\u7684\u5730\u4e0b\u6c34\u51bb\u7ed3\u5f62\u6210\uff1b\u6cb3\u8c37\u6d8e\u6d41\u51b0\u5219\u662f\u6cbf\u6c9f\u8c37\u6f2b\u6d41\u7684\u6cc9\u6c34\u548c\u51bb\u96ea\u878d\u6c34\u51bb\u7ed3\u5f62\u6210\u3002\n14\u91c7\u7a7a\u533a\u8def\u57fa\uff1a\u91c7\u7a7a\u533a\u662f\u7531\u4eba\u4e3a\u6316\u6398\u6216\u8005\u5929\u7136\u5730\u8d28\u8fd0\u52a8\u5728\u5730\u8868\u4e0b\u9762\u4ea7\u751f\u7684\u201c\u7a7a\u6d1e\u201d\u3002\n15\u6ee8\u6d77\u8def\u57fa\uff1a\u662f\u6307\u6cbf\u6d77\u9053\u8def\u8def\u57fa\u3002\n16\u6c34\u5e93\u5730\u6bb5\u8def\u57fa\uff1a\u662f\u6307\u6c34\u5e93\u9644\u8fd1\u9053\u8def\u3002\n17\u5b63\u8282\u6027\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u5b63\u8282\u51bb\u571f\u53d7\u5b63\u8282\u6027\u7684\u5f71\u54cd\uff0c\u51ac\u5b63\u51bb\u7ed3\u3001\u590f\u5b63\u5168\u90e8\u878d\u5316\u3002\u590f\u5929\u5b63\u8282\u51bb\u7ed3\u5c42\u548c\u5b63\u8282\u878d\u5316\u5c42\u878d\u5316\u65f6\uff0c\u7531\u4e8e\u51b0\u5c42\u53ca\u51b0\u900f\u955c\u4f53\u5206\u5e03\u7684\u4e0d\u5747\u5300\uff0c\u5f62\u6210\u571f\u5c42\u4e0d\u5747\u5300\u6c89\u964d\u662f\u5bfc\u81f4\u8def\u57fa\u53d8\u5f62\u548c\u7834\u574f\u7684\u91cd\u8981\u539f\u56e0\u3002\u5b63\u8282\u6027\u51bb\u571f\u7684\u51bb\u80c0\u6027\u3001\u878d\u6c89\u6027\u7b49\u7279\u6027\u5bf9\u8def\u57fa\u5f71\u54cd\u91cd\u5927\u3002\n18\u9ec4\u571f\u5730\u533a\u8def\u57fa\uff1a\u9ec4\u571f\u662f\u4e00\u79cd\u4ee5\u7c89\u7c92\u4e3a\u4e3b\uff0c\u591a\u7a7a\u9699\uff0c\u5929\u7136\u542b\u6c34\u91cf\u5c0f\uff0c\u5448\u9ec4\u7ea2\u8272\uff0c\u542b\u9499\u8d28\u7684\u9ecf\u571f\u3002", true);
            }

            BaseFormWidget widget32 = mFormPresenter.getWidget("qydzgz_unmainroad");
            if (widget32 != null) {
                NewAGMultiCheck helpInfoText = (NewAGMultiCheck) widget32.getView();
                helpInfoText.showHelpInfo(true, "1\u6ed1\u5761\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u6ed1\u5761\u662f\u6307\u5728\u4e00\u5b9a\u7684\u5730\u5f62\u5730\u8d28\u6761\u4ef6\u4e0b\uff0c\u7531\u4e8e\u5404\u79cd\u81ea\u7136\u7684\u548c\u4eba\u4e3a\u7684\u56e0\u7d20\u5f71\u54cd\uff0c\u5c71\u5761\u7684\u4e0d\u7a33\u5b9a\u571f\uff08\u5ca9\uff09\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\uff0c\u6cbf\u7740\u4e00\u5b9a\u7684\u8f6f\u5f31\u9762\uff08\u5e26\uff09\u4f5c\u6574\u4f53\u3001\u7f13\u6162\u3001\u95f4\u6b47\u6027\u7684\u6ed1\u52a8\u53d8\u5f62\u73b0\u8c61\u3002\u6ed1\u5761\u6709\u65f6\u4e5f\u5177\u6709\u6025\u5267\u4e0b\u6ed1\u73b0\u8c61\u3002\n2\u5d29\u584c\u5730\u6bb5\u8def\u57fa\uff1a\u5d29\u584c\u662f\u8f83\u9661\u659c\u5761\u4e0a\u7684\u5ca9\u571f\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\u7a81\u7136\u8131\u79bb\u6bcd\u4f53\u5d29\u843d\u3001\u6eda\u52a8\u3001\u5806\u79ef\u5728\u5761\u811a\uff08\u6216\u6c9f\u8c37\uff09\u7684\u5730\u8d28\u73b0\u8c61\u3002\n3\u5ca9\u5806\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u5806\u662f\u9661\u5cfb\u5c71\u5761\u4e0a\u5ca9\u4f53\u5d29\u584c\u7269\u8d28\u7ecf\u91cd\u529b\u642c\u8fd0\u5728\u5c71\u5761\u811a\u6216\u5e73\u7f13\u5c71\u5761\u4e0a\u5806\u79ef\u7684\u677e\u6563\u5806\u79ef\u4f53\u3002\n4\u6ce5\u77f3\u6d41\u5730\u6bb5\u8def\u57fa\uff1a\u6ce5\u77f3\u6d41\u662f\u5728\u5730\u8d28\u4e0d\u826f\u3001\u5730\u5f62\u9661\u5cfb\u5730\u533a\uff0c\u7531\u4e8e\u66b4\u96e8\u5f84\u6d41\u3001\u878d\u96ea\u5f84\u6d41\u3001\u51b0\u5ddd\u5f84\u6d41\u4f5c\u7528\u800c\u7206\u53d1\u7684\u4e00\u79cd\u65f6\u95f4\u77ed\u6682\u3001\u6765\u52bf\u731b\u70c8\u3001\u5176\u524d\u5cf0\u662f\u4e00\u80a1\u6d53\u6d4a\u7c98\u7a20\u4e14\u5bb9\u91cd\u5927\u7684\u7279\u6b8a\u6d2a\u6d41\u3002\u80fd\u591f\u77ed\u65f6\u95f4\u5185\u5bf9\u8def\u57fa\u9020\u6210\u51b2\u5237\u3001\u6de4\u57cb\u3001\u51b2\u6de4\u4ea4\u66ff\u7b49\u5371\u5bb3\u3002\n5\u5ca9\u6eb6\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u6eb6\u662f\u77f3\u7070\u5ca9\u7b49\u53ef\u6eb6\u6027\u5ca9\u5c42\uff0c\u5728\u6d41\u6c34\u7684\u957f\u671f\u6eb6\u89e3\u548c\u5265\u8680\u4f5c\u7528\u4e0b\uff0c\u4ea7\u751f\u7279\u9664\u7684\u5730\u8c8c\u5f62\u6001\u548c\u6c34\u6587\u5730\u8d28\u73b0\u8c61\u7684\u7edf\u79f0\u3002\u5ca9\u6eb6\u5bf9\u5730\u57fa\u7684\u5371\u5bb3\uff0c\u4e00\u822c\u4e3a\u6eb6\u6d1e\u9876\u677f\u574d\u584c\u5f15\u8d77\u7684\u8def\u57fa\u4e0b\u6c89\u548c\u7834\u574f\uff1b\u5ca9\u6eb6\u5730\u9762\u574d\u584c\u5bf9\u8def\u57fa\u7a33\u5b9a\u6027\u7684\u7834\u574f\uff1b\u53cd\u590d\u6cc9\u4e0e\u95f4\u6b47\u6cc9\u6d78\u6ce1\u8def\u57fa\u57fa\u5e95\uff0c\u5f15\u8d77\u8def\u57fa\u6c89\u9677\u3001\u574d\u584c\u6216\u5192\u6d46\uff1b\u7a81\u7136\u6027\u7684\u5730\u4e0b\u6d8c\u6c34\u51b2\u6bc1\u8def\u57fa\u7b49\u3002\n6\u8f6f\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u4ee5\u9971\u6c34\u7684\u8f6f\u5f31\u7c98\u571f\u6c89\u79ef\u4e3a\u4e3b\u7684\u5730\u533a\u79f0\u4e3a\u8f6f\u571f\u5730\u533a\u3002\u8f6f\u571f\u5305\u62ec\u9971\u6c34\u7684\u8f6f\u5f31\u9ecf\u571f\u548c\u6de4\u6ce5\uff0c\u5728\u8f6f\u571f\u5730\u57fa\u4e0a\u4fee\u5efa\u516c\u8def\u65f6\uff0c\u5bb9\u6613\u4ea7\u751f\u8def\u5824\u5931\u7a33\u6216\u6c89\u964d\u8fc7\u5927\u7b49\u95ee\u9898\u3002\n7\u81a8\u80c0\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u81a8\u80c0\u571f\u7cfb\u6307\u571f\u4e2d\u542b\u6709\u8f83\u591a\u7684\u9ecf\u7c92\u53ca\u5176\u4ed6\u4eb2\u6c34\u6027\u8f83\u5f3a\u7684\u8499\u8131\u77f3\u6216\u4f0a\u5229\u77f3\u7b49\u9ecf\u571f\u77ff\u7269\u6210\u5206\uff0c\u4e14\u6709\u9047\u6c34\u81a8\u80c0\u3001\u5931\u6c34\u6536\u7f29\u7684\u7279\u70b9\uff0c\u662f\u4e00\u79cd\u7279\u6b8a\u7ed3\u6784\u7684\u9ecf\u8d28\u571f\u3002\n8\u7ea2\u9ecf\u571f\u4e0e\u9ad8\u6db2\u9650\u571f\u5730\u533a\u8def\u57fa\uff1a\u7ea2\u9ecf\u571f\u662f\u6307\u78b3\u9178\u76d0\u7c7b\u5ca9\u77f3\u7ecf\u5f3a\u70c8\u5316\u5b66\u98ce\u5316\u540e\u5f62\u6210\u7684\u9ad8\u5851\u6027\u9ecf\u571f\u3002\u9ad8\u6db2\u9650\u571f\uff0c\u542b\u6c34\u91cf\u9ad8\u3001\u5bb9\u91cd\u8f7b\u3001\u7a33\u5b9a\u6027\u5dee\u3001\u5f3a\u5ea6\u4f4e\uff0c\u6309\u5e38\u89c4\u7684\u65bd\u5de5\u5de5\u827a\u538b\u5b9e\u5ea6\u8fbe\u4e0d\u5230\u8bbe\u8ba1\u89c4\u8303\u8981\u6c42\uff0c\u8def\u57fa\u96be\u538b\u5b9e\u3002\n9\u76d0\u6e0d\u571f\u5730\u533a\u8def\u57fa\uff1a\u76d0\u6e0d\u571f\u4e2d\u6c2f\u76d0\u3001\u786b\u9178\u76d0\u53d7\u6c34\u6613\u6eb6\u89e3\uff0c\u53ef\u5f62\u6210\u96e8\u6c9f\u3001\u6d1e\u7a74\u3001\u6e7f\u9677\u7b49\u75c5\u5bb3\uff0c\u51ac\u5b63\u51bb\u80c0\u3001\u76d0\u80c0\u5f62\u6210\u9f13\u5305\u3001\u5f00\u88c2\uff0c\u590f\u5b63\u6eb6\u8680\u3001\u7ffb\u6d46\u3002\n10\u591a\u5e74\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u51e1\u662f\u571f\u6e29\u7b49\u4e8e\u6216\u4f4e\u4e8e0\u2103\uff0c\u4e14\u542b\u6709\u51b0\u7684\u571f\uff08\u77f3\uff09\u79f0\u4e3a\u51bb\u571f\uff0c\u8fd9\u79cd\u72b6\u6001\u4e09\u5e74\u6216\u4e09\u5e74\u4ee5\u4e0a\u8005\uff0c\u79f0\u4e3a\u591a\u5e74\u51bb\u571f\u3002\n11\u98ce\u6c99\u5730\u533a\u8def\u57fa\uff1a\u98ce\u6c99\u5730\u533a\u6c14\u5019\u5e72\u71e5\uff0c\u964d\u96e8\u5c0f\u3001\u6e29\u5dee\u5927\uff0c\u51b7\u70ed\u53d8\u5316\u5267\u70c8\uff0c\u98ce\u5927\u6c99\u591a\uff0c\u571f\u4e2d\u6613\u6eb6\u76d0\u591a\uff0c\u690d\u88ab\u7a00\u758f\u3001\u4f4e\u77ee\u3002\n12\u96ea\u5bb3\u5730\u6bb5\u8def\u57fa\uff1a\u516c\u8def\u96ea\u5bb3\u6709\u79ef\u96ea\u548c\u96ea\u5d29\u4e24\u79cd\u4e3b\u8981\u5f62\u5f0f\u3002\u79ef\u96ea\u5305\u62ec\u81ea\u7136\u964d\u96ea\u548c\u98ce\u5439\u96ea\uff0c\u81ea\u7136\u964d\u96ea\u4e00\u822c\u4e0d\u81f4\u5bf9\u516c\u8def\u9020\u6210\u4e25\u91cd\u5371\u5bb3\uff1b\u98ce\u5439\u96ea\u53ef\u963b\u6bb5\u4ea4\u901a\uff0c\u57cb\u6ca1\u8f66\u8f86\u3002\n13\u6d8e\u6d41\u51b0\u5730\u6bb5\u8def\u57fa\uff1a\u6d8e\u6d41\u51b0\u5206\u5c71\u5761\u6d8e\u6d41\u51b0\u548c\u6cb3\u8c37\u6d8e\u6d41\u51b0\uff0c\u4e3b\u8981\u5206\u5e03\u5728\u5bd2\u51b7\u5730\u533a\u548c\u9ad8\u5bd2\u5730\u533a\u3002\u5c71\u5761\u6d8e\u6d41\u51b0\u7531\u5c71\u5761\u6216\u8def\u57fa\u6316\u65b9\u8fb9\u5761\u51fa\u9732\u7684\u5730\u4e0b\u6c34\u51bb\u7ed3\u5f62\u6210\uff1b\u6cb3\u8c37\u6d8e\u6d41\u51b0\u5219\u662f\u6cbf\u6c9f\u8c37\u6f2b\u6d41\u7684\u6cc9\u6c34\u548c\u51bb\u96ea\u878d\u6c34\u51bb\u7ed3\u5f62\u6210\u3002\n14\u91c7\u7a7a\u533a\u8def\u57fa\uff1a\u91c7\u7a7a\u533a\u662f\u7531\u4eba\u4e3a\u6316\u6398\u6216\u8005\u5929\u7136\u5730\u8d28\u8fd0\u52a8\u5728\u5730\u8868\u4e0b\u9762\u4ea7\u751f\u7684\u201c\u7a7a\u6d1e\u201d\u3002\n15\u6ee8\u6d77\u8def\u57fa\uff1a\u662f\u6307\u6cbf\u6d77\u9053\u8def\u8def\u57fa\u3002\n16\u6c34\u5e93\u5730\u6bb5\u8def\u57fa\uff1a\u662f\u6307\u6c34\u5e93\u9644\u8fd1\u9053\u8def\u3002\n17\u5b63\u8282\u6027\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u5b63\u8282\u51bb\u571f\u53d7\u5b63\u8282\u6027\u7684\u5f71\u54cd\uff0c\u51ac\u5b63\u51bb\u7ed3\u3001\u590f\u5b63\u5168\u90e8\u878d\u5316\u3002\u590f\u5929\u5b63\u8282\u51bb\u7ed3\u5c42\u548c\u5b63\u8282\u878d\u5316\u5c42\u878d\u5316\u65f6\uff0c\u7531\u4e8e\u51b0\u5c42\u53ca\u51b0\u900f\u955c\u4f53\u5206\u5e03\u7684\u4e0d\u5747\u5300\uff0c\u5f62\u6210\u571f\u5c42\u4e0d\u5747\u5300\u6c89\u964d\u662f\u5bfc\u81f4\u8def\u57fa\u53d8\u5f62\u548c\u7834\u574f\u7684\u91cd\u8981\u539f\u56e0\u3002\u5b63\u8282\u6027\u51bb\u571f\u7684\u51bb\u80c0\u6027\u3001\u878d\u6c89\u6027\u7b49\u7279\u6027\u5bf9\u8def\u57fa\u5f71\u54cd\u91cd\u5927\u3002\n18\u9ec4\u571f\u5730\u533a\u8def\u57fa\uff1a\u9ec4\u571f\u662f\u4e00\u79cd\u4ee5\u7c89\u7c92\u4e3a\u4e3b\uff0c\u591a\u7a7a\u9699\uff0c\u5929\u7136\u542b\u6c34\u91cf\u5c0f\uff0c\u5448\u9ec4\u7ea2\u8272\uff0c\u542b\u9499\u8d28\u7684\u9ecf\u571f\u3002", true);
            }

            // zjycdzx and its twin are check widgets whose hint directs the user to the
            // responsible units for the information.
            BaseFormWidget widget33 = mFormPresenter.getWidget("zjycdzx");
            if (widget33 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget33.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询城管委、管理单位、养护单位获取相应信息", false);
            }

            BaseFormWidget widget34 = mFormPresenter.getWidget("zjycdzx_unmainroad");
            if (widget34 != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget34.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询城管委、管理单位、养护单位获取相应信息", false);
            }
        } else if (mFormCode == "FROM_ROADFACILITY_INFO") {
            mFormPresenter.getWidget("wzmc");
        }
    }

    /**
     * 是否当前选择了不需要调查
     */
    public boolean isNoNeedInvestigate() {
        // mFormCode must be non-null here, because it is the receiver of equals.
        if (mFormCode.equals("FROM_ROADBASEINFO_INFO")) {
            // The base-info form must contain an "xcdcqk" widget, otherwise getValue is called on
            // null.
            Object selectedValues = mFormPresenter.getWidget("xcdcqk").getValue();
            // The widget value is assumed to be a String. Any other type throws
            // ClassCastException.
            String selectedValueStr = (String) selectedValues;
            // The selected value is compared against the value of the dictionary entry labelled
            // "不需调查", not against the label itself. A change to that entry's stored value changes
            // the result without any change here.
            for (DictItem item : LocalDictConfig.QG_investigation()) {
                // Only the first entry with this label is considered. The method returns inside
                // the loop, so later entries with the same label are never checked.
                if (StringUtil.isTwoStringEqual("不需调查", item.getLabel())) {
                    String key = selectedValueStr;
                    // True only when the selected value equals that entry's value. Any other
                    // selection returns false right away.
                    if (StringUtil.isTwoStringEqual(key, item.getValue())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Also reached when the dictionary has no entry with that label, so a missing entry reads
        // as "investigation needed".
        return false;
    }


    /**
     * 检验不需要调查表单选择合理性
     */
    public boolean noNeedToInvestigateValidate() {
        // Default result for every form code that is not base-info.
        boolean noNeedToInvestigateValidate = true;
        if (mFormCode.equals("FROM_ROADBASEINFO_INFO")) {
            // Base-info must define a "bxdcyy" widget, otherwise validate is called on null.
            BaseFormWidget widget = mFormPresenter.getWidget("bxdcyy");
            // The result is exactly that one widget's validation. No other fields on the form are
            // checked here.
            return widget.validate();
        }
        return noNeedToInvestigateValidate;
    }

    /**
     * Callback with no arguments. The caller decides what a facility check click does.
     */
    public interface checkRoadFacilityClickListener {
        void onItemClick();
    }

    /**
     * Hands the caller the list of road sections involved in an add-section click.
     */
    public interface addRoadSectionClickListener {
        void onItemClick(List<RoadSectionInfoBean> sections);
    }

    /**
     * Delivers the two road selection params and a string map to the caller when a section is
     * submitted. This class does not fill the map.
     */
    public interface RoadSectionSubmitClickListener {
        void onItemClick(AGSelectParam roadGlobalID, AGSelectParam roadKID, Map<String, String> map);
    }

    /**
     * Notified when a road-info add is submitted. It carries no data, so the listener must read
     * whatever state it needs itself.
     */
    public interface SubmitAddRoadInfoOnClickListener {
        void onAddRoadInfoItemClick();
    }

    /**
     * Passes the facility bean together with the position it is to be added at. The meaning of the
     * position is left to the listener.
     */
    public interface SubmitkOnClickListener {
        void onAddRoadFacilityItemClick(RoadFacilitlyBean roadFacilitlyBean, int addPosition);
    }
}
