/*
 * Checks that encode escapes each non-ASCII character as an uppercase backslash-u hex escape and
 * leaves ASCII untouched.
 */
package com.dalrivex.wood.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Native2asciiTest {

	@Test
	public void escapesEachNonAsciiCharacter() {
		assertEquals("\\u4E2D\\u56FD abc \\u00E9", Native2ascii.encode("中国 abc é"));
	}
}
