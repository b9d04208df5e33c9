package com.ixderio.agmobile.house.offline.input.model;

public class InputListBean {
}
