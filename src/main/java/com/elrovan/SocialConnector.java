/*
 * Operations for a social service's session, friends, scores and achievements. Only isSessionValid
 * returns a value.
 */
package com.elrovan;

public interface SocialConnector {
  public boolean isSessionValid();
  
  public void login();
  
  public void logout();
  
  public void getInfo();
  
  public void inviteFriends(String title, String message);
  
  public void getFriends();
  
  public void setScore(int score);
  
  public void getScores();
  
  public void createAchievement(String achievement);
}
