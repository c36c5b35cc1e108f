/*
 * Checks under Robolectric that StartApp.launch starts the KFTApplication's launcher screen as the
 * login screen, with its server, account and login controls showing, and that StartApp.report
 * writes that screen's picture.
 */
package com.brivofen.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.login.LoginActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app starts as the README's start command starts it: the launcher shows the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Test
  public void launcherShowsTheLoginScreen() throws Exception {
    // The manifest must give the app's own Application class before any screen starts.
    assertTrue(RuntimeEnvironment.getApplication() instanceof KFTApplication);
    Activity shown = StartApp.launch();
    assertEquals(LoginActivity.class, shown.getClass());
    // report runs before the checks below because it draws the window and writes LoginActivity.png
    // under screens.dir, or target/screens when that property is unset.
    StartApp.report(shown);
    // isShown is true only when the view and each of its ancestors are visible and attached to a
    // window.
    assertTrue(shown.findViewById(R.id.et_server).isShown());
    assertTrue(shown.findViewById(R.id.et_account).isShown());
    assertTrue(shown.findViewById(R.id.btn_login).isShown());
    assertTrue(new File(System.getProperty("screens.dir", "target/screens"), "LoginActivity.png").isFile());
  }
}
