// Stand-in for the Minecraft server's Bukkit API: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
