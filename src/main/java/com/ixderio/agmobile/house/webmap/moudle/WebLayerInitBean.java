/*
 * Layer settings for one web map page, held by the layer-specific init beans: the map mode, the
 * allowed type codes, the layer list and a locating extent. It also holds filterable and deletable
 * layer lists and a task status. It has no logic, and every list starts null.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import com.ixderio.common.common.model.LayerInfo;

import java.util.List;

public class WebLayerInitBean {
    /**
     * maptype : 0:查看;1:点图层;2:线图层;3:不可编辑;4:面图层
     * types : [100,101,102,103,104,105,106,107]
     * // 19 普查区域（面图层）/20 普查范围（面图层）/21 新增（面图层）/22 面编辑/23 删除
     * // 24 管线排查点（管件）/25 隐患（管件）/26 物联设备（管件）/27 点图层编辑/28 点图层删除
     * // 29 管线排查线（布设管线）/30 隐患（布设管线）/31 摄像头（布设管线）/32 线图层编辑/33 线图层删除
     * layers : [{"21":"新增面图层"},{"22":"编辑面图层"}]
     */

    private List<LayerInfo> layers;
    /**
     * Type codes the page enables, drawn from the codes listed above; the bean does not check
     * them.
     */
    private List<Integer> types;
    private int maptype;
    private String taskcoor;  //异阶段地图定位范围

    private List<String> filtrate;//可过滤图层
    private List<String> dislodge;//可删除图层
    private int taskstatus; //是否支持离线 审核地图过滤      1：正常   2：审核通过    0 退回

    public List<String> getDislodge() {
        return dislodge;
    }

    public void setDislodge(List<String> dislodge) {
        this.dislodge = dislodge;
    }

    public String getTaskcoor() {
        return taskcoor;
    }

    public void setTaskcoor(String taskcoor) {
        this.taskcoor = taskcoor;
    }

    public int getMaptype() {
        return maptype;
    }

    public void setMaptype(int maptype) {
        this.maptype = maptype;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public List<LayerInfo> getLayers() {
        return layers;
    }

    public void setLayers(List<LayerInfo> layers) {
        this.layers = layers;
    }

    public List<String> getFiltrate() {
        return filtrate;
    }

    public void setFiltrate(List<String> filtrate) {
        this.filtrate = filtrate;
    }

    /**
     * The accessors say TaskStatus while the field is the lower-case taskstatus, so anything
     * reading fields by name sees taskstatus. An unset bean reads 0, which is the value the field
     * comment gives for a returned task.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskstatus = taskStatus;
    }

    public int getTaskStatus() {
        return taskstatus;
    }

}
