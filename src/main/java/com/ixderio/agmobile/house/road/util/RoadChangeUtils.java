/*
 * Turns a road section detail bean into a flat map of field codes to strings, and parses "x,y"
 * text into a JTS point. generateRoadSectionMap turns each null field into "" and turns non-string
 * values into text by concatenation. It joins the minimum and maximum hxkd into one "min,max"
 * value. handlePointStr stands alone, and neither method keeps any state.
 */
package com.ixderio.agmobile.house.road.util;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

public class RoadChangeUtils {

    /**
     * rs must not be null. Every key is put whatever the bean holds, so callers can read any code
     * without a containsKey check.
     */
    public static Map<String, String> generateRoadSectionMap(RoadSectionDetailBean rs){
        Map<String, String> map = new HashMap<>();
        map.put("dlmc",rs.getDlmc() == null ? "" : rs.getDlmc());//道路名称
        map.put("dlbh",rs.getDlbh() == null ? "" : rs.getDlbh());//道路编号
        map.put("dldj",rs.getDldj() == null ? "" : rs.getDldj()+"");//道路等级
        map.put("bhfzdlbs",rs.getBhfzdlbs() == null ? "" : rs.getBhfzdlbs()+"");
        map.put("qtdldj",rs.getQtdldj() == null ? "" : rs.getQtdldj());//其他道路等级
        map.put("tcrq",rs.getTcrq() == null ? "" : rs.getTcrq());// 投产日期
        map.put("lfxs",rs.getLfxs() == null ? "" : rs.getLfxs()+"");//路幅形式
        map.put("qtlfxs",rs.getQtlfxs() == null ? "" : rs.getQtlfxs());//其他路幅形式
        map.put("ysfllmkd",rs.getYsfllmkd() == null ? "" : rs.getYsfllmkd()+"");//硬化铺装副路面宽度
        map.put("esflzc",rs.getEsflzc() == null ? "" : rs.getEsflzc()+"");//二三级路肩  左侧展宽（m）
        map.put("esflyc",rs.getEsflyc() == null ? "" : rs.getEsflyc()+"");//二三级路肩 右侧展宽（m）
        map.put("jdcdsds",rs.getJdcdsds() == null ? "" : rs.getJdcdsds()+"");//机动车道双向车道数
        map.put("jdcds",rs.getJdcds() == null ? "" : rs.getJdcds()+"");//机动车道单向车道数
        map.put("zzjdcdkd",rs.getZzjdcdkd() == null ? "" : rs.getZzjdcdkd()+"");// 主要机动车的单车道宽度（m）
        map.put("qtzzjdcdkd",rs.getQtzzjdcdkd() == null ? "" : rs.getQtzzjdcdkd()+"");//其它机动车的单车道宽度（m）
        map.put("sfjfhx",rs.getSfjfhx() == null ? "" : rs.getSfjfhx()+"");//是否机非混行
        map.put("zzfjdcdkd",rs.getZzfjdcdkd() == null ? "" : rs.getZzfjdcdkd()+"");//主要非机动车的单车道宽度（m）
        map.put("zzrxdkd",rs.getZzrxdkd() == null ? "" : rs.getZzrxdkd()+"");//人行道宽度（m）
        // "min,max"
        map.put("hxkd",(rs.getMinHxkd() == null ? "" : rs.getMinHxkd())
                +","+(rs.getMaxHxkd() == null ? "" : rs.getMaxHxkd()));
        map.put("sjsd",rs.getSjsd() == null ? "" : rs.getSjsd()+"");// 设计速度（km/h）
        map.put("jsdw",rs.getJsdw() == null ? "" : rs.getJsdw());//建设单位
        // The flag is kept only when StringUtil.isTwoStringEqual reports it equal to "1"; any
        // other value, null included, becomes "0", so the map only ever holds "1" or "0" here.
        map.put("jsdwyw", StringUtil.isTwoStringEqual(rs.getJsdwyw(),"1")?rs.getJsdwyw():"0");//建设单位是否已文
        map.put("sjdwyw", StringUtil.isTwoStringEqual(rs.getSjdwyw(),"1")?rs.getSjdwyw():"0");//设计单位是否有文
        map.put("sjdw",rs.getSjdw() == null ? "" : rs.getSjdw());//设计单位
        map.put("gldw",rs.getGldw() == null ? "" : rs.getGldw());//管理单位
        map.put("yhdw",rs.getYhdw() == null ? "" : rs.getYhdw());//养护单位
        map.put("sjjdkzsf",rs.getSjjdkzsf() == null ? "" : rs.getSjjdkzsf());//设计交点控制坐标
        map.put("qydzgz",rs.getQydzgz() == null ? "" : rs.getQydzgz());//起讫点坐标
        map.put("zjycdzx",rs.getZjycdzx() == null ? "" : rs.getZjycdzx()+"");
        map.put("zjycdzxsj",rs.getZjycdzxsj() == null ? "" : rs.getZjycdzxsj());
        // The length is rounded half-up to two decimals through its decimal text: 12.345 gives
        // "12.35" and 3 gives "3.00".
        map.put("dcLength",rs.getDcLength() == null ? "" : String.valueOf(BigDecimal.valueOf(rs.getDcLength().doubleValue()).setScale(2, RoundingMode.HALF_UP)));//调查总长度
        return map;
    }

    /**
     * Only the first two comma parts are read, so "1.5,2.5,9" gives POINT (1.5 2.5). A non-numeric
     * part makes Double.parseDouble throw NumberFormatException, which is not caught.
     */
    public static Point handlePointStr(String pointStr){
        if(TextUtils.isEmpty(pointStr)){
            return new GeometryFactory().createPoint();
        }

        String[] points = pointStr.split(",");
        // A single value such as "12.3" yields an empty point rather than an index error.
        if(points != null && points.length >= 2){
            return new GeometryFactory().createPoint(new Coordinate(Double.parseDouble(points[0]), Double.parseDouble(points[1])));
        }else{
            return new GeometryFactory().createPoint();
        }
    }
}
