/*
 * Builds the feedback and complaint URLs by appending fixed paths to the base address on every
 * call, so a base address changed later is picked up at once. The paths have no leading slash, so
 * the base address is expected to end with one.
 */
package com.wm.common.feedback;

import com.wm.common.CommonConfig;

/** The feedback and complaint servers' addresses, under {@link CommonConfig#getBaseUrl()}. */
public final class FeedbackManager {

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public String getFeedbackUrl() {
        return CommonConfig.getInstance().getBaseUrl() + "feedback/api/add";
    }

    public String getComplainUrl() {
        return CommonConfig.getInstance().getBaseUrl() + "feedback/api/complain";
    }
}
