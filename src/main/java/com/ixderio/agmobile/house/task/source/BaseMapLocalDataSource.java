package com.ixderio.agmobile.house.task.source;

/**
 * Local store of base map records (BaseMapLocalBean) for the task screens: the same table and
 * queries as the danger task's BaseMapLocalDataSource.
 */
public class BaseMapLocalDataSource extends com.ixderio.agmobile.house.dangerofflinetask.source.BaseMapLocalDataSource {
}
