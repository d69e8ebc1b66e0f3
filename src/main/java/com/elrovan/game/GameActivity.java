package com.elrovan.game;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.c.facebook.FacebookConnector;
import com.c.tapjoy.TapjoyNotifier;
import com.elrovan.GamePlatform;
import com.elrovan.JniWrapper;
import com.elrovan.SocialConnector;

/**
 * The launcher: the game activity with this package's platform settings, the social connector and
 * the offers notifier. There is no store, offer wall, viva panel or referral code here.
 */
public class GameActivity extends com.elrovan.GameActivity implements GamePlatform
{
	private static final String FACEBOOK_APP_ID = "elrovan-game";
	private static final String[] FACEBOOK_PERMISSIONS = { "publish_actions" };
	private static final String TAPJOY_APP_ID = "elrovan-game";
	private static final String TAPJOY_SECRET = "elrovan-game-secret";

	private FacebookConnector facebook;
	private TapjoyNotifier tapjoy;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This calls the two-argument overload, not itself; the connector and notifier are built
		// after it returns.
		onCreate(this, savedInstanceState);
		facebook = new FacebookConnector(this, FACEBOOK_APP_ID, FACEBOOK_PERMISSIONS);
		// Brings back the session that onPause saved, so a login lasts across launches.
		facebook.restoreSession();
		tapjoy = new TapjoyNotifier(this, TAPJOY_APP_ID, TAPJOY_SECRET);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Points are polled each time the game comes back.
		tapjoy.connect();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Saved on every pause, the counterpart of restoreSession in onCreate.
		facebook.saveSession();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A login never completes without this.
		facebook.onActivityResult(requestCode, resultCode, data);
	}

	public void actionComplete(int mediaId) {}

	public String getAccountName()
	{
		Account[] accounts = AccountManager.get(this).getAccounts();
		// Null when the device has no account; otherwise the first account listed.
		return accounts.length > 0 ? accounts[0].name : null;
	}

	public String getApplicationAddress()
	{
		return "market://details?id=" + getPackageName();
	}

	public String getAuthorAddress()
	{
		return "market://search?q=pub:com.elrovan";
	}

	public int getDrawableIcon()
	{
		return R.drawable.icon;
	}

	public int getOrientation()
	{
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public SocialConnector getSocialConnector()
	{
		return facebook;
	}

	public String getSystemName()
	{
		// The engine receives this model string as the last construct argument.
		return Build.MODEL;
	}

	public void initBilling() {}

	public boolean isBillingAvailable()
	{
		// Billing, offers, refcodes and the viva panel all report false here, and the methods
		// behind them do nothing.
		return false;
	}

	public boolean isOffersAvailable()
	{
		return false;
	}

	public boolean isRefcodesAvailable()
	{
		return false;
	}

	public boolean isVivaPanelAvailable()
	{
		return false;
	}

	public void requestBillingInfo(String[] ids) {}

	public void sendBillingRequest(String id)
	{
		// Nothing can be bought here, so the engine gets its answer at once.
		JniWrapper.nativeBilling(false, id);
	}

	public void showOffers() {}

	public void showVivaPanel() {}
}
