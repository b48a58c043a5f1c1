package com.pridebex.jalsalin.development;

/**
 * Identify properties that are not set and changed for development, but should be verified before
 * a submission build.
 */
public class SubmissionBuildChanges {

    /**
     * Check this value before a submission build, as the class comment says.
     */
    public static final boolean IS_DEVELOPER_OPTIONS_ENABLED = false;

}
