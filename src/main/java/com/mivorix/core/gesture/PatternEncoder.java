/*
 * The ordered cell list becomes a digit string with no separators. Each digit is a single
 * character, and LockPatternView never repeats a cell, so each pattern it produces has exactly one
 * string, and each such string maps back to exactly one pattern.
 */
package com.mivorix.core.gesture;

import java.util.List;

/**
 * Turns a gesture pattern into the string that is stored as the gesture password and compared
 * with it.
 */
public class PatternEncoder {

	private PatternEncoder() {
	}

	/**
	 * Each cell becomes one digit, row * 3 + column + 1 (1 to 9, row by row from the top left),
	 * in the order the cells were drawn. An empty list gives "". The string is stored as it is;
	 * the database encrypts it.
	 *
	 * @param pattern the drawn cells
	 * @return for example "1236" for the top row followed by the middle right cell
	 */
	public static String encode(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
		}
		return sb.toString();
	}
}
