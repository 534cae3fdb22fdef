// Stands in for Bukkit's Material: the block types this plug-in uses.
package org.bukkit;

public enum Material {
	AIR, OBSIDIAN, PISTON_BASE, PISTON_STICKY_BASE, REDSTONE_WIRE, REDSTONE_TORCH_ON, DIODE_BLOCK_OFF,
	DIODE_BLOCK_ON
}
