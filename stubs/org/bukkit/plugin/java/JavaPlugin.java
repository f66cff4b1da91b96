// Stand-in for the Bukkit server API: a plugin's base class, set up by Host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Logger logger;
    private File configFile;
    private Map<String, Command> commands;
    private FileConfiguration config;

    void init(String name, File dataFolder, Map<String, Command> commands) {
        logger = Logger.getLogger(name);
        configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        return logger;
    }

    /**
     * Returns null until reloadConfig runs, where Bukkit's getConfig loads the file on first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        // A missing file throws here, where Bukkit's reloadConfig falls back to the jar's
        // config.yml defaults.
        try (Reader in = Files.newBufferedReader(configFile.toPath())) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
