/*
 * Callback contract the volume registry uses to push each new volume value to an observer.
 */
package com.pelrorex.speakerbooster.volumebooster.core.analytics;

public abstract interface VolumeListener
{
	public abstract void onVolumeChanged(int volume);
}
