/*
 * Registers one PistonListener, given this plug-in, with the server's plugin manager when the
 * plug-in is enabled.
 */
package priveza.obsidianpiston;

import org.bukkit.plugin.java.JavaPlugin;

public class ObsidianPiston extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PistonListener(this), this);
	}
}
