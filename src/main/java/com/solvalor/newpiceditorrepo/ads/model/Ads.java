/*
 * Holds one ad entry; AdsResponse.fromJson fills the public fields and the getters only return
 * them. A field is null when its key was missing from the entry.
 */
package com.solvalor.newpiceditorrepo.ads.model;

/**
 * One of the maker's apps as the ads server lists it.
 */
public class Ads {
    public String packageName;
    public String iconLink;
    public String coverLink;
    public String appName;
    public String description;
    public String actionText;
    public String link;

    public String getPackageName() {
        return packageName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getActionText() {
        return actionText;
    }

    public String getLink() {
        return link;
    }
}
