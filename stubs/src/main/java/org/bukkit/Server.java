// Stand-in for a Minecraft server running one Bukkit plug-in. It loads the plug-in that plugin.yml names, keeps the
// online players and the ban lists, and plays its players from console lines:
// join NAME ADDRESS [PERMISSION ...] | NAME /COMMAND [ARGS ...] | console /COMMAND [ARGS ...] | click NAME SLOT | close NAME | stop
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> description;
	private final File folder;
	private final PrintStream out;
	private final JavaPlugin plugin;
	private int port = 50000;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Runs in folder, printing to out, and enables the plug-in found on the classpath. */
	public Server(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		banLists.put(BanList.Type.NAME, new BanList());
		banLists.put(BanList.Type.IP, new BanList());
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Plays each line until stop or the end of input, then disables the plug-in. */
	public void run(BufferedReader lines) throws Exception {
		for (String line = lines.readLine(); line != null && !line.trim().equals("stop"); line = lines.readLine()) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("join")) {
					join(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
				} else if (words[0].equals("click")) {
					Player player = players.get(words[1]);
					Inventory inventory = player.getOpenInventory();
					int slot = Integer.parseInt(words[2]);
					if (inventory != null) {
						// Slots past the inventory's are the player's own, which are empty here.
						ItemStack item = slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
						pluginManager.callEvent(new InventoryClickEvent(player, inventory, slot, item));
					}
				} else if (words[0].equals("close")) {
					players.get(words[1]).closeInventory();
				} else if (words.length > 1 && words[1].startsWith("/")) {
					command(words[0].equals("console") ? console : players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				} else if (!line.trim().isEmpty()) {
					print("Unknown line: " + line);
				}
			} catch (RuntimeException e) {
				print("Could not play " + line + ": " + e);
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private void join(String name, String host, String[] permissions) {
		InetSocketAddress address = new InetSocketAddress(host, ++port);
		String refusal = banLists.get(BanList.Type.NAME).refusal(name);
		if (refusal == null) {
			refusal = banLists.get(BanList.Type.IP).refusal(address.getAddress().getHostAddress());
		}
		if (refusal != null) {
			print(name + " may not join: " + refusal);
			return;
		}
		Player player = new Player(this, name, address, Arrays.asList(permissions));
		players.put(name, player);
		print(name + " joined from " + address);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Only the exact name under commands is found, unlike Bukkit, which also registers a
		// command's aliases and checks its permission key before calling onCommand.
		Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(label);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(label), label, args)) {
			// The usage goes out as written, unlike Bukkit, which replaces <command> with the
			// label used before sending it.
			sender.sendMessage((String) command.get("usage"));
		}
	}

	/** Prints text without its colour codes. */
	public void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	public File getPluginFolder() {
		return new File(folder, "plugins/" + description.get("name"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
