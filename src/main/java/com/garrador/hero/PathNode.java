package com.garrador.hero;

import com.garrador.game.Category;

class PathNode {
	final GamePage owner;
	Category item;
	int index;
	PathNode parent;

	/**
	 * item and index are not set here and start as null and 0; parent links lead back along the
	 * path.
	 */
	public PathNode(GamePage owner, PathNode parent) {
		this.owner = owner;
		this.parent = parent;
	}


}
