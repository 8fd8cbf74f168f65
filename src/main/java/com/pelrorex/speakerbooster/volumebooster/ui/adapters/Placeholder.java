/*
 * Declares an empty package-private class with no members.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

class Placeholder {
}
