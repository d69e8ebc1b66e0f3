// Stand-in for the publisher's base activity: GameActivity only uses what Android's Activity has.
package com.gamegardenactivity;

public class Activity extends android.app.Activity {}
