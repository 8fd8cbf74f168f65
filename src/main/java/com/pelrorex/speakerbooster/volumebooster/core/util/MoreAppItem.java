/*
 * Immutable value holding a listed app's name, package name, link and icon link; all four are set
 * once in the constructor, read only through the getters, and accepted without any null check.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * One entry of the more-apps list that FlurryConfigListener reads from the remote configuration.
 */
public class MoreAppItem {
    private final String name;
    private final String packageName;
    private final String url;
    private final String iconUrl;

    public MoreAppItem(String name, String packageName, String url, String iconUrl) {
        this.name = name;
        this.packageName = packageName;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
