package com.ixderio.agmobile.house.task.source;

public class TaskExportRepository {
}
