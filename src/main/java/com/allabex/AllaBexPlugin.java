/*
 * Serves social-media links from the plugin config through chat commands. On enable it saves the
 * default config, loads the message strings and links into fields, then registers command
 * executors. /media lists every link or shows one by name, and each link key that matches a
 * command declared for this plugin also gets its own command. The executors read the fields when a
 * command runs, so reload() changes what they print without registering them again.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class AllaBexPlugin extends JavaPlugin {

    /**
     * Keys are lower-cased and only non-empty links are kept. It is a HashMap, so the listing
     * order is not fixed.
     */
    private Map<String, String> socialMediaLinks;
    private String mediaListFormat;
    private String mediaIndividualFormat;
    private String prefix;
    private String noPermsMessage;
    private String unknownMediaMessage;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();
        
        // Initialize configuration
        loadConfiguration();
        
        // Register commands
        registerCommands();
        
        getLogger().info("AllaBex has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("AllaBex has been disabled!");
    }
    
    private void loadConfiguration() {
        // Re-reads the file from disk, so a call from reload() picks up edits made while the
        // server runs.
        reloadConfig(); // Reload to ensure latest config
        FileConfiguration config = getConfig();
        
        // Load message formats
        prefix = ChatColor.translateAlternateColorCodes('&', 
                config.getString("messages.prefix", "&8[&bAllaBex&8] &r"));
                
        mediaListFormat = ChatColor.translateAlternateColorCodes('&', 
                config.getString("messages.media-list-format", "&bServer Social Media:"));
                
        // The {media} and {link} placeholders are filled by plain text replacement in each
        // executor.
        mediaIndividualFormat = ChatColor.translateAlternateColorCodes('&', 
                config.getString("messages.media-individual-format", "&b{media}: &f{link}"));
                
        noPermsMessage = ChatColor.translateAlternateColorCodes('&', 
                config.getString("messages.no-permission", "&cYou don't have permission to use this command."));
        
        unknownMediaMessage = ChatColor.translateAlternateColorCodes('&', 
                config.getString("messages.unknown-media", "&cUnknown social media platform. Use /media to see all available platforms."));
        
        // Load social media links
        socialMediaLinks = new HashMap<>();
        // With no social-media section the map stays empty, and /media prints only the header
        // line.
        if (config.isConfigurationSection("social-media")) {
            Set<String> mediaKeys = config.getConfigurationSection("social-media").getKeys(false);
            for (String key : mediaKeys) {
                String link = config.getString("social-media." + key);
                if (link != null && !link.isEmpty()) {
                    // Lower-casing lets "/media Discord" match a config key "Discord". Two keys
                    // that differ only by case share one entry, and whichever is read last wins.
                    socialMediaLinks.put(key.toLowerCase(), link);
                }
            }
        }
    }
    
    private void registerCommands() {
        // Register the base media command
        getCommand("media").setExecutor(new CommandExecutor() {
            @Override
            public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                // The permission is checked before the arguments, so a refused sender learns
                // nothing about which platforms exist.
                if (!sender.hasPermission("allabex.view")) {
                    sender.sendMessage(prefix + noPermsMessage);
                    return true;
                }
                
                if (args.length == 0) {
                    // Display all social media links
                    sender.sendMessage(prefix + mediaListFormat);
                    
                    // Lines in the full list are sent without the prefix. The single lookup below
                    // adds it.
                    for (Map.Entry<String, String> entry : socialMediaLinks.entrySet()) {
                        String formattedMessage = mediaIndividualFormat
                                .replace("{media}", entry.getKey())
                                .replace("{link}", entry.getValue());
                        sender.sendMessage(formattedMessage);
                    }
                } else {
                    // Display a specific social media link
                    String media = args[0].toLowerCase();
                    
                    if (socialMediaLinks.containsKey(media)) {
                        String formattedMessage = mediaIndividualFormat
                                .replace("{media}", media)
                                .replace("{link}", socialMediaLinks.get(media));
                        sender.sendMessage(prefix + formattedMessage);
                    } else {
                        sender.sendMessage(prefix + unknownMediaMessage);
                    }
                }
                
                return true;
            }
        });
        
        // Register individual social media commands
        for (String media : socialMediaLinks.keySet()) {
            // getCommand returns null for a name not declared as a command of this plugin, so such
            // keys are reachable only through /media.
            if (getCommand(media) != null) {
                getCommand(media).setExecutor(new CommandExecutor() {
                    @Override
                    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                        // Per-platform commands check allabex.view.<key>, not
                        // allabex.view, so a sender may see one link here and be refused
                        // through /media, or the reverse.
                        if (!sender.hasPermission("allabex.view." + media)) {
                            sender.sendMessage(prefix + noPermsMessage);
                            return true;
                        }
                        // A reload can remove this key while the executor stays registered. This
                        // check then gives the unknown-media message instead of a null link.
                        if (!socialMediaLinks.containsKey(media)) {
                            sender.sendMessage(prefix + unknownMediaMessage);
                            return true;
                        }
                        
                        String formattedMessage = mediaIndividualFormat
                                .replace("{media}", media)
                                .replace("{link}", socialMediaLinks.get(media));
                        
                        sender.sendMessage(prefix + formattedMessage);
                        return true;
                    }
                });
            }
        }
    }
    
    // Reloads the plugin configuration
    public void reload() {
        // Replaces the fields and the link map in place. Registered executors see the new values
        // on their next call.
        loadConfiguration();
        getLogger().info("AllaBex configuration reloaded!");
    }
}
