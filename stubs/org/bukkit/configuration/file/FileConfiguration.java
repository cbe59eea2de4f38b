// Stand-in for Bukkit's FileConfiguration: flat keys in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Unlike Bukkit, where a dotted key names a nested section, keys here are flat map entries.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    // A missing or empty file has no keys.
    public FileConfiguration(File file) {
        if (file.exists()) {
            try (Reader r = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> m = new Yaml().load(r);
                if (m != null) {
                    values.putAll(m);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    // One "key: value" a line.
    public void save(File file) {
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
