// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map of keys to values, where a nested map is a child section. */
public class ConfigurationSection {

    protected final Map<String, Object> values;

    protected ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(values);
    }

    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        values.put(path, new LinkedHashMap<>(map));
        return getConfigurationSection(path);
    }
}
