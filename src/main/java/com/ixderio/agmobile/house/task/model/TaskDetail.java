package com.ixderio.agmobile.house.task.model;

public class TaskDetail {
}
