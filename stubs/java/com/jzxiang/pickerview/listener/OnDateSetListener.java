// Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener (TimePickerDialog by jzxiang, not
// served by any registry).
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    /**
     * The chosen time in epoch milliseconds; -1 when the cancel button clears the value (see
     * Builder.setCancelAsClear).
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
