/*
 * Device stand-in: replaces Android's EGL context, whose GL binding needs the phone's native GL
 * library. The JVM loads EGL's classes outside Robolectric's sandbox, so this class, ahead of
 * android-all on the test class path, takes the place of the real one. There is no GPU behind it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
