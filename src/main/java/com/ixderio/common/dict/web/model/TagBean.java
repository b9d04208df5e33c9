package com.ixderio.common.dict.web.model;

/**
 * 场景标签
 */
public class TagBean {
}
