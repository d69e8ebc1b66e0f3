/*
 * Methods a host supplies to GameActivity, which reads the orientation, icon, system name and both
 * page addresses. The other members cover billing, offers, a social connector and a panel.
 */
package com.elrovan;

public interface GamePlatform
{
	public void actionComplete(int mediaId);
	public String getAccountName();
	/**
	 * GameActivity treats a null address as the page being unavailable.
	 */
	public String getApplicationAddress();
	public String getAuthorAddress();
	public int getDrawableIcon();
	public int getOrientation();
	public SocialConnector getSocialConnector();
	public String getSystemName();
	public void initBilling();
	public boolean isBillingAvailable();
	public boolean isOffersAvailable();
	public boolean isRefcodesAvailable();
	public boolean isVivaPanelAvailable();
	public void requestBillingInfo(String[] ids);
	public void sendBillingRequest(String id);
	public void showOffers();
	public void showVivaPanel();
}
