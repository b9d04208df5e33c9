/*
 * Static factories for the form engine's repositories. Each call creates a new instance, so
 * nothing is shared between callers through this class. The form and record repositories are built
 * from the given context; the dictionary and workflow repositories are built without it.
 */
package com.ixderio.agmobile.busi.bpm;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.dict.DictRepository;
import com.ixderio.agmobile.busi.bpm.dict.IDictRepository;
import com.ixderio.agmobile.busi.bpm.form.source.IFormRepository;
import com.ixderio.agmobile.busi.bpm.record.source.IRecordRepository;
import com.ixderio.agmobile.busi.bpm.record.source.RecordRepository;
import com.ixderio.agmobile.busi.bpm.workflow.source.IWorkflowRepository;
import com.ixderio.agmobile.busi.bpm.workflow.source.WorkflowRepository;
import com.ixderio.common.common.form.AgFormRepository;

/**
 * 表单引擎各仓库的提供者
 */
public class BpmInjection {

    /**
     * 表单定义由应用的表单配置给出
     */
    public static IFormRepository provideFormRepository(Context context) {
        // Forms are read through AgFormRepository, which lives outside the bpm package.
        return new AgFormRepository(context);
    }

    public static IRecordRepository provideRecordRepository(Context context) {
        return new RecordRepository(context);
    }

    public static IDictRepository provideDictRepository(Context context) {
        return new DictRepository();
    }

    public static IWorkflowRepository provideWorkflowRepository(Context context) {
        return new WorkflowRepository();
    }
}
