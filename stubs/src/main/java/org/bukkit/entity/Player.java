// Stand-in for the Minecraft server's Bukkit API: an online player, whose screen the console prints.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final InetSocketAddress address;
	private final List<String> permissions;
	private Inventory openInventory;

	public Player(Server server, String name, InetSocketAddress address, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.address = address;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// Only listed names count; Bukkit also applies operator status and permission defaults.
		return permissions.contains(permission);
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	/**
	 * Gives null with no menu open; Bukkit instead gives a view of the player's own inventory.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		server.print(name + " sees the menu " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			server.print("  " + slot + ": " + (item == null ? "empty" : item.getItemMeta().getDisplayName()));
		}
	}

	/** Fires InventoryCloseEvent once the inventory is closed, so a handler may open another. */
	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			server.getPluginManager().callEvent(new InventoryCloseEvent(this));
		}
	}

	public void kickPlayer(String reason) {
		server.getOnlinePlayers().remove(this);
		server.print(name + " was kicked: " + reason);
	}
}
