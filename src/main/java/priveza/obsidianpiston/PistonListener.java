/*
 * Moves obsidian blocks along with pistons, which cannot move obsidian on their own. Placement and
 * break handlers fire synthetic BlockRedstoneEvents. redStoneEvent turns those into
 * changeMovingBlock calls for adjacent pistons, and relays them through adjacent repeaters two
 * ticks later. changeMovingBlock finds the obsidian the piston acts on and hands it to
 * ScheduledBlock, which moves it on a later tick.
 */
package priveza.obsidianpiston;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;

public class PistonListener implements Listener {
	ObsidianPiston plugin;
	/**
	 * Indexed by piston data values and by getDirection's result; entries 0/1, 2/3 and 4/5 are
	 * opposite faces, which the retract flip relies on.
	 */
	private BlockFace[] dir = new BlockFace[] { BlockFace.DOWN, BlockFace.UP,
			BlockFace.EAST, BlockFace.WEST, BlockFace.NORTH, BlockFace.SOUTH };

	public PistonListener(ObsidianPiston instance) {
		this.plugin = instance;
	}

	/**
	 * Only a piston placed already powered is handled; its facing is guessed from the player's
	 * position and view.
	 */
	@EventHandler
	public void pistonPlaced(BlockPlaceEvent ev) {
		if ((ev.getBlock().getType() == Material.PISTON_BASE || ev.getBlock()
				.getType() == Material.PISTON_STICKY_BASE)
				&& ev.getBlock().getBlockPower() > 0) {
			int data = getDirection(ev.getBlock().getLocation(), ev.getPlayer()
					.getLocation());
			Block move = ev.getBlock().getRelative(dir[data]);
			if (move.getType() == Material.OBSIDIAN) {
				plugin.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(
								plugin,
								new ScheduledBlock(ev.getBlock(), move,
										dir[data], true));
			}
		}
	}

	/**
	 * One synthetic event at the torch lets redStoneEvent handle every adjacent piston; the return
	 * stops duplicates when several pistons border it.
	 */
	@EventHandler
	public void redstoneTorchPlaced(BlockPlaceEvent ev) {
		if (ev.getBlock().getType() == Material.REDSTONE_TORCH_ON) {
			for (BlockFace face : dir) {
				Block block = ev.getBlock().getRelative(face);
				if (block.getType() == Material.PISTON_BASE
						|| block.getType() == Material.PISTON_STICKY_BASE) {
					plugin.getServer()
							.getPluginManager()
							.callEvent(
									new BlockRedstoneEvent(ev.getBlock(), 0, 15));
					return;
				}
			}
		}
	}

