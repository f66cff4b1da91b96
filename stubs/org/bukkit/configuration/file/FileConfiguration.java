// Stand-in for the Bukkit server API: YAML read by SnakeYAML, with dotted paths; a section is one too.
package org.bukkit.configuration.file;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) {
        this.values = values == null ? Map.of() : values;
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    /**
     * A missing path yields an empty section here, where Bukkit returns null.
     */
    public FileConfiguration getConfigurationSection(String path) {
        return new FileConfiguration((Map<?, ?>) get(path));
    }

    /**
     * Ignores deep, where Bukkit's getKeys(true) also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}
