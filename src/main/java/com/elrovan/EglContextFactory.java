/*
 * Creates and destroys the EGL contexts a GLSurfaceView renders with, requesting a client version
 * 2 context.
 */
package com.elrovan;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglContextFactory implements GLSurfaceView.EGLContextFactory 
{
  private static int contextAttribute = 0x3098; // EGL_CONTEXT_CLIENT_VERSION

  public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
  {
    // The attribute list is key/value pairs ending in EGL_NONE; EGL_NO_CONTEXT means no objects
    // are shared with another context.
    return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[] { contextAttribute, 2, EGL10.EGL_NONE });
  }

  public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
  {
    egl.eglDestroyContext(display, context);
  }
}
