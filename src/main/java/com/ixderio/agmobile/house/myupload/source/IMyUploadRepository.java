package com.ixderio.agmobile.house.myupload.source;

public interface IMyUploadRepository {
}
