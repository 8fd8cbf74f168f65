package com.pelrorex.speakerbooster.volumebooster.ui.views;

/**
 * Shared static fields that are not final. Any change affects every reader.
 */
public class IndicatorConfig
{

    public static float maxScaleDelta = 0.05F;
    public static float minScaleDelta = 0.025F;
    public static int searchDelayMillis = 2000;
    public static int showDurationMillis = 450;
    public static int hideDurationMillis = 550;
    public static int timeoutMillis = 3000;
    public static int frameRate = 30;
    public static int repeatCount = 1;

}
