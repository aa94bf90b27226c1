/*
 * Holds the integer ids of the encoding and theme array resources, each name paired with its
 * _entries or _values list.
 */
package com.b3b.file.commander.pro;

/**
 * Array resource management class
 *
 */
public final class ArrayRes {

	/**
	 * The values run without gaps from 2131034112 to 2131034115, in declaration order.
	 */
	public static final int encoding_entries = 2131034112;

	public static final int encoding_values = 2131034113;

	public static final int theme_entries = 2131034114;

	public static final int theme_values = 2131034115;

}
