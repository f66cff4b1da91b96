// Stand-in for the Bukkit server: loads the plugin that plugin.yml names and runs console lines from standard input.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public final class Host {

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable(new File("plugins"));
        CommandSender console = sender(Set.of(args), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!dispatch(plugin, console, line)) {
                System.out.println("Unknown command: " + line);
            }
        }
        plugin.onDisable();
    }

    public static JavaPlugin enable(File plugins) throws Exception {
        Map<?, ?> description = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        Map<String, Command> commands = new HashMap<>();
        ((Map<?, ?>) description.get("commands")).keySet().forEach(key -> commands.put((String) key, new Command()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(plugins, name), commands);
        plugin.onEnable();
        return plugin;
    }

    public static CommandSender sender(Set<String> permissions, Consumer<String> messages) {
        return new CommandSender() {
            @Override
            public boolean hasPermission(String permission) {
                return permissions.contains(permission);
            }

            @Override
            public void sendMessage(String message) {
                messages.accept(message);
            }
        };
    }

    public static boolean dispatch(JavaPlugin plugin, CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = plugin.getCommand(words[0].toLowerCase());
        if (command != null) {
            // The executor's false result is dropped, where a Bukkit server would send the
            // command's usage message.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return command != null;
    }
}
