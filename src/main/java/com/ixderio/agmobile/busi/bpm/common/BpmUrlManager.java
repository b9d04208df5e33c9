/*
 * Gives the bpm-rest server root as REAL_HOST with all trailing slashes removed, so "base//"
 * becomes "base".
 */
package com.ixderio.agmobile.busi.bpm.common;

import com.ixderio.common.common.manager.ServerIpAddressManger;

/**
 * 流程与表单服务（bpm-rest）的地址
 */
public class BpmUrlManager {

    /**
     * 服务根地址，不带末尾的 "/"，接口路径以 "bpm-rest/" 开头拼在其后
     */
    public static String urlBpmRest() {
        return ServerIpAddressManger.REAL_HOST.replaceAll("/+$", "");
    }
}
