package com.ixderio.common.common.model;

/**
 * ordinal() follows this declaration order, so inserting or reordering constants shifts the
 * ordinals of later ones.
 */
public enum   ObjectType {
   CITY,//市
   COUNTRY,//区县
   ROAD,//路
   WATFACILITY,//排水设施
   BRIDGE, //立交桥
   WATERPIPE,//给水
   SEWAGESTATION,//污水探头
   PUMP,//排水泵
   STORE,//防涝水库
   OUTPIPE,//排洪管渠
   STATION,//燃气调压站
   DISTRIBUTION,//输配管
   LPG,//LPG
   FILLING,//充装站
   SAMPLE,//监测采样点
   GRADEN,//较大材质园路
   OLDTREE,//古树名木
   FUNCTION,//公共设施
   SCENERY,//景观小品
   MAN,//人井
   ;
}
