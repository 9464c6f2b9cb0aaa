package me.DraveRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpecialBansTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Plays the console lines on a stand-in server in the test's folder and gives what it printed. */
	private String play(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Lines run in order until the input ends, after which run disables the plug-in; colour
		// codes are stripped before anything is printed.
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	@Test
	public void pickInMenuBansKicksAndTellsSender() throws Exception {
		String out = play("join Admin 127.0.0.1 specialban.ban", "join Steve 127.0.0.2", "Admin /ban Steve grief spawn", "click Admin 0",
				"join Steve 127.0.0.2");
		assertTrue(out.contains("Admin sees the menu Bans:\n  0: Ban for 1 day!\n"));
		assertTrue(out.contains("  8: Ban forever, no unbans in /buy!\n"));
		assertTrue(out.contains("Steve was kicked: grief spawn\n[Admin] Player has been banned!\n"));
		assertFalse(out.contains("] /ban <player> <reason>"));
		Matcher until = Pattern.compile("Steve may not join: banned for grief spawn until (.+)\n").matcher(out);
		assertTrue(until.find());
		// BanList prints the expiry as an ISO date, a space and the time to the second; swapping
		// the space for T gives text LocalDateTime.parse accepts.
		LocalDateTime expiry = LocalDateTime.parse(until.group(1).replace(' ', 'T'));
		// The expiry is a day after the click, so slightly before now plus a day; a gap of, say, 3
		// seconds passes the one-minute bound.
		assertTrue(Math.abs(Duration.between(LocalDateTime.now().plusDays(1), expiry).getSeconds()) < 60);
	}

	@Test
	public void banipOnLastItemBansTheAddressForever() throws Exception {
		String out = play("join Admin 127.0.0.1 specialban.banip", "join Steve 127.0.0.2", "Admin /banip Steve spam bot", "click Admin 8",
				"join Mallory 127.0.0.2", "join Steve 127.0.0.9");
		assertTrue(out.contains("Mallory may not join: banned for spam bot forever"));
		// The address prints as /IP:port, and Steve getting in from another address shows that the
		// slot-8 pick under /banip bans only the address.
		assertTrue(out.contains("Steve joined from /127.0.0.9"));
	}

	@Test
	public void enableCreatesConfigWithExampleEntry() throws Exception {
		play();
		File config = new File(folder.getRoot(), "plugins/SpecialBans/config.yml");
		assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("IP List: Notch 1.1.1.1"));
	}

	@Test
	public void commandChecksPermissionsAndArguments() throws Exception {
		String out = play("join Mod 127.0.0.1 specialban.ban", "join Guest 127.0.0.3", "join Steve 127.0.0.2", "Guest /ban Steve grief",
				"Mod /ban", "Mod /ban Steve", "Mod /ban Ghost", "Mod /ban Ghost grief", "Mod /ban Mod grief", "console /ban Steve grief",
				"join Ip 127.0.0.4 specialban.ban specialban.ban.woreason specialban.banip.self", "Ip /ban Ip",
				"join Own 127.0.0.5 specialban.ban specialban.ban.woreason specialban.ban.self", "Own /ban Own");
		assertTrue(out.contains("[Guest] Don't you just wish you were mod?"));
		assertTrue(out.contains("[Mod] Sorry, you must have forgotten to include the players name!"));
		assertTrue(out.contains("[Mod] Sorry, you must have forgotten to include the reason!"));
		assertTrue(out.contains("[Mod] Player not found!"));
		assertTrue(out.contains("[Mod] How silly... You can't ban yourself!"));
		// Holding specialban.banip.self does not allow a /ban on oneself; Own, holding
		// specialban.ban.self, gets the menu instead.
		assertTrue(out.contains("[Ip] How silly... You can't ban yourself!"));
		assertTrue(out.contains("[CONSOLE] Only players can use the ban menu!"));
		assertTrue(out.contains("Own sees the menu"));
		assertFalse(out.contains("Mod sees the menu"));
	}

	@Test
	public void joinFromBannedAddressIsReportedAfterRestartToo() throws Exception {
		String out = play("join Admin 127.0.0.1 specialban.ban", "join Steve 127.0.0.2", "Admin /ban Steve grief", "click Admin 0",
				"join Alt 127.0.0.2", "join Bob 127.0.0.3");
		assertTrue(out.contains("[Admin] Alt is on the same IP as the banned player Steve !"));
		assertFalse(out.contains("Bob is on"));
		// The second server starts with empty ban lists, so Alt joins, and the report reaches Alt,
		// the only player online.
		assertTrue(play("join Alt 127.0.0.2").contains("[Alt] Alt is on the same IP as the banned player Steve !"));
	}

	@Test
	public void onlyThePendingSendersMenuSlotsPick() throws Exception {
		String out = play("join Admin 127.0.0.1 specialban.ban", "join Mod 127.0.0.3 specialban.ban", "join Steve 127.0.0.2",
				"join Bob 127.0.0.4", "Admin /ban Steve grief", "Mod /ban Bob spam", "click Admin 0", "click Mod 20", "click Mod 1");
		assertFalse(out.contains("Could not"));
		// Splitting on the phrase gives one more part than it occurs, so this asserts a single
		// kick, which the next line shows is Bob's.
		assertEquals(1, out.split("was kicked").length - 1);
		assertTrue(out.contains("Bob was kicked: spam\n[Mod] Player has been banned!"));
	}

	@Test
	public void closedMenuReopensUntilAPick() throws Exception {
		String out = play("join Admin 127.0.0.1 specialban.ban", "join Steve 127.0.0.2", "Admin /ban Steve grief", "close Admin",
				"click Admin 0", "close Admin");
		// The menu shows on /ban and again after the first close; once slot 0 is picked, the
		// second close reopens nothing.
		assertEquals(2, out.split("sees the menu").length - 1);
	}
}
