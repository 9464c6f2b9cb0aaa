/*
 * Runs a Bukkit plugin where /ban or /banip opens a nine-slot menu of ban lengths for the sender,
 * and a click in that menu bans the target for the matching time. onCommand checks permissions and
 * arguments, then stores the pending target, sender, reason and list kind in fields that
 * onInventoryClick reads. A later command overwrites those fields, so only one ban is pending at a
 * time across the whole server. Until a length is picked, onInventoryClose reopens the menu for
 * the pending sender. Each finished ban adds a "name address" entry to the config's IP List, which
 * onPlayerJoin scans to warn everyone when a joiner shares an address with a listed player.
 */
package me.DraveRo;

import java.io.File;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves both as the plugin and as its own event listener, which onEnable registers.
 */
public class SpecialBans extends JavaPlugin implements Listener {
	/**
	 * Working copy of the config's IP List, fetched again before each scan or append.
	 */
	List<String> IPs;
	/**
	 * Fetched when the plugin object is built; createConfig replaces it after writing a fresh
	 * file.
	 */
	FileConfiguration config = getConfig();
	/**
	 * Player who ran the pending command; null before any command and after a ban completes, which
	 * also stops onInventoryClose from reopening the menu.
	 */
	Player senderp;
	/**
	 * Target of the pending ban; the click reads their address and kicks them, so they must still
	 * be online then.
	 */
	Player banp;

