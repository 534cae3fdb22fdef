// Stands in for Bukkit's BlockPistonRetractEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockPistonRetractEvent extends Event {
	/**
	 * No stickiness or direction.
	 */
	public BlockPistonRetractEvent(Block block) {
		super(block);
	}
}
