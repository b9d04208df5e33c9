package com.ixderio.agmobile.house.myupload.source;

public class MyUploadRepository {
}
