// Stands in for Bukkit's Location: a point and a yaw.
package org.bukkit;

public class Location {
	private final double x, y, z;
	private final float yaw;

	/**
	 * Unlike Bukkit's Location, this has no world or pitch.
	 */
	public Location(double x, double y, double z, float yaw) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}
}
