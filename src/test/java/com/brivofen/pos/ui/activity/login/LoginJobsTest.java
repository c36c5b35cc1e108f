package com.brivofen.pos.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.main.SaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen, the app's launcher: online login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void onlineLoginOpensTheSaleScreenOfTheShopsSaleType() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        assertTrue(app.loginScreen instanceof LoginActivity);
        assertNotNull("no screen opened after login; backend log: " + app.backend.log, app.screen);
        assertEquals(SaleActivity.class, app.screen.getClass());
        assertTrue(app.backend.log.toString(), app.backend.log.contains("POST /be/api/user/login"));
    }
}
