package com.ixderio.agmobile.house.uploadfacility.util;

public class HouseMapChangeManage {
}
