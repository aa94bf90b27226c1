/*
 * Holds the integer ids of the two sort-arrow theme attributes, which each theme resolves to its
 * own drawable.
 */
package com.b3b.file.commander.pro;

/**
 * Theme attributes that name a drawable; each theme points them at its own variant.
 *
 */
public final class Attr {

	public static final int ic_sort_up = 2130771968;

	public static final int ic_sort_down = 2130771969;

}
