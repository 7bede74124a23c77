/*
 * Checks under Robolectric that the manifest and generated resources fit together. The first test
 * covers MainActivity's launcher intent, label, icons and splash theme, and its switch to
 * AppTheme. The second checks that every id in R resolves back to its own name and loads as its
 * kind of resource.
 */
package com.pririlio.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * The shared Robolectric application supplies the package manager and resources under test.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void launcherStartsMainActivityFromSplashIntoAppTheme() throws Exception {
    PackageManager packages = app.getPackageManager();
    Intent launch = packages.getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // setup() drives the activity through creation, so MainActivity's setTheme call has run before
    // its theme is read below.
    Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Pririlio", info.loadLabel(packages).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    // The manifest entry still reports the splash theme; only the running activity's theme
    // changes.
    assertEquals(R.style.Theme_App_SplashScreen, packages.getActivityInfo(activity.getComponentName(), 0).theme);
    TypedArray splash = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen, new int[] {
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    // Indexes 0 and 1 follow the order of the requested attribute array, and 0 is returned if an
    // attribute is unset.
    assertEquals(R.color.splashscreen_background, splash.getResourceId(0, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(1, 0));
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedArray theme = activity.obtainStyledAttributes(new int[] {
        android.R.attr.editTextBackground, android.R.attr.colorPrimary});
    assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(0, 0));
    assertEquals(R.color.colorPrimary, theme.getResourceId(1, 0));
  }

  @Test
  public void everyFieldOfRNamesAResourceThatLoads() throws Exception {
    Resources resources = app.getResources();
    // Each nested class of R is one resource type, and its simple name is the type part of the
    // full resource name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals("com.pririlio.app:" + type.getSimpleName() + "/" + field.getName(), resources.getResourceName(id));
        switch (type.getSimpleName()) {
          case "color": resources.getColor(id, null); break;
          case "string": resources.getString(id); break;
          case "integer": resources.getInteger(id); break;
          case "style": resources.newTheme().applyStyle(id, true); break;
          case "raw": resources.openRawResource(id).close(); break;
          // Any other type, such as drawable or mipmap, is loaded as a drawable; a failing load
          // throws and fails the test.
          default: resources.getDrawable(id, null);
        }
      }
    }
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }
}
