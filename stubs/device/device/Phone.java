/*
 * Device stand-in: the phone that runs the game under Robolectric. It launches MainActivity as
 * Android does, then plays the GL thread that GLSurfaceView would run on a phone (on a thread of
 * its own, one frame every ~16 ms) and the touch screen (MotionEvents on the GL view, given in the
 * stages' 288x512 units, y up). There is no GPU behind it: nothing is drawn.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.talsario.bomb.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class Phone implements AutoCloseable {

    public static final float UNITS_WIDTH = 288f;
    public static final float UNITS_HEIGHT = 512f;
    private static final long FRAME_MILLIS = 16;

    public final ActivityController<MainActivity> controller;
    private final AndroidGraphics graphics;
    private final Thread glThread;
    private final ConcurrentLinkedQueue<Runnable> glEvents = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private volatile Throwable failure;

    private Phone(ActivityController<MainActivity> controller) {
        this.controller = controller;
        graphics = (AndroidGraphics) controller.get().getGraphics();
        glThread = new Thread(this::runGlThread, "GLThread");
        glThread.start();
    }

    /**
     * Launches MainActivity as Android does (created, started, resumed) and gives it its surface.
     */
    public static Phone launch() {
        return new Phone(Robolectric.buildActivity(MainActivity.class).setup());
    }

    public MainActivity activity() {
        return controller.get();
    }

    private void runGlThread() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        try {
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, MainActivity.WIDTH, MainActivity.HEIGHT);
            while (running) {
                Runnable event = glEvents.poll();
                if (event != null) {
                    event.run();
                }
                graphics.onDrawFrame(gl);
                Thread.sleep(FRAME_MILLIS);
            }
        } catch (Throwable t) {
            failure = t;
            t.printStackTrace();
        }
    }

    /**
     * Runs the call on the GL thread before the next frame, where the game's state may be read;
     * one call a frame, and as GLSurfaceView's queued events, while the game is paused too.
     */
    public <T> T onGl(Callable<T> call) throws Exception {
        checkAlive();
        FutureTask<T> task = new FutureTask<>(call);
        glEvents.add(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Runs frames, and what the game hands to the UI thread, until the condition holds.
     */
    public void await(String what, Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!onGl(condition)) {
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(FRAME_MILLIS);
        }
        idle();
    }

    /**
     * Lets the given time of frames pass.
     */
    public void play(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(FRAME_MILLIS);
        }
        checkAlive();
        idle();
    }

    /**
     * Runs what the game handed to the UI thread.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap: down and up, then the frame that takes them in.
     */
    public void touch(float x, float y) throws Exception {
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
        takeIn();
    }

    /**
     * A straight swipe: down, a move to the end, and up there, then the frame that takes them in.
     */
    public void swipe(float fromX, float fromY, float toX, float toY) throws Exception {
        send(MotionEvent.ACTION_DOWN, fromX, fromY);
        send(MotionEvent.ACTION_MOVE, toX, toY);
        send(MotionEvent.ACTION_UP, toX, toY);
        takeIn();
    }

    /**
     * Waits for the whole frame after the one that starts now: the game has then taken in what
     * was sent before, and what it handed to the UI thread has run.
     */
    private void takeIn() throws Exception {
        onGl(() -> null);
        onGl(() -> null);
        idle();
    }

    private void send(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * MainActivity.WIDTH / UNITS_WIDTH,
                MainActivity.HEIGHT - y * MainActivity.HEIGHT / UNITS_HEIGHT, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void checkAlive() {
        if (failure != null) {
            throw new AssertionError("the GL thread stopped", failure);
        }
    }

    /**
     * Closes the game as Android does when the player leaves it (finished, paused, stopped,
     * destroyed), then stops the GL thread.
     */
    @Override
    public void close() throws Exception {
        try {
            activity().finish();
            controller.pause().stop().destroy();
        } finally {
            running = false;
            glThread.join(5000);
        }
    }
}
