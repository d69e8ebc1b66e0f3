/*
 * Wraps one MediaPlayer for an asset, in one of two modes chosen by whether a container was given.
 * Without a container it plays music: play prepares once, loops and starts. With a container it
 * plays video: play adds a SurfaceView as this object's callback, and surfaceCreated prepares the
 * player and starts it once, without looping. The static current field holds the video on screen,
 * so only one plays at a time and GameActivity's onPause can stop it through stopCurrent.
 */
package com.elrovan;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class Media implements SurfaceHolder.Callback
{
	/**
	 * Set only by videos; while it is non-null, play on any media with a container does nothing.
	 */
	static Media current = null;

	/**
	 * Run on the UI thread by stop, and posted through the handler when surface preparation fails.
	 */
	final Runnable stopRunnable = new MediaCompletionTask(this);
	final Activity activity;
	final ViewGroup container;
	SurfaceView surfaceView;
	int playCount = 0;

	private AssetFileDescriptor assetDescriptor;
	private final MediaPlayer player = new MediaPlayer();
	private boolean prepared = false;
	
	private final Handler handler;
	
	private Media(Activity activity, Handler handler, ViewGroup container)
	{
		this.activity = activity;
		this.handler = handler;
		this.container = container;
	}

	public static Media load(Activity activity, Handler handler, String path, ViewGroup container)
	{
		Media media = new Media(activity, handler, container);
		try
		{
			// Returns null if the asset cannot be opened, so callers must check the result before
			// using it.
			media.assetDescriptor = activity.getAssets().openFd(path);
		}
		catch (IOException e)
		{
			media = null;
		}
		return media;
	}

	public static void stopCurrent()
	{
		if (current != null)
		{
			current.stop();
		}
	}

	public boolean isPlaying()
	{
		return player.isPlaying();
	}

	public void pause()
	{
		player.pause();
	}

	public void play()
	{
		if (container != null)
		{
			if (Media.current == null)
			{
				surfaceView = new SurfaceView(activity);
				// Places the video surface above the GL surface but still below the window's
				// regular views.
				surfaceView.setZOrderMediaOverlay(true);
				// The push-buffer type is needed for video output on old API levels and is ignored
				// on newer ones.
				surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceView.getHolder().addCallback(this);
				container.addView(surfaceView);
				
				if (Build.VERSION.SDK_INT >= 11)
				{
					surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
	
				// Cleared again by the completion task when this video ends, fails or stops.
				Media.current = this;
			}
		}
		else
		{
			try
			{
				// Prepared only on the first play; later calls resume from wherever pause left
				// off.
				if (!prepared)
				{
					player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
					player.prepare();
					player.setLooping(true);
					prepared = true;
				}
				// Errors from any step are swallowed, so the music simply stays silent.
				player.start();
			}
			catch (IllegalArgumentException ex) {}
			catch (IllegalStateException ex) {}
			catch (IOException e) {}
		}
	}

	/**
	 * After this the player is released, and the other methods here can no longer use it.
	 */
	public void release()
	{
		player.release();
		try
		{
			assetDescriptor.close();
		}
		catch (IOException e) {}
	}

	public void setVolume(float volume)
	{
		player.setVolume(volume, volume);
	}
	
	public void stop()
	{
		// Stops the player on the calling thread, then hands stopRunnable to the UI thread, which
		// runs it at once if already on that thread.
		player.stop();
		activity.runOnUiThread(stopRunnable);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			// Prepared only on the first surface; a later surfaceCreated just calls start.
			if (!prepared)
			{
				player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
				player.setDisplay(holder);
				player.prepare();
				player.setOnCompletionListener(new MediaCompletionListener(this));
				player.setLooping(false);
				prepared = true;
			}
			player.start();
		}
		catch (IllegalStateException ex)
		{
			// A failure to prepare or start posts the same task that stop uses, through the
			// handler.
			handler.post(stopRunnable);
		}
		catch (IOException e)
		{
			handler.post(stopRunnable);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
}
