// Stands in for Bukkit's Block: one cell of the stand-in server's world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;

public class Block {
	private final Server server;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(Server server, int x, int y, int z) {
		this.server = server;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	/**
	 * Has no world, unlike Bukkit's block locations.
	 */
	public Location getLocation() {
		return new Location(x, y, z, 0);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return server.getBlockAt(x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}

	/** The face toward an adjacent block, else null. */
	public BlockFace getFace(Block block) {
		for (BlockFace face : BlockFace.values()) {
			if (getRelative(face) == block) {
				return face;
			}
		}
		return null;
	}

	/** The power this block gives to each block beside it. */
	private int givenPower() {
		if (type == Material.REDSTONE_TORCH_ON || type == Material.DIODE_BLOCK_ON) {
			return 15;
		}
		return type == Material.REDSTONE_WIRE ? data : 0;
	}

	public int getBlockPower() {
		int power = 0;
		for (BlockFace face : BlockFace.values()) {
			power = Math.max(power, getRelative(face).givenPower());
		}
		return power;
	}

	public boolean isBlockFacePowered(BlockFace face) {
		return getRelative(face).givenPower() > 0;
	}

	public boolean isBlockFaceIndirectlyPowered(BlockFace face) {
		return getRelative(face).getBlockPower() > 0;
	}
}
