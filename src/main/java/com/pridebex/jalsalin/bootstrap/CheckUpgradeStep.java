package com.pridebex.jalsalin.bootstrap;

/**
 * Check for need to upgrade and process accordingly:<ul>
 * <li>None - onComplete
 * <li>Optional - Ask user; no ? onComplete : goto store
 * <li>Required - Ask user; no ? onError : goto store
 * </ul>
 */
public class CheckUpgradeStep extends DefaultCheckUpgradeStep { }
