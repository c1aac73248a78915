package com.calrero.aegislog.logmanagement.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.base.LPAegisLogListDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The log store's job: once enough logs wait, the next batch is taken out of it for upload. */
@RunWith(RobolectricTestRunner.class)
public class BaseLogDBTest {

    @Test
    public void retryTakesTheWaitingLogs() {
        BaseLogDB db = new BaseLogDB(RuntimeEnvironment.getApplication());
        List<LPAegisLogDBData> logs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LPAegisLogDBData log = new LPAegisLogDBData();
            log.setData("log " + i);
            logs.add(log);
        }
        db.saveListToDB(logs, null, false);

        LPAegisLogListDB batch = db.retryCanUpLoadList(3);
        assertTrue(batch.isCanUpLoad);
        List<String> taken = new ArrayList<>();
        for (LPAegisLogDBData log : batch.lpAegisLogDBData) {
            taken.add(log.getData());
        }
        assertTrue(taken.toString(), taken.contains("log 0") && taken.contains("log 1") && taken.contains("log 2"));
        // the batch taken out is gone from the store, so it is not uploaded twice
        assertFalse(db.retryCanUpLoadList(1).isCanUpLoad);
    }
}
