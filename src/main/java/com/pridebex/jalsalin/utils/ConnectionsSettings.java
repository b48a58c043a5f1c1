/*
 * Shared connection timing constants, in milliseconds unless the name says seconds, plus
 * RetryCondition suppliers made by RetryCondition.create.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.connection.RetryCondition;

public interface ConnectionsSettings {

    int QoS_MaxWaitForResponse  = 15 * 1000;
    int QoS_MaxIoTime           = 30 * 1000;

    int Connection_AwaitForRecovery_Msec    = 6 * 1000;

    Supplier<RetryCondition> RetryCondition_MediaDownloading    = RetryCondition.create(1 * 60 * 1000, 10); // 1 minute
    Supplier<RetryCondition> RetryCondition_Default             = RetryCondition.create(4 * 1000, 3);       // 4 seconds

    int AutoRetry_Seconds_RetryInterval                         = 10;                                       // 10 seconds

    /**
     * The 10-second interval is scaled by 6 and 3: 1000 * 10 * 6 * 3 = 180,000 ms.
     */
    Supplier<RetryCondition> RetryCondition_AutoRetry           = RetryCondition.create(1000 * AutoRetry_Seconds_RetryInterval * 6 * 3, 3); // 3 minutes

}
