package com.ixtedex.audiovideomixer.photovideo;

public class Cadertasdp1 {

	/**
	 * Returns the value as it is; nothing here decodes it.
	 */
	public static String errors(String value) {
		return value;
	}
}
