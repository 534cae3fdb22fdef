// Stands in for a Bukkit server: world, scheduler, plugin manager and console in one.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<List<Integer>, Block> world = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	/** Tasks by the tick they fall due on. */
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long tick;

	/** Loads the plug-in that plugin.yml names, as a Bukkit server does. */
	public Server() throws Exception {
		// Reads plugin.yml as Java properties rather than YAML, so only flat key lines are
		// understood.
		Properties yml = new Properties();
		yml.load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main"))
				.getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onEnable();
	}

	public Block getBlockAt(int x, int y, int z) {
		return world.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate BukkitScheduler.
	 */
	public Server getScheduler() {
		return this;
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		scheduleSyncDelayedTask(plugin, task, 1);
	}

	/**
	 * Returns no task id, unlike Bukkit, which returns an int.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, key -> new ArrayList<>()).add(task);
	}

	/**
	 * The plugin argument is ignored here, while Bukkit registers each handler under its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/** Runs one console line; returns what it prints, or null. */
	public String command(String line) {
		String[] word = line.split(" ");
		if (word[0].equals("tick")) {
			for (int i = Integer.parseInt(word[1]); i > 0; i--) {
				List<Runnable> due = tasks.remove(++tick);
				if (due != null) {
					due.forEach(Runnable::run);
				}
			}
			return null;
		}
		Block block = getBlockAt(Integer.parseInt(word[1]), Integer.parseInt(word[2]),
				Integer.parseInt(word[3]));
		switch (word[0]) {
		case "set":
		case "place":
			block.setType(Material.valueOf(word[4]));
			block.setData(word.length == 6 ? Byte.parseByte(word[5]) : 0);
			if (word[0].equals("place")) {
				callEvent(new BlockPlaceEvent(block, new Player(new Location(Double.parseDouble(word[5]),
						Double.parseDouble(word[6]), Double.parseDouble(word[7]), Float.parseFloat(word[8])))));
			}
			break;
		case "power":
			callEvent(new BlockRedstoneEvent(block, 0, 15));
			break;
		case "retract":
			callEvent(new BlockPistonRetractEvent(block));
			break;
		case "break":
			callEvent(new BlockBreakEvent(block));
			block.setType(Material.AIR);
			break;
		case "show":
			return line.substring(5) + " " + block.getType();
		}
		return null;
	}

	/** The console: reads commands from standard input, a line at a time. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String shown = server.command(in.nextLine());
			if (shown != null) {
				System.out.println(shown);
			}
		}
	}
}
