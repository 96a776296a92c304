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

    /** Bukkit keeps these options in a class of their own; here the configuration holds them. */
    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration pathSeparator(char separator) {
        this.separator = separator;
        return this;
    }

    /** A key that holds the path separator is read as a path into nested sections, as Bukkit does. */
    public void load(File file) throws IOException {
        values.clear();
        try (Reader in = new FileReader(file)) {
            // A top level that is not a map leaves the configuration empty here, where Bukkit
            // throws InvalidConfigurationException.
            if (new Yaml().load(in) instanceof Map<?, ?> map)
                map.forEach((k, v) -> set(String.valueOf(k), v));
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(values, out);
        }
    }
}
