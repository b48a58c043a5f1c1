package com.obleno.openhls;

public final class R {
	
	public static final class string {
		public static final int app_name = 0x7f0e002d;
	}

	public static final class raw {
		public static final int silence = 0x7f0d0000;
	}
}
