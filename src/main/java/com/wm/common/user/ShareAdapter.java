/*
 * Contract for sharing a link with a title and a description; implementations carry out the share
 * for the chosen scene.
 */
package com.wm.common.user;

import android.app.Activity;

/** A third-party app that can share a web page; scene 1 is a friend, 2 the timeline. */
public interface ShareAdapter {

    void shareUrl(Activity activity, String url, String title, String description, int scene);
}
