// Stands in for Bukkit's BlockFace, on the axes of the API before 1.4.5.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Lacks Bukkit's diagonals and SELF.
	 */
	NORTH(-1, 0, 0), EAST(0, 0, -1), SOUTH(1, 0, 0), WEST(0, 0, 1), UP(0, 1, 0), DOWN(0, -1, 0);

	final int x, y, z;

	BlockFace(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
