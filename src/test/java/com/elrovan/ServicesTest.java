/*
 * Each test starts a JDK HttpServer on a free loopback port. Its one handler records every request
 * as method, path, query and body, and answers with the entry for the path from answers at status
 * 200, or with an error JSON at status 500 when there is none. The social base URL is given
 * through the social.url system property before launch. Results come back through background
 * threads and the UI thread, so engineCall polls the engine calls while idling the main looper,
 * and removes each match it returns.
 */
package com.elrovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP requests, downloads, the social service and the offers service, against a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	/**
	 * Concurrent collections, because server threads write them while the test thread reads.
	 */
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String base;
	private ActivityController<com.elrovan.game.GameActivity> controller;
	private GameActivity activity;

	@Before
	public void start() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestURI().getQuery() + " " + body);
			// A path with no answer gets an error body that names the path, and status 500 below,
			// so the code under test sees a failure.
			String answer = answers.getOrDefault(path, "{\"error\":{\"message\":\"no " + path + "\"}}");
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 500, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Set before launch so the social connector sends its requests to this server.
		System.setProperty("social.url", base);
		controller = Robolectric.buildActivity(com.elrovan.game.GameActivity.class).setup();
		activity = controller.get();
		EngineStandIn.calls.clear();
	}

	@After
	public void stop()
	{
		controller.pause();
		server.stop(0);
		System.clearProperty("social.url");
	}

	/** The engine call that starts with the prefix, once background work and the UI thread give it. */
	private String engineCall(String prefix) throws InterruptedException
	{
		// Up to 500 rounds of 10 ms, about five seconds, before the result becomes "none for" plus
		// the prefix, which tests compare against to show that a call never came.
		for (int i = 0; i < 500; ++i)
		{
			shadowOf(getMainLooper()).idle();
			// The loop holds the list's lock while iterating, and returns right after remove so
			// iteration does not continue over a changed list.
			synchronized (EngineStandIn.calls)
			{
				for (String call : EngineStandIn.calls)
				{
					if (call.startsWith(prefix))
					{
						EngineStandIn.calls.remove(call);
						return call;
					}
				}
			}
			Thread.sleep(10);
		}
		return "none for " + prefix;
	}

	@Test
	public void httpRequestsAnswerTheEngineById() throws Exception
	{
		answers.put("/echo", "OK");
		// The body includes a non-ASCII character; the returned id is how a response is matched to
		// its request.
		int first = activity.sendHttpRequest(base + "echo", "hello \u20ac");
		assertEquals("nativeHttpResponse " + first + " true OK", engineCall("nativeHttpResponse " + first));
		int second = activity.sendHttpRequest(base + "echo",
				new HttpParam[] { activity.createHttpParam("a", "1"), activity.createHttpParam("b", "2 \u20ac") });
		assertEquals("nativeHttpResponse " + second + " true OK", engineCall("nativeHttpResponse " + second));
		assertEquals("POST /echo null hello \u20ac", requests.get(0));
		// Parameters are form-encoded as UTF-8: the space becomes + and the non-ASCII character
		// becomes its percent-encoded bytes.
		assertEquals("POST /echo null a=1&b=2+%E2%82%AC", requests.get(1));

		int missing = activity.sendHttpRequest(base + "missing", "x");
		// A 500 status gives false and a null body.
		assertEquals("nativeHttpResponse " + missing + " false null", engineCall("nativeHttpResponse " + missing));
		// Binding and then closing a socket leaves a port with nothing listening, so this request
		// cannot connect and also gives false with null.
		ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress());
		closed.close();
		int unreachable = activity.sendHttpRequest("http://127.0.0.1:" + closed.getLocalPort() + "/", "x");
		assertEquals("nativeHttpResponse " + unreachable + " false null", engineCall("nativeHttpResponse " + unreachable));
	}

	@Test
	public void downloadWritesTheFileThenTellsTheEngine() throws Exception
	{
		answers.put("/file", "data");
		File file = new File(activity.getCacheDir(), "file");
		activity.downloadHttpFile(base + "file", file.getPath());
		// The engine call carries the success flag, the URL and the target path; on success the
		// file holds the response body.
		assertEquals("nativeHttpDownload true " + base + "file " + file, engineCall("nativeHttpDownload"));
		assertEquals("data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		activity.downloadHttpFile(base + "missing", file.getPath());
		// A 500 answer reports false for the same URL and path.
		assertEquals("nativeHttpDownload false " + base + "missing " + file, engineCall("nativeHttpDownload"));
	}

	@Test
	public void socialServiceAnswersReachTheEngine() throws Exception
	{
		SocialConnector social = ((GamePlatform) activity).getSocialConnector();
		assertFalse(social.isSessionValid());
		social.login();
		// Login starts an activity for result; returning RESULT_OK with a token completes it
		// through onActivityResult, and the engine gets a valid session.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "T").putExtra("expires_in", "0"));
		assertEquals("nativeFbSession true", engineCall("nativeFbSession"));

		answers.put("/me", "{\"id\":7,\"name\":\"Ann\",\"picture\":\"a.png\"}");
		social.getInfo();
		assertEquals("nativeFbInfo true 7 Ann a.png", engineCall("nativeFbInfo"));
		// Requests carry the token as access_token in the query.
		assertTrue(requests.get(0), requests.get(0).matches("GET /me .*access_token=T.*"));
		answers.put("/me/friends", "{\"data\":[{\"id\":8,\"name\":\"Bo\",\"picture\":\"b.png\"}]}");
		social.getFriends();
		// Lists reach the engine as parallel arrays of ids, names and pictures.
		assertEquals("nativeFbFriends true [8] [Bo] [b.png]", engineCall("nativeFbFriends"));
		// Scores are fetched under the app id the launcher passes, and each entry's id and name
		// come from its user object.
		answers.put("/elrovan-game/scores", "{\"data\":[{\"user\":{\"id\":8,\"name\":\"Bo\"},\"score\":12}]}");
		social.getScores();
		assertEquals("nativeFbScores true [8] [Bo] [12]", engineCall("nativeFbScores"));
		answers.put("/me/scores", "true");
		social.setScore(40);
		assertEquals("nativeFbSetScore true", engineCall("nativeFbSetScore"));
		// Entry 3 is the score POST, made after the reads of /me, /me/friends and the scores.
		assertTrue(requests.get(3), requests.get(3).matches("POST /me/scores null .*score=40.*"));
		answers.put("/me/achievements", "true");
		social.createAchievement("hero");
		assertEquals("nativeFbCreateAchievement true", engineCall("nativeFbCreateAchievement"));
		answers.put("/apprequests", "{\"request\":1}");
		social.inviteFriends("Play", "Come");
		// inviteFriends gives the engine no call to wait on, so the test waits up to about five
		// seconds for the sixth request to reach the server.
		for (int i = 0; i < 500 && requests.size() < 6; ++i)
		{
			Thread.sleep(10);
		}
		assertTrue(requests.get(5), requests.get(5).matches("POST /apprequests null .*message=Come.*"));

		// The session is kept across launches.
		controller.pause();
		controller = Robolectric.buildActivity(com.elrovan.game.GameActivity.class).setup();
		social = ((GamePlatform) controller.get()).getSocialConnector();
		assertTrue(social.isSessionValid());
		social.logout();
		// With no answer for /logout, the engine hears nothing and the saved session stays.
		assertEquals("none for nativeFbSession", engineCall("nativeFbSession"));
		assertFalse(controller.get().getSharedPreferences("facebook-session", 0).getAll().isEmpty());
		answers.put("/logout", "true");
		social.logout();
		// Once logout succeeds, the engine gets false and the saved preferences are emptied.
		assertEquals("nativeFbSession false", engineCall("nativeFbSession"));
		assertFalse(social.isSessionValid());
		assertTrue(controller.get().getSharedPreferences("facebook-session", 0).getAll().isEmpty());
	}

	@Test
	public void socialServiceErrorsGiveFalse() throws Exception
	{
		SocialConnector social = ((GamePlatform) activity).getSocialConnector();
		social.login();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// A cancelled login reports a false session.
		assertEquals("nativeFbSession false", engineCall("nativeFbSession"));
		social.getInfo();
		assertEquals("nativeFbInfo false null null null", engineCall("nativeFbInfo"));
		// An entry with a non-numeric id and no name makes the whole list fail, with three nulls.
		answers.put("/me/friends", "{\"data\":[{\"id\":\"x\"}]}");
		social.getFriends();
		assertEquals("nativeFbFriends false null null null", engineCall("nativeFbFriends"));
		social.createAchievement("hero");
		System.clearProperty("social.url");
		// With the property cleared, setScore and getScores both report false.
		social.setScore(1);
		assertEquals("nativeFbSetScore false", engineCall("nativeFbSetScore"));
		social.getScores();
		assertEquals("nativeFbScores false null null null", engineCall("nativeFbScores"));
		// The achievement request made after a cancelled login gives the engine no call at all
		// within the wait.
		assertEquals("none for nativeFbCreateAchievement", engineCall("nativeFbCreateAchievement"));
	}

	@Test
	public void offerPointsAreSpentWhenTheGameResumes() throws Exception
	{
		com.tapjoy.f.setPointsForTest(50);
		// Resume is what sets off the poll, since the launcher's onResume connects the offers
		// notifier; the 50 set above comes back as the second number.
		controller.pause().resume();
		assertEquals("nativeBillingDirect 0 50", engineCall("nativeBillingDirect"));
		controller.pause().resume();
		// A second resume gives no call, so the 50 is passed on only once.
		assertEquals("none for nativeBillingDirect", engineCall("nativeBillingDirect"));
	}
}
