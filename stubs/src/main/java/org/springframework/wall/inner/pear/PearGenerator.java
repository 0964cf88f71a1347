/*
 * Stand-in for the maker's licence library (org.springframework.wall, not on any registry):
 * only the call FilterCommons makes. It always refuses: no licence text is ever read or made,
 * so the licence check stays in force and nothing passes it.
 */
package org.springframework.wall.inner.pear;

public final class PearGenerator {

	private PearGenerator() {
	}

	/**
	 * Reads no licence: returns null ("no licence") whatever the folder holds.
	 *
	 * @param licenseFolder folder the caller would read the licence from
	 * @return always null
	 */
	public static String generator(String licenseFolder) {
		return null;
	}
}
