package com.brivofen.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host: the Application is created from the manifest, the
 * MAIN/LAUNCHER activity is launched as a launcher does, and with -Dscreen=CLASS that screen is opened
 * from the launcher with an intent, as the app itself opens it. The shown screen's title and texts are
 * printed and its window is written to target/screens/NAME.png (the build folder's screens/).
 *
 * <p>mvn -B test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false [-Dscreen=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    Activity shown = launch();
    String screen = System.getProperty("screen", "");
    if (!screen.isEmpty()) {
      shown = open(shown, Class.forName(screen).asSubclass(Activity.class));
    }
    report(shown);
  }

  /** Starts the launcher activity named by the manifest, as a launcher does. */
  public static Activity launch() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return show(intent);
  }

  /** Opens a screen from the shown one with an intent, as the app's own code does. */
  public static Activity open(Activity from, Class<? extends Activity> screen) {
    from.startActivity(new Intent(from, screen));
    return show(shadowOf(from).getNextStartedActivity());
  }

  /** Creates, starts, resumes and shows the activity that an intent names. */
  public static Activity show(Intent intent) {
    try {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      ShadowLooper.idleMainLooper();
      return activity;
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Prints the screen's title and texts and writes target/screens/NAME.png. */
  public static List<String> report(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    System.out.println("screen: " + activity.getClass().getName());
    System.out.println("title: " + activity.getTitle());
    for (String text : texts) {
      System.out.println("  text: " + text);
    }
    int width = root.getWidth() > 0 ? root.getWidth() : 1280;
    int height = root.getHeight() > 0 ? root.getHeight() : 800;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    File png = new File(dir, activity.getClass().getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: " + png.getPath());
    return texts;
  }

  private static void collectTexts(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        texts.add(text.toString());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), texts);
      }
    }
  }
}
