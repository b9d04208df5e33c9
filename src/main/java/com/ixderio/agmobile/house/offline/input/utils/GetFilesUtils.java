package com.ixderio.agmobile.house.offline.input.utils;

public class GetFilesUtils {
}
