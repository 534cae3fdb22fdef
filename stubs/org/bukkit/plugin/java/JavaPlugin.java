// Stands in for Bukkit's JavaPlugin: the class a plug-in's main class extends.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin {
	private Server server;

	/**
	 * Bukkit's JavaPlugin has no setServer.
	 */
	public void setServer(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}
}