	/**
	 * Like the torch case, but fired from a task with no delay, so it runs on a later tick.
	 */
	@EventHandler
	public void redstoneRepeaterPlaced(BlockPlaceEvent ev) {
		if (ev.getBlock().getType() == Material.DIODE_BLOCK_OFF) {
			for (BlockFace face : dir) {
				Block block = ev.getBlock().getRelative(face);
				if (block.getType() == Material.PISTON_BASE
						|| block.getType() == Material.PISTON_STICKY_BASE) {
					final Block diode = ev.getBlock();
					plugin.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run() {
									plugin.getServer()
									.getPluginManager()
									.callEvent(
											new BlockRedstoneEvent(diode, 0, 15));
								}
							});
					return;
				}
			}
		}
	}

	/**
	 * A difference of exactly 2 passes only when blockCoord is larger: player 10, block 12 passes;
	 * player 12, block 10 fails.
	 */
	private boolean verify(double playerCoord, double blockCoord) {
		if (playerCoord > blockCoord) {
			return (playerCoord - blockCoord) < 2;
		}
		return (blockCoord - playerCoord) <= 2;
	}

	/**
	 * A player at least one block lower and horizontally near gives a vertical index, e.g. block Y
	 * 64 over player Y 62 gives 0 (DOWN).
	 */
	private int getDirection(Location bLoc, Location pLoc) {
		if (Math.abs(bLoc.getY() - pLoc.getY()) >= 1) {// case of Y
			double bX = Math.abs(bLoc.getX());
			double bZ = Math.abs(bLoc.getZ());
			double pX = Math.abs(pLoc.getX());
			double pZ = Math.abs(pLoc.getZ());
			if (verify(pX, bX) && verify(pZ, bZ)) {
				return bLoc.getY() > pLoc.getY() ? 0 : 1;
			}
		}// case of Z and X
		// Absolute yaw picks a horizontal index: yaw -90 becomes 90 and gives 5, and 350 reaches
		// the else and gives 2.
		float yaw = Math.abs(pLoc.getYaw());
		if (yaw >= 45f && yaw <= 135f) {
			return 5;
		} else if (yaw >= 135f && yaw <= 225f) {
			return 3;
		} else if (yaw >= 225f && yaw <= 315f) {
			return 4;
		} else {
			return 2;
		}
	}

	@EventHandler
	public void pistonRetract(BlockPistonRetractEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			// Subtracting 8 clears the extended flag; on retract the obsidian sits two blocks out,
			// past the head.
			byte data = (byte) (ev.getBlock().getData() - 8);
			changeMovingBlock(ev.getBlock(), data, true);
		}
	}

	/**
	 * Repeaters relay only if the source is not a repeater or their face toward it is powered.
	 */
	@EventHandler
	public void redStoneEvent(BlockRedstoneEvent ev) {
		for (BlockFace face : dir) {
			Block block = ev.getBlock().getRelative(face);
			if (isPiston(block)) {
				changeMovingBlock(block, block.getData(), false);
			} else if (block.getType() == Material.DIODE_BLOCK_OFF
					|| block.getType() == Material.DIODE_BLOCK_ON) {
				BlockFace f = block.getFace(ev.getBlock());
				if ((ev.getBlock().getType() != Material.DIODE_BLOCK_OFF && ev
						.getBlock().getType() != Material.DIODE_BLOCK_ON)
						|| block.isBlockFacePowered(f)
						|| block.isBlockFaceIndirectlyPowered(f)) {
					final Block diode = block;
					plugin.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run() {
									plugin.getServer()
									.getPluginManager()
									.callEvent(
											new BlockRedstoneEvent(diode, 0, 15));
								}
							}, 2);
				}
			}
		}
	}

	/**
	 * Each adjacent wire gets an event carrying the broken wire's power, so nearby pistons are
	 * rechecked.
	 */
	@EventHandler
	public void redStoneBroken(BlockBreakEvent ev) {
		if (ev.getBlock().getType() == Material.REDSTONE_WIRE) {
			for (BlockFace face : dir) {
				if (ev.getBlock().getRelative(face).getType() == Material.REDSTONE_WIRE) {
					plugin.getServer()
							.getPluginManager()
							.callEvent(
									new BlockRedstoneEvent(ev.getBlock()
											.getRelative(face), 0, ev.getBlock()
											.getBlockPower()));
				}
			}
		}
	}

	private void changeMovingBlock(Block piston, byte data, boolean retract) {
		if (data > 5) {
			return;
		}
		Block move = piston.getRelative(dir[data], retract ? 2 : 1);
		if (retract) {
			// Retract flips the direction back toward the piston, e.g. 2 (EAST) becomes 3 (WEST).
			if (data % 2 == 0) {
				data++;
			} else {
				data--;
			}
		}
		if (move.getType() == Material.OBSIDIAN) {
			plugin.getServer()
					.getScheduler()
					.scheduleSyncDelayedTask(plugin,
							new ScheduledBlock(piston, move, dir[data], retract));
		}
	}

	private boolean isPiston(Block block) {
		return block.getType() == Material.PISTON_BASE
				|| block.getType() == Material.PISTON_STICKY_BASE;
	}

	private class ScheduledBlock implements Runnable {
		private Block block, piston;
		private BlockFace face;
		private boolean retract;

		public ScheduledBlock(Block piston, Block block, BlockFace face,
				boolean retract) {
			this.piston = piston;
			this.block = block;
			this.face = face;
			this.retract = retract;
		}

		@Override
		public void run() {
			// A push needs the piston still powered and a retract does not; the destination must
			// be air, so no block is overwritten.
			if ((this.retract || this.piston.getBlockPower() > 0)
					&& this.block.getRelative(face).getType() == Material.AIR) {
				this.block.setType(Material.AIR);
				this.block.getRelative(face).setType(Material.OBSIDIAN);
			}
		}

	}
}
