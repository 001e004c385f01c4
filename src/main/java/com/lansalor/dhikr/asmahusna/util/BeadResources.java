/*
 * Two parallel tables of nine drawable ids each, so one index picks both a bead and its larger
 * form. The counter's bead views show these by index, and the views in the hand position use the
 * drag table.
 */
package com.lansalor.dhikr.asmahusna.util;

import com.lansalor.dhikr.asmahusna.R;

/**
 * The bead images of the counter, indexed 0 to 8 by LansalorActivity's bead order. Each index has
 * its own colour; the drag beads are the same colours, larger, as the bead in hand.
 */
public class BeadResources {

	public static final int[] beadDrawables = { R.drawable.bead_0,
			R.drawable.bead_1, R.drawable.bead_2, R.drawable.bead_3,
			R.drawable.bead_4, R.drawable.bead_5, R.drawable.bead_6,
			R.drawable.bead_7, R.drawable.bead_8 };

	/**
	 * Must keep the same length and order as beadDrawables, because one index is used in both
	 * tables.
	 */
	public static final int[] dragBeadDrawables = { R.drawable.drag_bead_0,
			R.drawable.drag_bead_1, R.drawable.drag_bead_2,
			R.drawable.drag_bead_3, R.drawable.drag_bead_4,
			R.drawable.drag_bead_5, R.drawable.drag_bead_6,
			R.drawable.drag_bead_7, R.drawable.drag_bead_8 };
}
