package com.ixderio.agmobile.house.myupload.source;

import com.ixderio.agmobile.house.task.source.MyTaskCompleteStatusRepository;

/**
 * The current user's uploaded records, read from the same server lists as the task screens
 * (MyTaskCompleteStatusRepository); the list screen asks with examineStatus -1, so no status
 * filter is sent.
 */
public class MyUploadRepository extends MyTaskCompleteStatusRepository implements IMyUploadRepository {
}
