/*
 * Names four preference constants, 2130968576 through 2130968579; pref_about holds the lowest
 * value and pref_header the highest.
 */
package com.b3b.file.commander.pro;

/**
 * XML (preference) management class
 *
 */
public final class Xml {

	public static final int pref_header = 2130968579;

	public static final int pref_display = 2130968577;

	public static final int pref_general = 2130968578;

	public static final int pref_about = 2130968576;

}
