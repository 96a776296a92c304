// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map of keys to values, where a nested map is a child section and a path's separator leads into one. */
public class ConfigurationSection {

    protected final Map<String, Object> values;
    protected char separator = '.';

    protected ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public Set<String> getKeys(boolean deep) {
        // Ignores deep, so only top-level keys come back; in Bukkit, true also lists nested paths.
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        int split = path.indexOf(separator);
        if (!(values.get(split < 0 ? path : path.substring(0, split)) instanceof Map<?, ?> map))
            return null;
        ConfigurationSection section = new ConfigurationSection((Map<String, Object>) map);
        section.separator = separator;
        return split < 0 ? section : section.getConfigurationSection(path.substring(split + 1));
    }

    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(values);
    }

    /** Puts the value at the path, making the sections on the way; a map is copied as a section. */
    public void set(String path, Object value) {
        int split = path.indexOf(separator);
        if (split >= 0) {
            String first = path.substring(0, split);
            if (getConfigurationSection(first) == null)
                values.put(first, new LinkedHashMap<>());
            getConfigurationSection(first).set(path.substring(split + 1), value);
        } else if (value instanceof Map<?, ?> map) {
            values.put(path, new LinkedHashMap<>());
            ConfigurationSection section = getConfigurationSection(path);
            map.forEach((k, v) -> section.set(String.valueOf(k), v));
        } else {
            // A null value is stored here, whereas Bukkit removes the key.
            values.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        set(path, map);
        return getConfigurationSection(path);
    }
}