	/**
	 * Writes a default config only when config.yml is absent; any exception is printed and
	 * swallowed, so enabling carries on with whatever configuration is loaded.
	 */
	private void createConfig() {
		try {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			if (!file.exists()) {
				getLogger().info("Config.yml not found, creating!");
				getConfig().set("IP List", "Notch 1.1.1.1");
				saveConfig();
				reloadConfig();
				// reloadConfig replaces the configuration object that the field holds.
				config = getConfig();
			} else {
				getLogger().info("Config.yml found, loading!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listeners are registered before the config check, but the handlers read config only when
	 * events arrive.
	 */
	public void onEnable() {
		System.out.println("Plugin Enabled");
		getServer().getPluginManager().registerEvents(this, this);
		createConfig();
	}

	/**
	 * reloadConfig rereads the file first, so the save writes back what is on disk rather than
	 * unsaved changes held in memory.
	 */
	public void onDisable() {
		reloadConfig();
		saveConfig();
		System.out.println("Plugin Disabled");
	}

	/**
	 * One menu object shared by every sender; makeBanGUI refills it and onInventoryClick
	 * recognizes clicks by its title.
	 */
	Inventory inv = Bukkit.createInventory(null, 9, Sift("&4&lBans:"));
	ItemStack is = new ItemStack(Material.IRON_ORE, 1);

	/**
	 * reason and type carry the pending ban's text and list kind ("Type.NAME" or "Type.IP") from
	 * onCommand to onInventoryClick.
	 */
	String reason = new String();
	String type = new String();

	/**
	 * Handles /ban and /banip the same way apart from permission names and the type value; a
	 * one-argument, reason-free ban needs the woreason permission, and naming oneself needs the
	 * self permission.
	 */
	@SuppressWarnings("unused")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The menu opens for the sender, so only a player can pick a ban length.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use the ban menu!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("ban")) {
			if (sender.hasPermission("specialban.ban")) {
				// The pick kicks the target, who must be online.
				if (args.length > 0 && Bukkit.getServer().getPlayer(args[0]) == null) {
					sender.sendMessage(ChatColor.RED + "Player not found!");
					return true;
				}
				// With no arguments only the usage is sent, but execution still falls through to
				// set type.
				if (args.length == 0) {
					sender.sendMessage(Sift("&cSorry, you must have forgotten to include the players name!\n&fUsage : /ban <player> <reason>"));
				}
				if (args.length == 1) {
					if (sender.hasPermission("specialban.ban.woreason")) {
						if (sender.getName().equals(args[0])) {
							if (sender.hasPermission("specialban.ban.self")) {
								makeBanGUI(sender.getName());
								banp = Bukkit.getServer().getPlayer(args[0]);
								senderp = (Player) sender;
								reason = "No reason given.";
							} else {
								sender.sendMessage(ChatColor.RED + "How silly... You can't ban yourself!");
							}
						} else {
							makeBanGUI(sender.getName());
							banp = Bukkit.getServer().getPlayer(args[0]);
							senderp = (Player) sender;
							reason = "No reason given.";
						}
					} else {
						if (Bukkit.getServer().getPlayer(args[0]) != null) {
							sender.sendMessage(Sift("&cSorry, you must have forgotten to include the reason!\n&fUsage : /ban <player> <reason>"));
						} else {
							sender.sendMessage(ChatColor.RED + "Player not found!");
						}
					}

				}
				if (args.length > 1) {
					// Joins every argument after the name with single spaces, e.g. /ban abc spam x
					// gives "spam x"; starting from "" on the first pass drops any earlier reason.
					for (int i = 1; i < args.length; i++) {
						reason = (i > 1 ? reason + " " : "") + args[i];
					}
					if (sender.getName().equals(args[0])) {
						if (sender.hasPermission("specialban.ban.self")) {
							makeBanGUI(sender.getName());
							banp = Bukkit.getServer().getPlayer(args[0]);
							senderp = (Player) sender;
							reason = "No reason given.";
						} else {
							sender.sendMessage(ChatColor.RED + "How silly... You can't ban yourself!");
						}

					} else {
						makeBanGUI(sender.getName());
						banp = Bukkit.getServer().getPlayer(args[0]);
						senderp = (Player) sender;
					}
				}

				// Set whenever the sender has the permission, even when no menu was opened.
				type = "Type.NAME";
			}

			else {
				sender.sendMessage(ChatColor.RED + "Don't you just wish you were mod?\nApply today!");
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("banip")) {
			if (sender.hasPermission("specialban.banip")) {
				// The pick kicks the target, who must be online.
				if (args.length > 0 && Bukkit.getServer().getPlayer(args[0]) == null) {
					sender.sendMessage(ChatColor.RED + "Player not found!");
					return true;
				}
				if (args.length == 0) {
					sender.sendMessage(Sift("&cSorry, you must have forgotten to include the players name!\n&fUsage : /banip <player> <reason>"));
				}
				if (args.length == 1) {
					if (sender.hasPermission("specialban.banip.woreason")) {
						if (sender.getName().equals(args[0])) {
							if (sender.hasPermission("specialban.banip.self")) {
								makeBanGUI(sender.getName());
								banp = Bukkit.getServer().getPlayer(args[0]);
								senderp = (Player) sender;
								reason = "No reason given.";
							} else {
								sender.sendMessage(ChatColor.RED + "How silly... You can't ban yourself!");
							}
						} else {
							makeBanGUI(sender.getName());
							banp = Bukkit.getServer().getPlayer(args[0]);
							senderp = (Player) sender;
							reason = "No reason given.";
						}
					} else {
						if (Bukkit.getServer().getPlayer(args[0]) != null) {
							sender.sendMessage(Sift("&cSorry, you must have forgotten to include the reason!\n&fUsage : /banip <player> <reason>"));
						} else {
							sender.sendMessage(ChatColor.RED + "Player not found!");
						}
					}

				}
				if (args.length > 1) {
					for (int i = 1; i < args.length; i++) {
						reason = (i > 1 ? reason + " " : "") + args[i];
					}
					if (sender.getName().equals(args[0])) {
						if (sender.hasPermission("specialban.banip.self")) {
							makeBanGUI(sender.getName());
							banp = Bukkit.getServer().getPlayer(args[0]);
							senderp = (Player) sender;
							reason = "No reason given.";
						} else {
							sender.sendMessage(ChatColor.RED + "How silly... You can't ban yourself!");
						}

					} else {
						makeBanGUI(sender.getName());
						banp = Bukkit.getServer().getPlayer(args[0]);
						senderp = (Player) sender;
					}
				}

				type = "Type.IP";
			} else {
				sender.sendMessage(ChatColor.RED + "Don't you just wish you were mod?\nApply today!");
			}
			return true;
		}
		// Returning false makes Bukkit send the command's usage line from plugin.yml after every
		// command other than ban or banip.
		return false;
	}

	/**
	 * Fills slots 0 to 8 of the shared menu, one material per length, and opens it for the online
	 * player named p; the click handler decodes the choice by material, not slot, so the two lists
	 * of materials must match.
	 */
	public void makeBanGUI(String p) {
		is = new ItemStack(Material.IRON_ORE, 1);
		ItemMeta itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 1 day!"));
		is.setItemMeta(itemMeta);
		inv.setItem(0, is);
		is = new ItemStack(Material.IRON_INGOT, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 3 days!"));
		is.setItemMeta(itemMeta);
		inv.setItem(1, is);
		is = new ItemStack(Material.IRON_BLOCK, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 5 days!"));
		is.setItemMeta(itemMeta);
		inv.setItem(2, is);
		is = new ItemStack(Material.GOLD_ORE, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 1 week!"));
		is.setItemMeta(itemMeta);
		inv.setItem(3, is);
		is = new ItemStack(Material.GOLD_INGOT, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 2 weeks!"));
		is.setItemMeta(itemMeta);
		inv.setItem(4, is);
		is = new ItemStack(Material.GOLD_BLOCK, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 3 weeks!"));
		is.setItemMeta(itemMeta);
		inv.setItem(5, is);
		is = new ItemStack(Material.DIAMOND_ORE, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan for 1 month!"));
		is.setItemMeta(itemMeta);
		inv.setItem(6, is);
		is = new ItemStack(Material.DIAMOND, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan forever(3 years)!"));
		is.setItemMeta(itemMeta);
		inv.setItem(7, is);
		is = new ItemStack(Material.DIAMOND_BLOCK, 1);
		itemMeta = is.getItemMeta();
		itemMeta.setDisplayName(Sift("&4&lBan forever, no unbans in /buy!"));
		is.setItemMeta(itemMeta);
		inv.setItem(8, is);
		Bukkit.getServer().getPlayer(p).openInventory(inv);

	}

	/**
	 * Turns & colour codes into chat colour characters, e.g. "&4&lBans:" becomes dark red, then
	 * bold, then the text. replaceAll takes a regex, but none of these patterns holds a special
	 * character, so each matches literally; codes not listed stay as typed.
	 */
	private String Sift(String lines) {
		lines = lines.replaceAll("&0", "" + ChatColor.BLACK);
		lines = lines.replaceAll("&1", "" + ChatColor.DARK_BLUE);
		lines = lines.replaceAll("&2", "" + ChatColor.DARK_GREEN);
		lines = lines.replaceAll("&3", "" + ChatColor.DARK_AQUA);
		lines = lines.replaceAll("&4", "" + ChatColor.DARK_RED);
		lines = lines.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
		lines = lines.replaceAll("&6", "" + ChatColor.GOLD);
		lines = lines.replaceAll("&7", "" + ChatColor.GRAY);
		lines = lines.replaceAll("&8", "" + ChatColor.DARK_GRAY);
		lines = lines.replaceAll("&9", "" + ChatColor.BLUE);
		lines = lines.replaceAll("&a", "" + ChatColor.GREEN);
		lines = lines.replaceAll("&b", "" + ChatColor.AQUA);
		lines = lines.replaceAll("&c", "" + ChatColor.RED);
		lines = lines.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
		lines = lines.replaceAll("&e", "" + ChatColor.YELLOW);
		lines = lines.replaceAll("&f", "" + ChatColor.WHITE);
		lines = lines.replaceAll("&k", "" + ChatColor.MAGIC);
		lines = lines.replaceAll("&n", "" + ChatColor.UNDERLINE);
		lines = lines.replaceAll("&l", "" + ChatColor.BOLD);
		lines = lines.replaceAll("&m", "" + ChatColor.STRIKETHROUGH);
		return lines;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Cancelling every click in the menu keeps its items from being taken or moved, including
		// clicks by viewers other than the pending sender.
		if (e.getInventory().getName() == inv.getName()) {
			e.setCancelled(true);
			// Only the pending sender's clicks on the menu's own slots pick a length.
			if (e.getRawSlot() < 0 || e.getRawSlot() >= inv.getSize() || e.getWhoClicked() != senderp) {
				return;
			}
			// The clicked item's material picks the expiry, counted from the moment of the click.
			// /banip bans the target's address, /ban their name; the type field fills the
			// entry's source text.
			BanList.Type list = type.equals("Type.IP") ? BanList.Type.IP : BanList.Type.NAME;
			String target = list == BanList.Type.IP ? banp.getAddress().getAddress().getHostAddress() : banp.getName();
			ZonedDateTime now = ZonedDateTime.now();
			// Each length is added to the click time; one month from 31 January gives the last day
			// of February, as ZonedDateTime clamps to the month's length.
			if (e.getCurrentItem().getType() == Material.IRON_ORE) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusDays(1).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.IRON_INGOT) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusDays(3).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.IRON_BLOCK) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusDays(5).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.GOLD_ORE) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusWeeks(1).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.GOLD_INGOT) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusWeeks(2).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.GOLD_BLOCK) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusWeeks(3).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.DIAMOND_ORE) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusMonths(1).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.DIAMOND) {
				Bukkit.getBanList(list).addBan(target, reason,
						Date.from(now.plusYears(3).toInstant()), type);
			}
			if (e.getCurrentItem().getType() == Material.DIAMOND_BLOCK) {
				// A null expiry makes the ban permanent.
				Bukkit.getBanList(list).addBan(target, reason, null, type);
			}
			// The kick message is the same reason text whichever slot was chosen.
			banp.kickPlayer(reason);
			IPs = config.getStringList("IP List");
			IPs.add(banp.getName() + " " + banp.getAddress().getAddress().getHostAddress());
			config.set("IP List", IPs);
			saveConfig();
			senderp.sendMessage(Sift("&c&lPlayer has been banned!"));
			// reason is cleared, but banp and type stay until the next command replaces them.
			reason = "";
			// With no pending sender, the close below leaves the menu shut.
			senderp = null;
			e.getWhoClicked().closeInventory();
		}
	}
	
	/**
	 * Reopens the menu whenever the pending sender closes any inventory, so they stay in it until
	 * a length is picked.
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		if(senderp != null && e.getPlayer().getName() == senderp.getName()){
			makeBanGUI(senderp.getName());
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		IPs = config.getStringList("IP List");
		for(int i = 0;i<IPs.size();i++){
			if(IPs.get(i).endsWith(" " + e.getPlayer().getAddress().getAddress().getHostAddress())){
				String name = "";
				// Copies the characters before the first space, which is the recorded name.
				for(int j = 0;j<IPs.get(i).indexOf(" ");j++){
					if(IPs.get(i).toString().charAt(j)!=" ".charAt(0)){
						name = name + IPs.get(i).toString().charAt(j); 
					}
				}
				Bukkit.broadcastMessage(Sift("&4&l"+e.getPlayer().getName()+" is on the same IP as the banned player "+name+" !" +
						"\nIf no staff are on, please screen shot this and send it to a staff member."));
			}
		}
	}
}
