// Stand-in for the Minecraft server's Bukkit API: the item types of the ban menu.
package org.bukkit;

public enum Material {
	IRON_ORE, IRON_INGOT, IRON_BLOCK, GOLD_ORE, GOLD_INGOT, GOLD_BLOCK, DIAMOND_ORE, DIAMOND, DIAMOND_BLOCK
}
