package com.brivofen.pos.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The settings hub's log upload: the logs of the days picked reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadJobsTest {

    private SaleScreen app;

    @After
    public void stop() {
        if (app != null) {
            app.backend.stop();
        }
    }

    @Test
    public void theLogsOfThePickedDaysAreUploaded() throws Exception {
        app = SaleScreen.open("Retail");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File day = new File(Logger.getLogRoot(), today);
        day.mkdirs();
        Files.write(new File(day, "till.txt").toPath(), "E/Sale: drawer opened twice".getBytes(StandardCharsets.UTF_8));

        Activity settings = StartApp.open(app.screen, SettingActivity.class);
        settings.findViewById(R.id.btn_upload).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // the days offered are yesterday and today
        EditText input = dates.findViewById(R.id.et);
        assertTrue(input.getText().toString(), input.getText().toString().endsWith(";" + today));
        // an empty log on the day before is passed over; the upload goes on to today's
        File dayBefore = new File(Logger.getLogRoot(), input.getText().toString().split(";")[0]);
        dayBefore.mkdirs();
        assertTrue(new File(dayBefore, "empty.txt").createNewFile());
        dates.findViewById(R.id.btn_confirm).performClick();

        // each log file of the day (the app's own log.txt beside it) is uploaded by its name
        File[] logs = day.listFiles();
        for (int i = 0; i < 200 && app.backend.table("crashLogs").size() < logs.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(logs.length, app.backend.table("crashLogs").size());
        JsonObject till = null;
        for (JsonObject log : app.backend.table("crashLogs")) {
            if (log.get("name").getAsString().endsWith("_till.txt")) {
                till = log;
            }
        }
        assertEquals("E/Sale: drawer opened twice", till.get("content").getAsString());
    }
}
