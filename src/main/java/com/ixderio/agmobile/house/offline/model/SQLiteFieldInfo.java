package com.ixderio.agmobile.house.offline.model;

public class SQLiteFieldInfo {
}
