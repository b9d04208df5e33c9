package com.ixderio.agmobile.house.h5offline.bean;

public class H5DataBean {
}
