/*
 * Drives the game activity under Robolectric and checks what reaches the engine: lifecycle and
 * surface sizing, EGL config choice, touch slots, the back key with the console and input bar,
 * timers, sounds, store pages, device services, analytics and the log. Each test starts from a
 * fully set-up activity whose content frame holds the GL surface as its first child. Each test
 * also clears EngineStandIn.calls, so assertions see only calls made during the test. Renderer
 * callbacks are called directly with a proxy GL, and the main looper is idled to run work the
 * activity posts to the UI thread.
 */
package com.elrovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/**
	 * Every call on this GL10 answers with the string "GL", so it only suits code that passes it
	 * along or calls methods with no result; a method with a primitive result would throw
	 * ClassCastException.
	 */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> "GL");

	/**
	 * Kept so a test can drive later lifecycle steps, such as pause, stop and destroy, on the same
	 * activity.
	 */
	private ActivityController<com.elrovan.game.GameActivity> controller;
	private GameActivity activity;
	private ViewGroup frame;
	private GLSurfaceView surface;

	@Before
	public void launch()
	{
		// setup() takes the activity through create, start, resume and becoming visible, so each
		// test begins with a resumed activity.
		controller = Robolectric.buildActivity(com.elrovan.game.GameActivity.class).setup();
		activity = controller.get();
		frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		surface = (GLSurfaceView) frame.getChildAt(0);
		// Launch already calls the engine, as LaunchTest shows, so those calls are dropped before
		// the test runs.
		EngineStandIn.calls.clear();
	}

	@After
	public void pause()
	{
		// Some tests pause, stop or destroy the activity themselves, so it is paused here only
		// while still resumed.
		if (activity.isResumed())
		{
			controller.pause();
		}
		// Log is set through static calls, so it goes back to disabled with the tag "Game" to keep
		// one test's setting out of the next.
		Log.setEnabled(false);
		Log.setTag("Game");
	}

	private GLSurfaceView.Renderer renderer()
	{
		// The renderer is read from GLSurfaceView's private mRenderer field, since the view offers
		// no getter for it.
		return ReflectionHelpers.getField(surface, "mRenderer");
	}

	/** Does what Android does once the GL surface has its size. */
	private void sizeSurface(int width, int height)
	{
		renderer().onSurfaceChanged(GL, width, height);
		// Idling the main looper runs whatever the renderer callback posted to the UI thread
		// before the caller checks engine calls.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Depth-first search for the first Button whose text equals the given text exactly; it returns
	 * null when none matches, so click then throws NullPointerException.
	 */
	private static Button button(View view, String text)
	{
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
		{
			return (Button) view;
		}
		// The instanceof check in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); ++i)
		{
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private void click(String text)
	{
		button(frame, text).performClick();
	}

	/**
	 * Sleeps in real time, then runs what was queued on the main looper meanwhile; the timer tests
	 * rely on ticks arriving during the sleep.
	 */
	private void ticksFor(long millis) throws InterruptedException
	{
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void pauseStopsRenderingBeforeReturningAndDropsTicks() throws Exception
	{
		// Sizing the surface resumes rendering and the game, so the pause below has a running game
		// to stop.
		sizeSurface(800, 480);
		EngineStandIn.calls.clear();
		controller.pause();
		// Pause calls the engine before it returns, game first and rendering second.
		assertEquals(Arrays.asList("nativePause", "nativePauseRender"), EngineStandIn.calls);

		// A zero-delay timer started while paused must add no engine call, so the count stays at
		// the two pause calls.
		activity.createTimer().start(0, false);
		ticksFor(200);
		assertEquals(2, EngineStandIn.calls.size());

		controller.stop().destroy();
		assertEquals("nativeDestroy", EngineStandIn.last());
	}

	@Test
	public void exitFinishesTheActivity()
	{
		activity.exit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sizedSurfaceResumesRenderingThenTheGameOnce()
	{
		// Before the surface has a size, drawing a frame reaches no engine call.
		renderer().onDrawFrame(GL);
		assertTrue(EngineStandIn.calls.isEmpty());

		ShadowLog.clear();
		// The expected dpi values come from the same display the activity uses.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		sizeSurface(480, 800);
		// The second sizing with the same size adds nothing, so rendering and the game each resume
		// once.
		sizeSurface(480, 800);
		// For a 480 by 800 surface the engine gets 800 then 480, then the display's x and y dpi,
		// and only after that the game resume.
		assertEquals(Arrays.asList("nativeResumeRender 800.0 480.0 " + metrics.xdpi + " " + metrics.ydpi, "nativeResume"),
				EngineStandIn.calls);
		// Resuming also logs a hardware event under the analytics log tag.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("Event: Hardware {"));

		renderer().onDrawFrame(GL);
		assertEquals("nativeDraw", EngineStandIn.last());

		// Steady render switches the surface to continuous rendering; turning it off goes back to
		// rendering on request.
		activity.setSteadyRender(true);
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surface.getRenderMode());
		activity.setSteadyRender(false);
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, surface.getRenderMode());
	}

	/**
	 * The test's own EGL: configs given as red, green, blue, alpha, depth and stencil sizes. A proxy
	 * cannot stand in, since it initializes EGL10, whose constants need Android's native EGL.
	 */
	private static final class ConfigsEgl implements EGL10
	{
		/**
		 * Column order of each row in sizes; eglGetConfigAttrib finds an attribute's column here,
		 * and an attribute outside this list gives index -1 and an ArrayIndexOutOfBoundsException.
		 */
		private static final List<Integer> ATTRIBUTES = Arrays.asList(EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE,
				EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE);
		/**
		 * Parallel lists: sizes.get(i) holds the six sizes of configs.get(i).
		 */
		final List<EGLConfig> configs = new ArrayList<>();
		final List<int[]> sizes = new ArrayList<>();

		/**
		 * Each config is a fresh anonymous object, so the returned one can be compared by identity
		 * with the one chosen.
		 */
		EGLConfig add(int... size)
		{
			configs.add(new EGLConfig() {});
			sizes.add(size);
			return configs.get(configs.size() - 1);
		}

		/**
		 * Ignores the requested spec and reports every config as a match; with out null it only
		 * fills in the count.
		 */
		public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] count)
		{
			count[0] = configs.size();
			if (out != null)
			{
				configs.toArray(out);
			}
			return true;
		}

		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value)
		{
			// indexOf uses equals, which for these anonymous configs is identity, so each config
			// finds its own row.
			value[0] = sizes.get(configs.indexOf(config))[ATTRIBUTES.indexOf(attribute)];
			return true;
		}

		/**
		 * The remaining EGL10 methods play no part in choosing a config and answer null, false or
		 * zero.
		 */
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int r) { return null; }
		public EGLDisplay eglGetDisplay(Object d) { return null; }
		public int eglGetError() { return 0; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int n) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int e, Object b) { return false; }
	}

	@Test
	public void eglChoosesTheNearestConfig()
	{
		ConfigsEgl egl = new ConfigsEgl();
		egl.add(8, 8, 8, 8, 24, 8);
		// Of the three configs, the 5-6-5 one with no alpha, depth or stencil is the one the
		// chooser must pick.
		EGLConfig nearest = egl.add(5, 6, 5, 0, 0, 0);
		egl.add(4, 4, 4, 4, 16, 0);
		// The activity's chooser is kept in GLSurfaceView's private mEGLConfigChooser field.
		GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(surface, "mEGLConfigChooser");
		assertSame(nearest, chooser.chooseConfig(egl, null));

		egl.configs.clear();
		// With no configs at all, choosing throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> chooser.chooseConfig(egl, null));
	}

	/**
	 * One pointer per id, with x and y taken in pairs from xys; the event time is always 7, the
	 * first number each nativeInput call carries.
	 */
	private static MotionEvent touch(int action, int[] ids, float... xys)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; ++i)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xys[2 * i];
			coords[i].y = xys[2 * i + 1];
		}
		// Down time 0, event time 7, precision 1 on both axes, and zero for meta, button, device,
		// edge, source and flags.
		return MotionEvent.obtain(0, 7, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Compares only the state array of the last nativeInput call, padded with zeros to ten slots;
	 * for example, assertSlots(1) expects [1, 0, 0, 0, 0, 0, 0, 0, 0, 0]. The coordinates that
	 * follow are not compared.
	 */
	private void assertSlots(int... slots)
	{
		int[] all = Arrays.copyOf(slots, 10);
		assertTrue(EngineStandIn.last(), EngineStandIn.last().startsWith("nativeInput 7 " + Arrays.toString(all) + " "));
	}

	@Test
	public void touchesFillTheTenSlots()
	{
		// Shifting 1 into the pointer-index bits marks the second pointer as the one going down or
		// up.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		assertTrue(surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] { 0 }, 10, 20)));
		assertSlots(1);
		surface.dispatchTouchEvent(touch(secondDown, new int[] { 0, 3 }, 10, 20, 30, 40));
		// Slots are indexed by pointer id, not pointer index: id 3 fills slot 3 and the same place
		// in both coordinate arrays. Across this test, 1 marks a finger that just went down, 3 one
		// still down and 2 one lifted.
		assertEquals("nativeInput 7 [3, 0, 0, 1, 0, 0, 0, 0, 0, 0] [10.0, 0.0, 0.0, 30.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]"
				+ " [20.0, 0.0, 0.0, 40.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", EngineStandIn.last());
		surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[] { 0, 3 }, 11, 21, 31, 41));
		assertSlots(3, 0, 0, 3);
		surface.dispatchTouchEvent(touch(secondUp, new int[] { 0, 3 }, 11, 21, 31, 41));
		assertSlots(3, 0, 0, 2);
		surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] { 0 }, 11, 21));
		assertSlots(2);

		int calls = EngineStandIn.calls.size();
		// Id 10 has no slot, so the event is still consumed but no engine call is made.
		assertTrue(surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] { 10 }, 1, 2)));
		assertEquals(calls, EngineStandIn.calls.size());
	}

	private ViewGroup inputBar()
	{
		// The bar is found as the parent of its OK button; the tests take child 0 as the label and
		// child 1 as the text field.
		return (ViewGroup) button(frame, "OK").getParent();
	}

	private void type(String text)
	{
		((EditText) inputBar().getChildAt(1)).setText(text);
	}

	@Test
	public void backHidesConsoleThenCancelsInputThenReachesTheGame()
	{
		// The console exists only after createConsole, and a long back press then shows it.
		activity.createConsole();
		assertTrue(activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.showInputPanel("Name");
		type("Bob");
		// The first back press only hides the console; the input bar stays open and the engine
		// hears nothing.
		activity.onBackPressed();
		assertFalse(activity.console.isVisible());
		assertTrue(EngineStandIn.calls.isEmpty());
		// The second back press cancels input, so the engine gets false with the typed text and
		// the bar is gone.
		activity.onBackPressed();
		assertEquals("nativeInputText false Bob", EngineStandIn.last());
		assertEquals(View.GONE, inputBar().getVisibility());
		// With nothing left open, back reaches the game.
		activity.onBackPressed();
		assertEquals("nativeBack", EngineStandIn.last());
	}

	@Test
	public void consoleShowsNewestFirstAndRunsItsButtons()
	{
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Before createConsole, a long back press is not handled and returns false.
		assertFalse(activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, back));
		activity.createConsole();
		Console console = activity.console;
		activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, back);
		assertTrue(console.isVisible());

		activity.addConsole("one\n");
		activity.addConsole("two\n");
		shadowOf(getMainLooper()).idle();
		// Lines are shown only after the looper runs, with the newest line first.
		assertEquals("two\none\n", console.logView.getText().toString());

		console.inputField.setText("fps");
		// Exec sends the field's text as a console command and empties the field.
		click("Exec");
		assertEquals("nativeConsole fps", EngineStandIn.last());
		assertEquals("", console.inputField.getText().toString());
		// Clear empties the log, and later lines start from an empty view.
		click("Clear");
		assertEquals("", console.logView.getText().toString());
		activity.addConsole("three\n");
		shadowOf(getMainLooper()).idle();
		assertEquals("three\n", console.logView.getText().toString());

		// P+ and P- switch profiling and hide the console each time, so it is shown again before
		// the next button.
		click("P+");
		assertFalse(console.isVisible());
		assertEquals("nativeProfile true", EngineStandIn.last());
		console.show();
		click("P-");
		assertFalse(console.isVisible());
		assertEquals("nativeProfile false", EngineStandIn.last());
		console.show();
		click("Hide");
		assertFalse(console.isVisible());
	}

	@Test
	public void inputBarShowsLabelAndEmptyFieldAndSendsOnOk()
	{
		activity.showInputPanel("Name");
		type("old");
		// The first entry is confirmed, so the next showing must start with an empty field rather
		// than keep the old text.
		click("OK");
		activity.showInputPanel("Town");
		assertEquals(View.VISIBLE, inputBar().getVisibility());
		assertEquals("Town", ((TextView) inputBar().getChildAt(0)).getText().toString());
		assertEquals("", ((EditText) inputBar().getChildAt(1)).getText().toString());
		type("Rome");
		click("OK");
		// OK sends true with the text and hides the bar.
		assertEquals("nativeInputText true Rome", EngineStandIn.last());
		assertEquals(View.GONE, inputBar().getVisibility());
	}

	@Test
	public void timersTickWhileTheGameRunsUntilStopped() throws Exception
	{
		// Timers tick only while the game runs, so the surface is sized first to resume it.
		sizeSurface(800, 480);
		Timer once = activity.createTimer();
		Timer repeating = activity.createTimer();
		// A one-shot and a repeating timer, both at 10 ms; each engine call carries the timer's
		// hashCode as its id.
		once.start(10, false);
		repeating.start(10, true);
		ticksFor(300);
		// Within 300 ms the one-shot fires exactly once and the repeating timer more than once.
		assertEquals(1, Collections.frequency(EngineStandIn.calls, "nativeTimer " + once.hashCode()));
		assertTrue(Collections.frequency(EngineStandIn.calls, "nativeTimer " + repeating.hashCode()) > 1);

		repeating.stop();
		// The 50 ms lets ticks already under way arrive; after clearing, a further 100 ms must add
		// no call.
		ticksFor(50);
		EngineStandIn.calls.clear();
		ticksFor(100);
		assertTrue(EngineStandIn.calls.isEmpty());
	}

	/** SoundPool's load from a file descriptor is native; this one loads it as a path of its place. */
	@Implements(SoundPool.class)
	public static class ShadowAssetSoundPool extends ShadowSoundPool
	{
		@Implementation
		protected int load(FileDescriptor fd, long offset, long length, int priority)
		{
			// Turns the descriptor's offset and length into the path "offset+length", so the
			// shadow records which part of the package was loaded and played.
			return load(offset + "+" + length, priority);
		}
	}

	@Test
	@Config(shadows = ShadowAssetSoundPool.class)
	public void soundsLoadFromAssetsAndPlay() throws Exception
	{
		int sound = activity.loadSound("media.mp4");
		assertTrue(sound > 0);
		activity.playSound(sound);
		// The pool is read from the activity's private soundPool field.
		SoundPool pool = ReflectionHelpers.getField(activity, "soundPool");
		AssetFileDescriptor asset = activity.getAssets().openFd("media.mp4");
		// The played path must match the offset and length of media.mp4 itself, so the sound came
		// from that asset.
		assertTrue(shadowOf(pool).wasPathPlayed(asset.getStartOffset() + "+" + asset.getLength()));
		activity.unloadSound(sound);
		// A missing asset yields id 0 rather than an exception.
		assertEquals(0, activity.loadSound("missing.wav"));
	}

	@Test
	public void pagesOpenTheStoreAddresses()
	{
		assertTrue(activity.isApplicationPageAvailable());
		assertTrue(activity.isAuthorPageAvailable());
		activity.showApplicationPage();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The application address is built from the package name, here com.elrovan.game.
		assertEquals(Uri.parse("market://details?id=com.elrovan.game"), page.getData());
		activity.showAuthorPage();
		assertEquals(Uri.parse("market://search?q=pub:com.elrovan"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void deviceServices()
	{
		activity.vibrate();
		// A vibration lasts 400 ms.
		assertEquals(400, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		assertTrue(activity.hasMultitouchFeature());

		int views = frame.getChildCount();
		activity.showCopyright(true, "(c) Elrovan");
		TextView copyright = (TextView) frame.getChildAt(views);
		assertEquals("(c) Elrovan", copyright.getText().toString());
		assertEquals(Color.WHITE, copyright.getCurrentTextColor());
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) copyright.getLayoutParams()).gravity);
		activity.showCopyright(false, null);
		assertEquals(views, frame.getChildCount());

		// The one-element array lets the lambda set a flag the test can read; the runnable runs
		// only once the looper is idled.
		boolean[] ran = { false };
		activity.postOnUiThread(() -> ran[0] = true);
		shadowOf(getMainLooper()).idle();
		assertTrue(ran[0]);

		// Signal 11 ends in a RuntimeException whose message names that number.
		assertEquals("sigaction(11)", assertThrows(RuntimeException.class, () -> activity.onSignal(11)).getMessage());
	}

	@Test
	public void analyticsEventsAndTheLogReachTheirTags()
	{
		ShadowLog.clear();
		activity.flurryEvent("Level");
		activity.flurryEvent("Score", Collections.singletonMap("points", "5"));
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FlurryAgent");
		assertEquals("Event: Level", events.get(0).msg);
		// Events are logged as "Event: " plus the name, with any parameters printed as a map.
		assertEquals("Event: Score {points=5}", events.get(1).msg);

		Log.setTag("Test");
		// Log stays silent until it is enabled, so only the Error call after setEnabled(true)
		// appears under the tag.
		Log.Info("hidden");
		Log.setEnabled(true);
		Log.Error("shown");
		assertEquals(1, ShadowLog.getLogsForTag("Test").size());
		assertEquals("shown", ShadowLog.getLogsForTag("Test").get(0).msg);
	}
}
