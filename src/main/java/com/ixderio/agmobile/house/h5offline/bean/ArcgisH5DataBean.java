package com.ixderio.agmobile.house.h5offline.bean;

public class ArcgisH5DataBean {
}
