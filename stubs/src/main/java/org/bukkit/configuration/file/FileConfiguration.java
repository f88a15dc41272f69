package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML configuration. A path's key is also read as YAML: "5" finds 5. */
public class FileConfiguration {
    private Map<Object, Object> root = new LinkedHashMap<>();

    public FileConfiguration() {
    }

    public FileConfiguration(Map<Object, Object> root) {
        this.root = root;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            root = new Yaml().load(Files.readString(file.toPath()));
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException();
        }
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(map.containsKey(key) ? key : new Yaml().load(key)) : null;
        }
        return node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map map ? new FileConfiguration(map) : null;
    }

    /**
     * deep is ignored and only top-level keys come back, in no set order, unlike Bukkit, which
     * adds nested paths for deep and keeps order.
     */
    public Set<String> getKeys(boolean deep) {
        return Set.copyOf(root.keySet().stream().map(String::valueOf).toList());
    }

    public void set(String path, Object value) {
        Map<Object, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<Object, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored, unlike Bukkit, which removes the key.
        map.put(keys[keys.length - 1], value);
    }
}
