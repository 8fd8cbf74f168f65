/*
 * Package-private interface with no members; it declares nothing to implement.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

interface MenuLayerMarker
{
}
