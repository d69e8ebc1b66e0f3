package com.elrovan;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config nearest to 4-4-4 colour with no alpha, depth or stencil.
 */
final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
  private static final int[] configSpec;
  
  private int[] valueBuffer;
  private final int redBits;
  private final int greenBits;
  private final int blueBits;
  private final int alphaBits;
  private final int depthBits;
  private final int stencilBits;

  static
  {
    // This sets minimums; EGL may return configs with larger sizes, and these are ranked
    // afterwards.
    configSpec = new int[]
        {
        EGL10.EGL_RED_SIZE, 4, // Red bit size (fixed value)
        EGL10.EGL_GREEN_SIZE, 4, // Green bit size (fixed value)
        EGL10.EGL_BLUE_SIZE, 4, // Blue bit size (fixed value)
        0x3040, 4, // EGL_RENDERABLE_TYPE: OpenGl ES 2.0 support (fixed value)
        EGL10.EGL_NONE // Terminator
        };

  }

  /**
   * The targets must not be lower than configSpec's minimums for the ranking to make sense.
   */
  public EglConfigChooser()
  {
    // Target bit sizes: (4, 4, 4, 0, 0, 0) for red, green, blue, alpha, depth, stencil
    valueBuffer = new int[1];
    redBits   = 4;
    greenBits = 4;
    blueBits  = 4;
    alphaBits = 0;
    depthBits = 0;
    stencilBits = 0;
  }

  /**
   * A failed query counts as 0 bits.
   */
  private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute)
  {
    // Get the value
    return egl.eglGetConfigAttrib(display, config, attribute, valueBuffer) ? valueBuffer[0] : 0;
  }

  private EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
  {
    // The start value is larger than any real bit-size sum, so the first match that qualifies
    // always wins.
    int closestDiff = 1000;
    EGLConfig closestConfig = null;

    for (EGLConfig config : configs)
    {
      // Check for depth / stencil
      int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
      int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);

      // A config lacking the required depth or stencil is skipped before the colour bits are read.
      if ((d >= depthBits) && (s >= stencilBits))
      {
        // Check for the colour bits
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);

        // Example: a config of 5-6-5 with 0 alpha and 16 depth gives 1+2+1+0+16 = 20.
        int diff = Math.abs(r - redBits);   // Get the sum of the bits colour difference
        diff += Math.abs(g - greenBits);  // Higher difference value represents a worse
        diff += Math.abs(b - blueBits);   // match
        diff += Math.abs(a - alphaBits);

        diff += Math.abs(d - depthBits);
        diff += Math.abs(s - stencilBits);

        // Strict less-than keeps the first of any equal matches; null is returned only if no
        // config qualifies.
        if (diff < closestDiff)
        {
          // Update the best config
          closestDiff = diff;
          closestConfig = config;
        }
      }
    }

    return closestConfig;
  }

  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
  {
    // Get the number of defined configurations
    int[] numConfigs = new int[1];
    // The first call only counts the matches; the second fills the array of that size.
    egl.eglChooseConfig(display, configSpec, null, 0, numConfigs);
    int numConfigCount = numConfigs[0];

    if (numConfigCount <= 0)
    {
      throw new IllegalArgumentException("EGLConfigChooser: No configs match configSpec");
    }

    // Allocate space for the configurations and get them
    EGLConfig[] configs = new EGLConfig[numConfigCount];

    egl.eglChooseConfig(display, configSpec, configs, numConfigCount, numConfigs);

    // Select the best configuration from all configurations, for the
    // given bit sizes

    return chooseBestConfig(egl, display, configs);
  }

}
