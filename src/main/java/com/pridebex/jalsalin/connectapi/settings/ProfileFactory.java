/*
 * Maps a profile type to a new profile object holding that type's defaults, a fresh instance on
 * each call. A null type falls through both checks and yields null.
 */
package com.pridebex.jalsalin.connectapi.settings;

import com.pridebex.jalsalin.connectapi.settings.profile.DisplayAudio;
import com.pridebex.jalsalin.connectapi.settings.profile.SingleDIN;

public class ProfileFactory {

	public static GenericProfile create(GenericProfile.ProfileType profileType) {
		
		if (profileType == GenericProfile.ProfileType.DA) {
			return new DisplayAudio();
		} else if (profileType == GenericProfile.ProfileType.SDIN) {
			return new SingleDIN();
		}
		return null;
	}
}
