/*
 * Plain holder for an offered update: four String fields with getters and setters, holding the
 * dialog text, the download address and the version as received.
 */
package com.calderen.grassbusiness.bean;

/**
 * An offered app update: dialog title, release note, download URL (android) and the server's
 * version (androidversion).
 */
public class UpdateDo {
    private String title;
    private String content;
    private String android;
    /**
     * A String, so deciding whether it is newer than the installed version is left to the caller;
     * comparing it as text would put "10" before "9".
     */
    private String androidversion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getAndroidversion() {
        return androidversion;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }
}
