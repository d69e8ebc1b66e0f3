/*
 * Plays music and video through the activity using Robolectric's media player shadow, and checks
 * playback state and the completion call to the engine. Every data source gets the shadow's
 * default media info before launch, so completion is reached by idling the main looper for long
 * enough. Music must keep looping until stopped. A video must place its surface over the game,
 * remove it when done and leave the frame free for the next video.
 */
package com.elrovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	private ActivityController<com.elrovan.game.GameActivity> controller;
	private GameActivity activity;

	@Before
	public void launch()
	{
		// One second of media for any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(com.elrovan.game.GameActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void pause()
	{
		// Each test leaves the activity resumed, so it is paused here.
		controller.pause();
	}

	@Test
	public void musicLoopsUntilStopped()
	{
		Media music = activity.loadMusic("media.mp4");
		music.play();
		// Three seconds of looper time is past the media's length, so still playing means the
		// music loops.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		music.play();
		music.stop();
		shadowOf(getMainLooper()).idle();
		assertFalse(music.isPlaying());
		// Stopping counts as completion, and the engine gets the music's hashCode as its id.
		assertEquals("nativeMediaComplete " + music.hashCode(), EngineStandIn.last());
		music.release();
		// A missing asset gives null instead of a player.
		assertNull(activity.loadMusic("missing.mp4"));
	}

	@Test
	public void videoPlaysOnceOverTheGameThenAnotherCanPlay()
	{
		Media video = activity.loadVideo("media.mp4");
		video.play();
		SurfaceView surface = video.surfaceView;
		ViewGroup frame = (ViewGroup) surface.getParent();
		// An index above 0 puts the video surface over the GL surface, which is the frame's first
		// child.
		assertTrue(frame.indexOfChild(surface) > 0);
		// Android creates the surface once the view is shown.
		video.surfaceCreated(surface.getHolder());
		assertTrue(video.isPlaying());

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(video.isPlaying());
		// After completion the surface has left the frame.
		assertNull(surface.getParent());
		assertEquals("nativeMediaComplete " + video.hashCode(), EngineStandIn.last());

		Media next = activity.loadVideo("media.mp4");
		next.play();
		// A second video is added to the same frame.
		assertSame(frame, next.surfaceView.getParent());
	}
}
