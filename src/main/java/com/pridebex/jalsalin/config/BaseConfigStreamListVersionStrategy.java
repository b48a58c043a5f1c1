/*
 * Supplies the stream list version straight from the AppConfig singleton's streams list version
 * setting.
 */
package com.pridebex.jalsalin.config;

import com.pridebex.jalsalin.AppConfig;

public class BaseConfigStreamListVersionStrategy implements StreamListVersionStrategy {
	
	@Override
	public String getVersion() {
		return AppConfig.instance().getStreamsListVersion();
	}
}
