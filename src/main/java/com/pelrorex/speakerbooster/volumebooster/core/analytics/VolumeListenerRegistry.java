/*
 * Keeps one process-wide static list of volume observers and hands each dispatched volume value to
 * them in the order they were added. Entries stay registered until clearListeners empties the
 * list.
 */
package com.pelrorex.speakerbooster.volumebooster.core.analytics;

import java.util.ArrayList;

public class VolumeListenerRegistry
{
	private static ArrayList<VolumeListener> listeners = new ArrayList();
	
	public static void clearListeners()
	{
		listeners.clear();
	}
	
	public static void dispatchVolume(int vol)
	{
		for (VolumeListener l : listeners) {
			l.onVolumeChanged(vol);
		}
	}
	
	/**
	 * Delivers to listeners exactly as dispatchVolume does; the tag is not passed on to them.
	 */
	public static void dispatchVolumeTagged(int vol, String tag)
	{
		for (VolumeListener l : listeners) {
			l.onVolumeChanged(vol);
		}
	}
	
	public static void addListener(VolumeListener l)
	{
		// contains compares with equals, so adding the same listener twice leaves one entry, and
		// that listener is called once per dispatch.
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}
}
