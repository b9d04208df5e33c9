/*
 * Builds the definitions of two bridge-survey forms as FormInfo objects through the FormBuilder,
 * ElementBuilder and WidgetBuilder fluent chain. Each element gets a key, a widget type string and
 * properties, and a final build() closes the form. The first form covers location, identity,
 * structure, survey status, collector and review fields. The second covers ancillary facilities
 * and inspection. Options come from three places: a list fetched from AgDictRepository, static
 * LocalDictConfig lists, or dictTypeCode keys; the class holds no state, so each call builds a
 * fresh FormInfo.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import java.util.List;

/**
 * Both builders are protected instance methods, so they are reached from a subclass or from code
 * in the same package. Neither calls the other or reads any field, so they can be called in any
 * order and any number of times.
 */
public class AgFormConfig {
	/**
	 * 【桥梁】表单
	 */
	protected FormInfo getFormBridgeInfo1() {
		// The list is fetched from the local dictionary by ProvinceBean.class and is the only
		// option data given to the four linked location selectors. Province receives it through
		// initData, while city, xzqdm and town get no options in this method. Each selector names
		// the next with relativeElements, from province to city to xzqdm to town, and all are
		// single-choice through maxLimit(1) with defaultSelection(0). The list is raw-typed, so
		// its element type is not checked at compile time.
		List roadGradeDicBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
		// Elements are added in the order written, and the addDivider calls fall between the
		// survey, collector, review and record groups. Numeric text fields carry a regex plus a
		// regexRemark message for input that does not match. For example, the zxjj pattern accepts
		// empty input, a single digit, or a digit 1 to 8 followed by one more digit, each with up
		// to two decimals. So 45.5 passes, while 90 fails because its first digit is outside 1 to
		// 8 and it is too long for the single-digit branch, and 12.345 fails on its third decimal.
		FormInfo formInfo = new FormBuilder("FORM_BRIDGE_INFO1")

				.addElement(new ElementBuilder("province")
						.widget(new WidgetBuilder("checkbox").addProperty("title", "所属省").maxLimit(1).initData(roadGradeDicBeans)
								.relativeElements("city")
								.isRequired(true)
								.defaultSelection(0)
								.hint("请选择")
								.build()).build())
				.addElement(new ElementBuilder("city")
						.widget(new WidgetBuilder("checkbox")
								.addProperty("title", "所属市").maxLimit(1)
								.defaultSelection(0)
								.isRequired(true)
								.relativeElements("xzqdm")
								.hint("请选择").build()).build())
				.addElement(new ElementBuilder("xzqdm")
						.widget(new WidgetBuilder("checkbox").addProperty("title", "所属区县").maxLimit(1)
								.isRequired(true)
								.relativeElements("town")
								.defaultSelection(0)
								.hint("请选择").build()).build())
				.addElement(new ElementBuilder("town")
						.widget(new WidgetBuilder("checkbox").addProperty("title", "所属街镇").maxLimit(1).defaultSelection(0).isRequired(true).hint("请选择").build()).build())
				.addElement(new ElementBuilder("map_btn")
						.widget(new WidgetBuilder("form_button").hint("查看/编辑位置信息").build()).build())

				.addElement(new ElementBuilder("bh").widget(new WidgetBuilder("textbox").addProperty("title", "桥梁编号")
						.isEnable(false)
						.isVisible(false)
						.build()).build())
				.addElement(new ElementBuilder("qlbh").widget(new WidgetBuilder("textbox").addProperty("title", "桥梁编号")
						.isEnable(false)
						.isVisible(false)
						.build()).build())

				.addElement(new ElementBuilder("qlmc")
						.widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "桥梁名称")
								.isRequired(true)
								.hint("请填写")
								.build()).build())
				.addElement(new ElementBuilder("sjmc").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("设计名称(曾用名)")
						.hint("请填写").build()).build())
				.addElement(new ElementBuilder("qllb")
						.widget(new WidgetBuilder("checkbox").addProperty("title", "桥梁类别").maxLimit(1)
								.dictTypeCode("bridge_lb")
								.hint("请选择").build()).build())
				.addElement(new ElementBuilder("gldw")
						.widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "管理单位")
								.hint("请填写")
								.build()).build())
				.addElement(new ElementBuilder("sjdw")
						.widget(new WidgetBuilder("TAG_EDIT_TEXT").addProperty("title", "设计单位")
								.hint("请填写")
								.build()).build())
				.addElement(new ElementBuilder("szlm").widget(new WidgetBuilder("textbox").addProperty("title", "起点所在道路(线路)名称")
						.hint("请填写")
						.build()).build())
				.addElement(new ElementBuilder("endszlm").widget(new WidgetBuilder("textbox").addProperty("title", "终点所在道路(线路)名称")
						.hint("请填写")
						.build()).build())
				.addElement(new ElementBuilder("szdldj").widget(new WidgetBuilder("checkbox").addProperty("title", "所在道路(线路)等级")
						.hint("请选择")
						.maxLimit(1)
						.dictTypeCode("bridge_szdldj")
						.build()).build())
				.addElement(new ElementBuilder("jcny").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "建成日期")
						.formatValue("yyyy-MM-dd")
						.formatDisplay("yyyy-MM-dd")
						.defaultValue("")
						.build()).build())
				.addElement(new ElementBuilder("gjrq").widget(new WidgetBuilder("YEAR_TIME_PICKER").addProperty("title", "改建日期")
						.formatValue("yyyy-MM-dd")
						.formatDisplay("yyyy-MM-dd")
						.defaultValue("")
						.build()).build())
				.addElement(new ElementBuilder("yhlb").widget(new WidgetBuilder("checkbox").addProperty("title", "养护类别").maxLimit(1).dictTypeCode("bridge_yhlb").hint("请选择").build()).build())
				.addElement(new ElementBuilder("kylbQg").widget(new WidgetBuilder("checkbox").addProperty("title", "跨越类别").hint("请选择").dictTypeCode("bridge_kylb_qg").maxLimit(1).build()).build())
				.addElement(new ElementBuilder("sjsynx").widget(new WidgetBuilder("checkbox").addProperty("title", "设计使用年限").maxLimit(1).dictTypeCode("bridge_sjsynx").hint("请选择").build()).build())

				.addElement(new ElementBuilder("kzld").widget(new WidgetBuilder("UNENABLE_CHECK_BOX").addProperty("title", "设计阶段抗震设防烈度").maxLimit(1).dictTypeCode("bridge_kzld").build()).build())
				.addElement(new ElementBuilder("zxjj").widget(new WidgetBuilder("TAG_EDIT_TEXT")
						.addProperty("title", "斜度")
						.textInputType("numberDecimal")
						.regex("(^$)|^[0-9](\\d{0})?(\\.\\d{1,2})?$|^[1-8](\\d)?(\\.\\d{1,2})?$")
						.regexRemark("请输入正确的数字，0°≤斜度<90°")
						.hint("请填写") .build()).build())

				.addElement(new ElementBuilder("gnlx").widget(new WidgetBuilder("checkbox").addProperty("title", "功能类型") .maxLimit(1).dictTypeCode("bridge_gnlb").hint("请选择").build()).build())
				.addElement(new ElementBuilder("zgsw").widget(new WidgetBuilder("TAG_EDIT_TEXT")
						.addProperty("title", "最高水位(m)")
						.hint("请填写").textInputType("numberDecimal")
						.regex("(^$)|^[0-9](\\d{0,2})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)")
						.regexRemark("请输入正确的数字，0≤最高水位(m)<1000")
						.isVisible(false)
						.maxLimit(4)
						.build()).build())
				.addElement(new ElementBuilder("zgswnd").widget(new WidgetBuilder("YEAR_TIME_PICKER")
						.addProperty("title", "最高水位日期")
						.formatValue("yyyy-MM-dd")
						.formatDisplay("yyyy-MM-dd")
						.isVisible(false)
						.defaultValue("")
						.build()).build())
				.addElement(new ElementBuilder("sjhspl").widget(new WidgetBuilder("checkbox").addProperty("title", "设计洪水频率").maxLimit(1).dictTypeCode("bridge_sjhspl").hint("请选择").build()).build())

				.addElement(new ElementBuilder("qmjksQg")
						.widget(new WidgetBuilder("HELPINFO_TEXTINTERVAL").title("桥面净宽(m)").hint("最小值,最大值").isRequired(true).textInputType("numberDecimal").maxLimit(5).build()).build())
				.addElement(new ElementBuilder("jsfy").widget(new WidgetBuilder("TAG_EDIT_TEXT")
						.addProperty("title", "工程投资(万元)")
						.textInputType("numberDecimal")
						.regex("(^$)|^[0-9](\\d{0,4})?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)|100000")
						.regexRemark("请输入正确的数字，0≤工程投资(元)≤100000,保留2位小数")
						.hint("请填写")
						.build()).build())

				.addElement(new ElementBuilder("qlzc").widget(new WidgetBuilder("TAG_EDIT_TEXT")
						.addProperty("title", "自动计算桥梁总长(m)")
						.isEnable(false)
						.textInputType("numberDecimal")
						.maxLimit(4)
						.build()).build())
				.addElement(new ElementBuilder("dczc").widget(new WidgetBuilder("textbox")
						.addProperty("title", "桥梁总长(m)")
						.regex("(^$)|(^[1-9](\\d{0,3})?(\\.\\d{1,2})?$)|(^[1-4]\\d{4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
						.regexRemark("请输入正确的数字，0<桥梁总长(m)<50000，保留2位小数")
						.hint("请填写")
						.textInputType("numberDecimal")
						.maxLimit(4).build()).build())

				.addElement(new ElementBuilder("qlzksQg").widget(new WidgetBuilder("HELPINFO_TEXTINTERVAL").title("桥梁总宽(m)").isRequired(true).hint("最小值,最大值").textInputType("numberDecimal").maxLimit(5).build()).build())
				.addElement(new ElementBuilder("qlmj").widget(new WidgetBuilder("textbox")
						.addProperty("title", "桥梁面积(㎡)")
						.hint("请填写")
						.regex("(^$)|(^[1-9](\\d{0,6})?(\\.\\d{1,2})?$)|(^[1-4]\\d{7}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)")
						.regexRemark("请输入正确的桥梁面积，0<桥梁面积(㎡)<50000000，保留2位小数")
						.textInputType("numberDecimal")
						.maxLimit(10)
						.build()).build())


				//调查情况

				.addDivider()
				.addElement(new ElementBuilder("xcdcqk").widget(new WidgetBuilder("NEW_CHECK_BOX").title("现场调查情况")
						.maxLimit(1)
						.initData(LocalDictConfig.QG_investigation())
						.hint("请选择").build()).build())
				.addElement(new ElementBuilder("bxdcyy").widget(new WidgetBuilder("NEW_CHECK_BOX").title("不需要调查原因")
						.maxLimit(1).dictTypeCode("sz_bxdcyy_qg").addProperty("PROPERTY_REQUIRED_WHEN_SAVE",true).hint("请选择").isVisible(false).isRequired(true).build()).build())


				.addDivider()
				//调查人员信息
				.addElement(new ElementBuilder("dcr").widget(new WidgetBuilder("textbox").title("信息采集人").isEnable(false).build()).build())
				.addElement(new ElementBuilder("orgName").widget(new WidgetBuilder("textbox").title("单位").isEnable(false).build()).build())
				.addElement(new ElementBuilder("phone").widget(new WidgetBuilder("textbox").title("联系电话").isEnable(false).build()).build())
				.addElement(new ElementBuilder("dcsj").widget(new WidgetBuilder("textbox").title("日期").isEnable(false).build()).build())

				//审核信息

				.addDivider()
				.addElement(new ElementBuilder("reviewStatus").widget(new WidgetBuilder("NEW_CHECK_BOX")
						.addProperty("title", "检核状态")
						.maxLimit(1)
						.initData(LocalDictConfig.reviewStatus())
						.isEnable(UserConstant.isQC)
						.isVisible(UserConstant.isQC)
						.hint("请选择")
						.build()).build())
				.addElement(new ElementBuilder("reviewOption").widget(new WidgetBuilder("TAG_EDIT_TEXT")
						.addProperty("title", "检核意见")
						.isEnable(UserConstant.isQC)
						.isVisible(UserConstant.isQC)
						.hint("请填写" ).build()).build())
				.addElement(new ElementBuilder("jhr").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人")
						.isVisible(UserConstant.isQC).isEnable(false).build()).build())
				.addElement(new ElementBuilder("jhrjg").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人单位")
						.isVisible(UserConstant.isQC).isEnable(false).build()).build())
				.addElement(new ElementBuilder("jhrdh").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核人电话")
						.isVisible(UserConstant.isQC).isEnable(false).build()).build())
				.addElement(new ElementBuilder("jhsj").widget(new WidgetBuilder("TAG_EDIT_TEXT").title("检核时间")
						.isVisible(UserConstant.isQC).isEnable(false).build()).build())
				//查看检核记录
				.addDivider()
				.addElement(new ElementBuilder("hcjg").widget(new WidgetBuilder("form_button")
						.hint("核查记录")
						.isVisible(false)
						.build()).build())
				.build();
		// The UserConstant.isQC value read during this call is passed into the enabled and visible
		// flags of reviewStatus and reviewOption, and into the visible flag of jhr, jhrjg, jhrdh
		// and jhsj. A later change to isQC therefore leaves the values already passed here
		// unchanged, and a new form must be built to reflect it. The reviewer name, unit, phone
		// and time fields are never enabled. The dczc pattern takes 1 to 9999 or 10000 to 49999
		// with up to two decimals, so 12345.67 matches through its second branch. Fields such as
		// bh, qlbh, zgsw, zgswnd, bxdcyy and hcjg start hidden.
		return formInfo;
	}


	/**
	 * 【桥梁】表单
	 */
	protected FormInfo getFormBridgeInfo2() {
		// This form is built independently of the first and has no location cascade and no review
		// section, and every option list comes from a dictTypeCode key, so the method fetches no
		// data itself. Most facility fields use NEW_CHECK_BOX without maxLimit, so no one-item
		// limit is set for them here. fsfhdj, jclbQg and fsjszkdj are limited to one choice with
		// maxLimit(1).
		FormInfo formInfo = new FormBuilder("FORM_BRIDGE_INFO2")
			//添加桥梁附属设施
			.addElement(new ElementBuilder("fsfhlx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "防护类型").dictTypeCode("bridge_facility_fhlx").hint("请选择").build()).build())
			// 桥梁附属设施 防护等级
			.addElement(new ElementBuilder("fsfhdj").widget(new WidgetBuilder("checkbox").addProperty("title", "防护等级").maxLimit(1).dictTypeCode("bridge_facility_fhdj").hint("请选择").build()).build())

			//桥梁附属设施 伸缩缝类型
			.addElement(new ElementBuilder("fsssflx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "伸缩缝类型").dictTypeCode("bridge_facility_ssflx_qg").hint("请选择").build()).build())
			//桥梁附属设施 支座类型
			.addElement(new ElementBuilder("fszzlx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "支座类型").dictTypeCode("bridge_facility_zzlx_qg").hint("请选择").build()).build())
			// 桥梁附属设施 抗震设施
			.addElement(new ElementBuilder("fskzss").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "抗震设施").dictTypeCode("bridge_facility_kzss").hint("请选择").build()).build())
			// 桥梁附属设施 挡墙类型
			.addElement(new ElementBuilder("fsdqlx").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "挡土墙类型").dictTypeCode("bridge_facility_dqlx").hint("请选择").build()).build())
			// 桥梁附属设施 其他设施
			.addElement(new ElementBuilder("fsqtss").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "其他设施").dictTypeCode("bridge_facility_qtss").hint("请选择").build()).build())
			// 桥梁附属设施 穿越情况
			.addElement(new ElementBuilder("fscyqk").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "穿越情况及附挂管线").dictTypeCode("bridge_facility_cyqk").hint("请选择").build()).build())

			// 桥梁附属设施 档案资料
			.addElement(new ElementBuilder("fsdazl").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "档案资料").dictTypeCode("bridge_facility_dazl").hint("请选择").build()).build())
			// 桥梁附属设施 检测类别
			.addElement(new ElementBuilder("jclbQg").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "桥梁检测类别").maxLimit(1).dictTypeCode("bridge_jclb_qg").hint("请选择").build()).build())
			// 桥梁附属设施 加固、维修部位
			.addElement(new ElementBuilder("jgwxbwQg").widget(new WidgetBuilder("NEW_CHECK_BOX").addProperty("title", "加固、维修部位").dictTypeCode("bridge_jgwxbw_qg").hint("请选择").build()).build())
			// 桥梁附属设施 技术等级
			.addElement(new ElementBuilder("fsjszkdj").widget(new WidgetBuilder("checkbox").addProperty("title", "技术状况等级").maxLimit(1).dictTypeCode("bridge_facility_jszkdj").hint("请选择").build()).build())

			.addElement(new ElementBuilder("fspdrq").widget(new WidgetBuilder("YEAR_TIME_PICKER")
					.title("评定日期")
					.isRequired(true)
					.formatValue("yyyy-MM-dd")
					.formatDisplay("yyyy-MM-dd")
					.isVisible(false)
					.hint("请选择")
					.build()).build())


			.build();
		// fspdrq is both required and initially hidden. It sets a hint but no defaultValue, unlike
		// the first form's date pickers, which set an empty default. The built form is returned
		// directly, with no further setup after build().
		return formInfo;
	}
}
