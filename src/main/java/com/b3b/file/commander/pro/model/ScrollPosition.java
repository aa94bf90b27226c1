/*
 * Holds a scroll position as an item index and an offset, both starting at zero.
 */
package com.b3b.file.commander.pro.model;

public class ScrollPosition {

	private int index = 0;
	private int offset = 0;

	public ScrollPosition() {}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
