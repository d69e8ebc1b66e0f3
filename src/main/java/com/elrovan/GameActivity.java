/*
 * Hosts the game. An onCreate overload that takes a platform object loads the native library,
 * builds a frame layout holding the GL surface and an input bar, and sets up sound and vibration.
 * It also finds the offset and length of the media.mp4 asset and passes them to native code with
 * the paths, version, language and system name. The public methods forward HTTP, downloads,
 * timers, notifications, sounds, media, console and UI work to helper classes. The lifecycle
 * callbacks keep native code in step: onPause blocks until a task has run on the GL thread before
 * pausing the surface, and onDestroy ends the process only after exit().
 */
package com.elrovan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gamegardenactivity.Activity;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class GameActivity extends Activity
{
	private boolean exiting = false;
	private GamePlatform platform;
	private GLSurfaceView glSurface;
	private InputBar inputPanel;
	/**
	 * Null until createConsole runs; every use of it here checks for null first.
	 */
	Console console;
	private Handler handler;
	private SoundPool soundPool;
	private Vibrator vibrator;
	private TextView copyrightView;
	private ViewGroup rootLayout;
	/**
	 * onPause uses this both as the task queued on the GL thread and as the monitor it waits on.
	 */
	private final Runnable pauseRunnable = new PauseRenderTask(this);
	
	private void openUrl(String url)
	{
		if (url != null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		}
	}
	
	public void addConsole(String message)
	{
		if (console != null)
		{
			// Console views must be touched on the UI thread, so the message is handed over as a
			// task rather than added directly.
			runOnUiThread(new AddMessageTask(this, message));
		}
	}

	public void cancelAllNotifications()
	{
		Notifications.cancel(this);
	}

	public void createConsole()
	{
		if (console == null)
		{
			console = new Console(this, rootLayout);
		}
	}

	public HttpParam createHttpParam(String name, String value)
	{
		return new HttpParam(name, value);
	}

	public void createNotification(String title, String text, long millisecondsAfter, int requestCode)
	{
		Notifications.set(this, platform.getDrawableIcon(), text, title, millisecondsAfter);
	}

	public Timer createTimer()
	{
		return new Timer(this);
	}

	public void downloadHttpFile(String url, String path)
	{
		HttpFileAsync.download(url, path);
	}

	public void exit()
	{
		// onDestroy reads this flag, so only an exit through this method kills the process there;
		// a finish from anywhere else leaves the process running.
		exiting = true;
		finish();
	}

	public void flurryEvent(String eventId)
	{
		com.flurry.android.f.a(eventId);
	}

	public void flurryEvent(String eventId, Map params)
	{
		com.flurry.android.f.b(eventId, params);
	}
	
	public boolean hasMultitouchFeature()
	{
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public boolean isApplicationPageAvailable()
	{
		return platform.getApplicationAddress() != null;
	}

	public boolean isAuthorPageAvailable()
	{
		return platform.getAuthorAddress() != null;
	}
	
	public Media loadMusic(String path)
	{
		return Media.load(this, handler, path, null);
	}
	
	public int loadSound(String path)
	{
		// Stays 0 if the asset cannot be opened. Otherwise it is the pool's id, loaded at priority
		// 1, which playSound and unloadSound take.
		int soundId = 0;
		try
		{
			AssetFileDescriptor afd = getAssets().openFd(path);
			soundId = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);
			// The sound pool keeps its own copy of the descriptor.
			afd.close();
		}
		catch (IOException ioe) {}
		return soundId;
	}
	
	public Media loadVideo(String path)
	{
		return Media.load(this, handler, path, rootLayout);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back closes a visible console first, then the input bar if dismiss reports that it
		// closed; only if neither happens does the event reach native code.
		if (console != null && console.isVisible())
		{
			console.hide();
		}
		else if (!inputPanel.dismiss())
		{
			JniWrapper.nativeBack();
		}
	}
	
	public void onCreate(GamePlatform platform, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.platform = platform;
		
        handler = new Handler();
        
        // Loads the native library before nativeConstruct below; calling any native method before
        // this would fail to link.
        JniWrapper.init();

        setRequestedOrientation(platform.getOrientation());

        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        
        glSurface = new CustomGLSurface(this);
        rootLayout.addView(glSurface);
        
        inputPanel = new InputBar(this, rootLayout);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // At most 4 sounds play at once, on the music stream, with quality argument 0.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        // Stays "unknown" if the package lookup fails.
        String versionName = "unknown";
        try
        {
        	versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {}
        
		AssetFileDescriptor mediaDescriptor = null;
		long mediaOffset = 0;
		long mediaLength = 0;
		try
        {
			// Only the asset's offset and length within the package file are kept, and the
			// descriptor is closed at once. Native code gets them along with the package code
			// path. If opening fails, both stay 0.
			mediaDescriptor = getAssets().openFd("media.mp4");
			
			mediaOffset = mediaDescriptor.getStartOffset();
			mediaLength = mediaDescriptor.getLength();
			
			mediaDescriptor.close();
        }
        catch (IOException ioe)
        {
        	Log.Error("Media archive open file descriptor failed");
        }
		
        JniWrapper.nativeConstruct(this,
	        	getPackageCodePath(),
	        	mediaOffset,
				mediaLength,
	        	getFilesDir().getAbsolutePath(),
	        	getCacheDir().getAbsolutePath(),
	        	versionName,
	        	Locale.getDefault().getLanguage(),
	        	platform.getSystemName());
	}

	@Override
	public void onDestroy()
	{
		// Native teardown runs before super.onDestroy. The process then exits with status 0, but
		// only if exit() set the flag.
		JniWrapper.nativeDestroy();
		super.onDestroy();
		if (exiting)
		{
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		// A long press on back reopens the console, but only after createConsole has made one.
		if (console != null && keyCode == KeyEvent.KEYCODE_BACK)
		{
			console.show();
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Native pause and stopping the current media come first; the GL surface is paused last.
		JniWrapper.onPause();
		Media.stopCurrent();
		super.onPause();
    	// wait releases the monitor and blocks this UI thread until pauseRunnable is notified.
    	// Taking the monitor before queueing means a notify made under it from the GL thread
    	// cannot happen before the wait starts.
    	synchronized (pauseRunnable)
    	{
    		glSurface.queueEvent(pauseRunnable);
	        try
	        {
	        	pauseRunnable.wait();
	        }
	        catch (InterruptedException e)
	        {
	        	e.printStackTrace();
	        }
    	}
		glSurface.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		glSurface.onResume();
		
		// The low-profile system UI flag exists only from API level 11.
		if (Build.VERSION.SDK_INT >= 11)
		{
			glSurface.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	public void onSignal(int signal)
	{
		// Turns a signal number into a Java exception thrown on the calling thread, with a message
		// such as "sigaction(11)".
		throw new RuntimeException(String.format("sigaction(%d)", signal));
	}
	
	public void playSound(int soundId)
	{
		// Full volume on both channels, priority 0, no looping, normal rate 1.0.
		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	public void postOnUiThread(Runnable runnable)
	{
		// The handler was created in onCreate, so the runnable runs on the UI thread.
		handler.post(runnable);
	}
	
	public void requestRender()
	{
		glSurface.requestRender();
	}
	
	public int sendHttpRequest(String url, String body)
	{
		return HttpClientAsync.sendRequest(url, body);
	}
	
	public int sendHttpRequest(String url, HttpParam[] params)
	{
		return HttpClientAsync.sendRequest(url, params);
	}
	
	public void setSteadyRender(boolean isSteady)
	{
		// Continuous mode redraws every frame; when-dirty mode draws only after requestRender.
		int mode = isSteady ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY;
		glSurface.setRenderMode(mode);
	}
	
	public void showApplicationPage()
	{
		openUrl(platform.getApplicationAddress());
	}
	
	public void showAuthorPage()
	{
		openUrl(platform.getAuthorAddress());
	}
	
	/**
	 * Any existing label is removed first. Calling with show false therefore just hides it, and
	 * calling with true replaces it with the new text.
	 */
	public void showCopyright(boolean show, String text)
	{
		if (copyrightView != null)
		{
			rootLayout.removeView(copyrightView);
			copyrightView = null;
		}
		
		if (show)
		{
			copyrightView = new TextView(this);
			copyrightView.setText(text);
			// Size is 9 raw pixels and is not scaled for screen density.
			copyrightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
			copyrightView.setTextColor(Color.WHITE);
			copyrightView.setTypeface(null, Typeface.BOLD);
			copyrightView.setShadowLayer(3, 0, 0, Color.BLACK);
			copyrightView.setPadding(5, 5, 5, 5);
			rootLayout.addView(copyrightView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.BOTTOM));
		}
	}
	
	public void showInputPanel(String label)
	{
		inputPanel.setLabel(label);
		inputPanel.show();
	}
	
	public void unloadSound(int soundId)
	{
		soundPool.unload(soundId);
	}

	public void vibrate()
	{
		if (vibrator != null)
		{
			// Vibrates for 400 ms; skipped if the system returned no vibrator service.
			vibrator.vibrate(400);
		}
	}
}
