package com.ixderio.agmobile.house.offline;

public interface IDownloadRepository {
}
