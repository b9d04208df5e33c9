package com.ixderio.agmobile.house.task.view;
import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

/**
 * Fragment that lists task records as ListShowBean rows. Each xxxBeanToShow turns one facility
 * kind into a row with a fixed numeric type code, a Chinese kind label, a code line (markTv) and a
 * title (leftUpTv). The type codes must stay distinct across kinds so rows can be told apart.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

  //市政道路
  private ListShowBean roadBeanToShow(RoadListBean bean){
    // Road row with type code 2. A missing road code shows as "道路编号:无" and a missing name as "无",
    // so neither line is ever blank.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setUserid(bean.getDcrId());
    listBean.setType(2);
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(2);
    listBean.setStrtype("市政道路");
    if (!TextUtils.isEmpty(StringUtil.getNotNullString(bean.getDlbh(), ""))) {
      listBean.setMarkTv("道路编号:" + bean.getDlbh());
    }else {
      listBean.setMarkTv("道路编号:无");
    }
    String name=StringUtil.getNotNullString(bean.getDlmc(), "");
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv("无");
    }else {
      listBean.setLeftUpTv(name);//道路名称
    }
    // listAddPic runs last in every converter, after all fields are set.
    listAddPic(listBean);
    return listBean;
  }

  //市政桥梁
  private ListShowBean bridgeBeanToShow(BridgeListBean bean){
    // Bridge row with type code 3.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(3);
    listBean.setStrtype("市政桥梁");
    listBean.setMarkTv( "桥梁编号:" + StringUtil.getNotNullString(bean.getQlbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    // The title falls back in order: bridge name, then sjmc, then the bridge code qlbh.
    String bridgeName=StringUtil.getNotNullString(bean.getQlmc(), "");
    if (TextUtils.isEmpty(bridgeName)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getSjmc(), bean.getQlbh()));
    }else {
      listBean.setLeftUpTv(bridgeName);
    }

    listAddPic(listBean);
    return listBean;
  }
//房屋
  private ListShowBean houseBeanToShow(HouseListBean bean, int fwType) {
    // House row. Unlike the other kinds, the type code is not fixed here. It is whatever fwType
    // the caller passes.
    ListShowBean listBean = new ListShowBean();
    listBean.setId(bean.getBh());
    // Only house rows carry mainBh and the hasFzyf flag.
    listBean.setMainBh(bean.getMainBh());
    listBean.setHasFzyf(bean.isHasFzyf());
    // fwType 0 gives urban labels. Any other value gives rural labels.
    if (fwType == 0){
      String type="城镇住宅";
      listBean.setType_more(0);
      // Fwlb "0120" marks urban non-residential, which gets type_more 1. Everything else is
      // residential with type_more 0.
      if (TextUtils.equals("0120",bean.getFwlb())){
        type="城镇非住宅";
        listBean.setType_more(1);
      }
      listBean.setStrtype(type);
    }else {
      // For rural rows, houseType 2 means non-residential. Any other value is labelled
      // residential.
      listBean.setStrtype(2==bean.getHouseType()?"农村非住宅":"农村住宅");
    }
    listBean.setImg(bean.getFilePath());
    listBean.setType(fwType);
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setMarkTv( "房屋编号:" + StringUtil.getNotNullString(bean.getFwbh(), "无"));
    String jzmc=StringUtil.getNotNullString(bean.getJzmc(), "");
    // Without a building name jzmc, the title repeats the house code, or "无" if that is missing
    // too.
    if (TextUtils.isEmpty(jzmc)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getFwbh(), "无"));
    }else {
      listBean.setLeftUpTv(jzmc);
    }
    listAddPic(listBean);
    return listBean;
  }

  //污水处理厂
  private ListShowBean sewageBeanToShow(SewageListBean bean){
    // Sewage plant row with type code 51. The code line shows "无" when the plant code is missing.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(51);
    listBean.setStrtype("污水处理厂");
    listBean.setMarkTv("污水处理厂编号:" + StringUtil.getNotNullString(bean.getWsclcbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String name=StringUtil.getNotNullString(bean.getWsclcmc(), "");
    // With an empty name, the title is taken from the name-or-code fallback. The same shape is
    // used by every converter below.
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getWsclcmc(), bean.getWsclcbh()));
    }else {
      listBean.setLeftUpTv(name);
    }
    listAddPic(listBean);
    return listBean;
  }

  //供水设施
  private ListShowBean watFacilityBeanToShow(WatFacListBean bean){
    // Water supply station row with type code 41. The kind label reads "供水厂站".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(41);
    listBean.setStrtype("供水厂站");
    listBean.setMarkTv("供水厂站编号:" + StringUtil.getNotNullString(bean.getSsbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String name=StringUtil.getNotNullString(bean.getSsmc(), "");
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getSsmc(), bean.getSsbh()));
    }else {
      listBean.setLeftUpTv(name);
    }
    listAddPic(listBean);
    return listBean;
  }

  //调蓄设施
  private ListShowBean storeBeanToShow(StoreFacilityDetailInfoBean bean){
    // Storage facility row with type code 53.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(53);
    listBean.setStrtype("调蓄设备");
    listBean.setMarkTv("调蓄设备编号:" + StringUtil.getNotNullString(bean.getStorebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getStoremc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getStoremc(), bean.getStorebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //地下人行道
  private ListShowBean manBeanToShow(ManDetailInfoBean bean){
    // Underground pedestrian passage row with type code 1001. The kind label and the code-line
    // prefix are different strings.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1001);
    listBean.setStrtype("底下人行道");
    listBean.setMarkTv("地下人行道编号:" + StringUtil.getNotNullString(bean.getManbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getManmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getManmc(), bean.getManbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //城市地下道路
  private ListShowBean uroadBeanToShow(UroadDetailInfoBean bean){
    // Underground road row with type code 1002.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1002);
    listBean.setStrtype("城市地下道路");
    listBean.setMarkTv("城市地下道路编号:" + StringUtil.getNotNullString(bean.getUroadbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getUroadmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getUroadmc(), bean.getUroadbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //轨道交通
  private ListShowBean trackBeanToShow(TrackDetailInfoBean bean){
    // Rail transit row with type code 1003.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1003);
    listBean.setStrtype("轨道交通");
    listBean.setMarkTv("轨道交通编号:" + StringUtil.getNotNullString(bean.getTrackbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getTrackmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getTrackmc(), bean.getTrackbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //人防工程
  private ListShowBean defenceBeanToShow(DefenceDetailInfoBean bean){
    // Civil air defence row with type code 1004.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1004);
    listBean.setStrtype("人防工程");
    listBean.setMarkTv("人防工程编号:" + StringUtil.getNotNullString(bean.getDefencebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getDefencemc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getDefencemc(), bean.getDefencebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }
  //天然气场站
  private ListShowBean gasStationBeanToShow(GasStationDetailInfoBean bean){
    // Natural gas station row with type code 61. Gas storage and distribution stations use 62
    // instead.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(61);
    listBean.setStrtype("天然气场站");
    listBean.setMarkTv("天然气场站编号:" + StringUtil.getNotNullString(bean.getStationbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getStationmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getStationmc(), bean.getStationbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }
  //功能照明
  private ListShowBean functionBeanToShow(FunctionDetailInfoBean bean){
    // Functional lighting row with type code 67. The getters are spelled "Funcation".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(67);
    listBean.setStrtype("功能照明");
    listBean.setMarkTv("功能照明编号:" + StringUtil.getNotNullString(bean.getFuncationbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getFuncationmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getFuncationmc(), bean.getFuncationbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //景观照明
  private ListShowBean sceneryBeanToShow(SceneryDetailInfoBean bean){
    // Landscape lighting row with type code 68.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(68);
    listBean.setStrtype("景观照明");
    listBean.setMarkTv("景观照明编号:" + StringUtil.getNotNullString(bean.getLandscapebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getLandscapemc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getLandscapemc(), bean.getLandscapebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //天然气储配站
  private ListShowBean distributionBeanToShow(GasHolderDetailInfoBean bean){
    // Gas storage and distribution station row with type code 62.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(62);
    listBean.setStrtype("天然气储配站");
    listBean.setMarkTv("天然气储配站编号:" + StringUtil.getNotNullString(bean.getDistributionbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getDistributionmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getDistributionmc(), bean.getDistributionbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

}
