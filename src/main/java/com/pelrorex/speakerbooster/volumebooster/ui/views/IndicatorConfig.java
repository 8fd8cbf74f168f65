/*
 * Shared static tuning values: scales, durations in milliseconds, spin turns and a repeat count.
 * They are not final, so any assignment changes them for every reader.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

public class IndicatorConfig
{

    public static float shrunkenScale = 0.05F;
    public static float minScaleDelta = 0.025F;
    public static int boostAnimDurationMillis = 2000;
    public static int showDurationMillis = 450;
    public static int hideDurationMillis = 550;
    public static int spinDurationMillis = 3000;
    public static int spinTurns = 30;
    public static int repeatCount = 1;

}
