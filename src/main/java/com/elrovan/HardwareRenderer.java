/*
 * GLSurfaceView renderer that forwards every frame to native drawing and passes each surface size
 * change to native code in landscape order. On the first size change it also gathers GPU and
 * display facts, logs them and hands them on. After native code is told the new size, a task
 * posted to the UI thread calls the native resume step, so resizing happens on the GL thread
 * first.
 */
package com.elrovan;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class HardwareRenderer implements GLSurfaceView.Renderer {
  
  private final Activity activity;
  private boolean hardwareLogged = false;
  
  public HardwareRenderer(Activity activity) {
    this.activity = activity;
  }
  
  /**
   * Values go into a HashMap, so the log lines come out in no fixed order.
   */
  private static void logHardwareInfo(GL10 gl, DisplayMetrics metrics) {
    Map<String,String> hardwareInfo = new HashMap<String,String>();
    
    hardwareInfo.put("Renderer", String.format(Locale.US, "%s %s", gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_RENDERER)));
    hardwareInfo.put("DPI", String.format(Locale.US, "%.0f", metrics.xdpi));
    hardwareInfo.put("Resolution", String.format(Locale.US, "%dx%d", Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels)));
    hardwareInfo.put("Architecture", System.getProperty("os.arch", "unknown"));
    
    // Pixels divided by dots per inch gives inches, so a 1280x720 screen at 320 dpi is 4 by 2.25
    // inches, a diagonal of about 4.59, logged as "4.6".
    float x = metrics.widthPixels/metrics.xdpi;
    float y = metrics.heightPixels/metrics.ydpi;
    float screenSize = (float)Math.sqrt(x * x + y * y);
    hardwareInfo.put("Screen", String.format(Locale.US, "%.1f", screenSize));
    
    for (Map.Entry<String,String> entry: hardwareInfo.entrySet()) {
      Log.Info(String.format(Locale.US, "Hardware: %s : %s", entry.getKey(), entry.getValue()));
    }
    
    com.flurry.android.f.a("Hardware", hardwareInfo);
  }
  
  public final void onDrawFrame(GL10 gl) {
    JniWrapper.onDraw();
  }

  public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // No-op
  }

  public final void onSurfaceChanged(GL10 gl, int width, int height) {
    // The larger side always becomes the width, so a 720x1280 portrait surface is reported as
    // 1280x720.
    int currentWidth  = (width  >= height) ? width  : height;
    int currentHeight = (width  >= height) ? height : width;
    
    // Kindle fire hack
    if (Build.MODEL.equals("Kindle Fire")) {
      currentHeight = 580;
    }
    
    DisplayMetrics metrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    
    // The flag is per renderer instance, so facts are logged once even though size changes repeat.
    if (!this.hardwareLogged) {
      logHardwareInfo(gl, metrics);
      
      this.hardwareLogged = true;
    }
    
    JniWrapper.onResumeRender(currentWidth, currentHeight, metrics.xdpi, metrics.ydpi);
    this.activity.runOnUiThread(new ResumeRenderTask(this));
  }

}
