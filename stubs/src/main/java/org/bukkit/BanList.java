// Stand-in for the Minecraft server's Bukkit API: a ban list, checked when a player joins.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
	public enum Type {
		NAME, IP
	}

	private final Map<String, String> reasons = new HashMap<>();
	private final Map<String, Date> expiries = new HashMap<>();

	/** A null expiry bans forever. */
	public void addBan(String target, String reason, Date expires, String source) {
		reasons.put(target, reason);
		expiries.put(target, expires);
	}

	/** Why the target may not join, or null where no unexpired entry names it. */
	String refusal(String target) {
		Date expires = expiries.get(target);
		if (!reasons.containsKey(target) || expires != null && expires.before(new Date())) {
			return null;
		}
		return "banned for " + reasons.get(target) + (expires == null ? " forever" : String.format(" until %tF %<tT", expires));
	}
}
