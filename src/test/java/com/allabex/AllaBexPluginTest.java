package com.allabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.plugin.java.Host;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AllaBexPluginTest {
    static final String PREFIX = "§8[§bAllaBex§8] §r";
    static final String DENIED = PREFIX + "§cYou don't have permission to use this command.";
    static final String UNKNOWN = PREFIX + "§cUnknown social media platform. Use /media to see all available platforms.";
    static final String DISCORD = "§bdiscord: §fhttps://discord.gg/example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    JavaPlugin plugin;
    Path config;

    @Before
    public void enable() throws Exception {
        // Runs before each test, so each test starts from a freshly copied bundled config.
        plugin = Host.enable(folder.getRoot());
        config = folder.getRoot().toPath().resolve("AllaBex/config.yml");
    }

    List<String> run(String line, String... permissions) {
        List<String> received = new ArrayList<>();
        // Set.of rejects duplicate permissions, so each call must list distinct ones.
        Host.dispatch(plugin, Host.sender(Set.of(permissions), received::add), line);
        return received;
    }

    List<String> reload(String yaml) throws Exception {
        Files.writeString(config, yaml);
        ((AllaBexPlugin) plugin).reload();
        return run("media", "allabex.view");
    }

    @Test
    public void enableKeepsAnEditedConfigAndLogs() throws Exception {
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
        // Re-enabling must keep this edited file instead of copying the default over it.
        Files.writeString(config, "social-media:\n  discord: x\n");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("AllaBex").addHandler(handler);
        plugin = Host.enable(folder.getRoot());
        assertEquals(List.of(PREFIX + "§bdiscord: §fx"), run("media discord", "allabex.view"));
        plugin.onDisable();
        // StreamHandler buffers its output, so it is flushed before the log is read.
        handler.flush();
        assertTrue(log.toString().contains("AllaBex has been enabled!"));
        assertTrue(log.toString().contains("AllaBex has been disabled!"));
    }

    @Test
    public void mediaListsEveryLink() {
        List<String> lines = run("media", "allabex.view");
        assertEquals(PREFIX + "§bServer Social Media:", lines.get(0));
        // Expects a header plus three lines, and a single-platform permission is not enough to see
        // the list.
        assertTrue(lines.size() == 4 && lines.contains(DISCORD));
        assertEquals(List.of(DENIED), run("media", "allabex.view.discord"));
    }

    @Test
    public void mediaPlatformShowsOneLink() {
        // Names match in any case, and a single link carries the prefix, unlike list lines.
        assertEquals(List.of(PREFIX + DISCORD), run("media DisCord", "allabex.view"));
        assertEquals(List.of(UNKNOWN), run("media tiktok", "allabex.view"));
    }

    @Test
    public void platformCommandNeedsItsOwnPermission() {
        assertEquals(List.of(PREFIX + DISCORD), run("discord", "allabex.view.discord"));
        assertEquals(List.of(DENIED), run("discord", "allabex.view"));
    }

    @Test
    public void reloadReadsEditedMessagesAndLinks() throws Exception {
        // '&a> ' becomes §a> , the header comes from media-list-format, Discord prints in lower
        // case and the empty youtube link is skipped.
        assertEquals(List.of("§a> Links", "§bdiscord: §fy"),
                reload("messages:\n  prefix: '&a> '\n  media-list-format: Links\nsocial-media:\n  Discord: y\n  youtube: ''\n"));
        assertEquals(List.of("§a> §bdiscord: §fy"), run("discord", "allabex.view.discord"));
        // Without messages or social-media the defaults come back and no platform is known.
        assertEquals(List.of(PREFIX + "§bServer Social Media:"), reload("other: 1\n"));
        assertEquals(List.of(UNKNOWN), run("discord", "allabex.view.discord"));
    }
}
