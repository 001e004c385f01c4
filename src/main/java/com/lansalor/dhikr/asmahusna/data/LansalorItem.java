/*
 * Immutable value for one row of the lansalor store, with the count and the limit kept as the
 * strings read from their TEXT columns. toString builds the list label, so the title Subhan Allah
 * with value 5 shows as Subhan Allah (5).
 */
package com.lansalor.dhikr.asmahusna.data;

/**
 * One stored lansalor: its title, its current count and the limit at which the counter buzzes.
 */
public class LansalorItem {

	private final long id;
	private final String title;
	private final String value;
	private final String limit;

	public LansalorItem(long id, String title, String value, String limit) {
		this.id = id;
		this.title = title;
		this.value = value;
		this.limit = limit;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getLimit() {
		return limit;
	}

	/**
	 * What a row of the lansalor list shows: the title and the count.
	 */
	@Override
	public String toString() {
		return title + " (" + value + ")";
	}
}
