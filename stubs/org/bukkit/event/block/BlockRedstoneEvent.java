// Stands in for Bukkit's BlockRedstoneEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockRedstoneEvent extends Event {
	public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) {
		// Both currents are dropped.
		super(block);
	}
}
