/*
 * Builds a hidden, half-transparent overlay with a single-line command field, five buttons and a
 * scrolling log, and attaches it to the top of a given parent at two thirds of the display height.
 * Each button's click goes to its own listener object, and each listener is given this console.
 * Messages passed to add are prepended, so the newest is first, and after each one a task is
 * posted to the scroll view. show, hide and isVisible only toggle the container's visibility.
 */
package com.elrovan;

import android.app.Activity;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Console
{
	/**
	 * Whole log in display order; add only ever prepends to it, and nothing in this class trims
	 * it.
	 */
	String text = "";

	private final LinearLayout container;
	final TextView logView;
	final EditText inputField;
	final ScrollView scrollView;
	
	public Console(Activity activity, ViewGroup parent)
	{
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		// Alpha 127 of 255 makes the black background about half transparent, so the game stays
		// visible beneath it.
		container.setBackgroundColor(Color.argb(127, 0, 0, 0));
		// Being clickable makes the panel consume taps on its empty areas instead of letting them
		// reach the views below.
		container.setClickable(true);

		logView = new TextView(activity);
		inputField = new EditText(activity);
		inputField.setSingleLine();

		Button sendButton = new Button(activity);
		sendButton.setText("Exec");
		sendButton.setOnClickListener(new ConsoleSendListener(this));

		Button clearButton = new Button(activity);
		clearButton.setText("Clear");
		clearButton.setOnClickListener(new ConsoleClearListener(this));

		Button profileOnButton = new Button(activity);
		profileOnButton.setText("P+");
		profileOnButton.setOnClickListener(new ConsoleProfileOnListener(this));

		Button profileOffButton = new Button(activity);
		profileOffButton.setText("P-");
		profileOffButton.setOnClickListener(new ConsoleProfileOffListener(this));

		Button hideButton = new Button(activity);
		hideButton.setText("Hide");
		hideButton.setOnClickListener(new ConsoleHideListener(this));

		LinearLayout inputLayout = new LinearLayout(activity);
		// A width of 0 with weight 1 gives the field all of the row's width left over after the
		// five buttons.
		inputLayout.addView(inputField, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		inputLayout.addView(sendButton);
		inputLayout.addView(clearButton);
		inputLayout.addView(profileOnButton);
		inputLayout.addView(profileOffButton);
		inputLayout.addView(hideButton);

		scrollView = new ScrollView(activity);
		scrollView.addView(logView);

		container.addView(inputLayout);
		container.addView(scrollView);
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Height is two thirds of the display height using integer division: a 1280-pixel display
		// gives 1280 * 2 / 3 = 853. The params are FrameLayout params, which match the FrameLayout
		// root that GameActivity passes in.
		parent.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, display.getHeight() * 2 / 3, Gravity.TOP));
		
		// Starts hidden; nothing is visible until show is called.
		container.setVisibility(View.GONE);
	}
	
	public void add(String message)
	{
		// Prepending puts the newest message at the top: add("a") then add("b") gives "ba". No
		// separator is inserted, so each message must carry its own newline.
		text = message + text;
		logView.setText(text);
		// Posted to the scroll view's queue, so it runs after this call returns and not inline.
		scrollView.post(new ConsoleScrollTopTask(this));
	}
	
	public void hide()
	{
		container.setVisibility(View.GONE);
	}

	public boolean isVisible()
	{
		return container.getVisibility() == View.VISIBLE;
	}

	public void show()
	{
		container.setVisibility(View.VISIBLE);
	}
}
