// Stands in for Bukkit's Event, holding the block that every event here is about.
package org.bukkit.event;

import org.bukkit.block.Block;

public class Event {
	private final Block block;

	public Event(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
