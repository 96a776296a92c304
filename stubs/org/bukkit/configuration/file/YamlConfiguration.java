// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /** An empty configuration when the file is missing, empty or not YAML, as Bukkit does. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration cfg = new YamlConfiguration();
        try (Reader in = new FileReader(file)) {
            Object root = new Yaml().load(in);
            if (root instanceof Map<?, ?> map)
                map.forEach((k, v) -> cfg.values.put(String.valueOf(k), v));
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return cfg;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(values, out);
        }
    }
}
