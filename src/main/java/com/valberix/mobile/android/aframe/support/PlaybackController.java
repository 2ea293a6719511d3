package com.valberix.mobile.android.aframe.support;

public interface PlaybackController {
	
	public boolean isPaused();
	
	public void setPaused(boolean paramBoolean);
	
	public void stop();
}
