/*
 * Drives the plug-in through the Server's console commands and checks where the obsidian ends up.
 * Each test gets a fresh Server, whose constructor loads the plug-in named in plugin.yml, so
 * neither blocks nor scheduled tasks carry over between tests. Every check advances ticks before
 * "show" reads the block. MOVED means the obsidian reached the block two past the piston, and
 * STAYED means that block is still air.
 */
package priveza.obsidianpiston;

import static org.junit.Assert.assertEquals;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class PistonListenerTest {
	private static final String MOVED = "0 64 2 OBSIDIAN", STAYED = "0 64 2 AIR";
	private Server server;

	/** A piston at 0 64 0 facing +Z with obsidian in front of it. */
	@Before
	public void setUp() throws Exception {
		server = new Server();
		run("set 0 64 0 PISTON_BASE 3", "set 0 64 1 OBSIDIAN", "set -1 64 0 REDSTONE_TORCH_ON");
	}

	/** Runs console lines; returns what the last one prints. */
	private String run(String... lines) {
		String shown = null;
		for (String line : lines) {
			shown = server.command(line);
		}
		return shown;
	}

	@Test
	public void powerPushesObsidian() {
		assertEquals(MOVED, run("power -1 64 0", "tick 1", "show 0 64 2"));
	}

	@Test
	public void pushNeedsAirAndPower() {
		assertEquals("0 64 1 OBSIDIAN", run("set 0 64 2 OBSIDIAN", "power -1 64 0", "tick 1", "show 0 64 1"));
		// The torch is removed after the power event but before the tick, and no push is expected.
		assertEquals(STAYED, run("set 0 64 2 AIR", "power -1 64 0", "set -1 64 0 AIR", "tick 1", "show 0 64 2"));
	}

	@Test
	public void extendedPistonIgnoresPower() {
		// Resetting the piston with data 11, which the test's name calls extended, is expected to
		// keep the obsidian in place.
		assertEquals(STAYED, run("set 0 64 0 PISTON_BASE 11", "power -1 64 0", "tick 1", "show 0 64 2"));
	}

	@Test
	public void placedPistonPushesByYawOrHeight() {
		assertEquals(MOVED, run("place 0 64 0 PISTON_BASE 5 64 5 180", "tick 1", "show 0 64 2"));
		// A placing player at height 66, above the piston, is expected to give an upward push that
		// moves the obsidian from 65 to 66.
		assertEquals("0 66 0 OBSIDIAN",
				run("set 0 65 0 OBSIDIAN", "place 0 64 0 PISTON_BASE 0 66 0 180", "tick 1", "show 0 66 0"));
	}

	@Test
	public void onlyStickyPistonPulls() {
		// The piston at z 3 retracts toward the obsidian at z 1, and only the sticky one is
		// expected to pull it to z 2.
		assertEquals(STAYED, run("set 0 64 3 PISTON_BASE 10", "retract 0 64 3", "tick 1", "show 0 64 2"));
		assertEquals(MOVED, run("set 0 64 3 PISTON_STICKY_BASE 10", "retract 0 64 3", "tick 1", "show 0 64 2"));
	}

	@Test
	public void placedTorchPowersPiston() {
		assertEquals(MOVED, run("place -1 64 0 REDSTONE_TORCH_ON 5 64 5 0", "tick 1", "show 0 64 2"));
	}

	@Test
	public void placedRepeaterPowersPiston() {
		assertEquals(MOVED, run("place -1 64 0 DIODE_BLOCK_OFF 5 64 5 0", "set -1 64 0 DIODE_BLOCK_ON", "tick 2",
				"show 0 64 2"));
	}

	@Test
	public void repeaterPassesOnOnlyWhenPowered() {
		assertEquals(STAYED, run("set 0 63 0 REDSTONE_TORCH_ON", "set -1 64 0 DIODE_BLOCK_OFF",
				"set -2 64 0 DIODE_BLOCK_OFF", "power -2 64 0", "tick 3", "show 0 64 2"));
		assertEquals(MOVED, run("set -2 64 0 AIR", "power -2 64 0", "tick 3", "show 0 64 2"));
	}

	@Test
	public void brokenWirePowersPiston() {
		assertEquals(MOVED, run("set -1 64 0 REDSTONE_WIRE 15", "set -2 64 0 REDSTONE_WIRE 1", "break -2 64 0",
				"tick 1", "show 0 64 2"));
	}
}
