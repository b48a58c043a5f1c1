package com.jalsalin.android.modules.localization.data;

/**
 * SDK section of the location config that carries only the shared enabled flag and threshold.
 */
public class MParticleConfig extends ConfigWithEnabledFlag {
}
