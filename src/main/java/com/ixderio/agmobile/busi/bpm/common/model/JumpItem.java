package com.ixderio.agmobile.busi.bpm.common.model;

import java.io.Serializable;

/**
 * 控件的跳转目标（控件属性 jumpToActivity）
 */
public class JumpItem implements Serializable {
}
