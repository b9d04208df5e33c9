package com.ixderio.agmobile.common.lib.net.model;

/**
 * 分页信息：page 当前页，pages 总页数
 */
public class PageInfo {

    public int page;

    public int pages;
}
