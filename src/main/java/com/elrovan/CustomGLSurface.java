/*
 * Touch view for a GL surface. It installs custom EGL context and config choosers and a renderer.
 * On each touch event it rebuilds a snapshot of up to ten pointers, indexed by pointer id, and
 * passes it to native code with the event time. The same three arrays are refilled and passed on
 * every event.
 */
package com.elrovan;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class CustomGLSurface extends GLSurfaceView
{
	private final int[] pointerStates = new int[10];
	private final float[] pointerXs = new float[10];
	private final float[] pointerYs = new float[10];
	
	public CustomGLSurface(Activity activity)
	{
        super(activity);
        setSoundEffectsEnabled(false);
        
		setEGLContextFactory(new EglContextFactory());
		setEGLConfigChooser(new EglConfigChooser());
		setRenderer(new HardwareRenderer(activity));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int action = e.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
    	// The pointer index packed into the action bits is mapped to the stable pointer id, and
    	// that id indexes the arrays.
    	int invokingId = e.getPointerId((action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
    	
    	// If the acting pointer's id is outside 0..9, the whole event is skipped and nothing is
    	// sent to native code.
    	if (invokingId >= 0 && invokingId < pointerStates.length)
    	{
			// pointer states: 0 none, 1 down, 2 up, 3 move
			for (int i = 0; i != pointerStates.length; ++i)
	    	{
	    		// Cleared on every event, so pointers absent from this event report state 0 at
	    		// position 0,0.
	    		pointerStates[i] = 0;
	    		pointerXs[i] = 0.0f;
	    		pointerYs[i] = 0.0f;
	    	}
	
	    	for (int i = 0, c = e.getPointerCount(); i != c; ++i)
	    	{
	    		int pointerId = e.getPointerId(i);
	    		if (pointerId >= 0 && pointerId < pointerStates.length)
	    		{
	    			// Every pointer in the event is first marked as moving; the switch below then
	    			// overrides only the pointer that caused a down or an up.
	    			pointerStates[pointerId] = 3;
		    		pointerXs[pointerId] = e.getX(i);
		    		pointerYs[pointerId] = e.getY(i);
	    		}
	    	}
	    	
	    	switch(actionCode)
	    	{
	    	case MotionEvent.ACTION_DOWN:
	    	case MotionEvent.ACTION_POINTER_DOWN:
	    		pointerStates[invokingId] = 1;
	    		break;
	    	case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_CANCEL:
	    	case MotionEvent.ACTION_POINTER_UP:
	    		// A cancel is reported as an up, and only for the acting pointer.
	    		pointerStates[invokingId] = 2;
	    		break;
	    	}
	    	
	    	JniWrapper.nativeInput(e.getEventTime(), pointerStates, pointerXs, pointerYs);
    	}
		
		// Returns true even for skipped events, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
