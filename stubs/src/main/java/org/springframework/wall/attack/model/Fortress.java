/*
 * Stand-in for the maker's licence library (org.springframework.wall, not on any registry):
 * the plain class WoodApplicationListener creates at start; it holds and does nothing.
 */
package org.springframework.wall.attack.model;

public class Fortress {

	public Fortress() {
	}
}
