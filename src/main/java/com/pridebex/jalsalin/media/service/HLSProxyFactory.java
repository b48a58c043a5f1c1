/*
 * Creates the HLSProxy that HLSDecoratorPlayer starts for each stream URL.
 */
package com.pridebex.jalsalin.media.service;

import com.obleno.openhls.HLSProxy;

public interface HLSProxyFactory {
    HLSProxy createHLSProxy(String url);
}
