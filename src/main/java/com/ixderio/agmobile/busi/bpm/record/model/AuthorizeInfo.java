package com.ixderio.agmobile.busi.bpm.record.model;

import java.io.Serializable;

/**
 * 表单记录的授权信息，由表单界面传给各表单视图
 */
public class AuthorizeInfo implements Serializable {
}
