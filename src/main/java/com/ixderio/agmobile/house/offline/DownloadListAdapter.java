package com.ixderio.agmobile.house.offline;

public class DownloadListAdapter {
}
