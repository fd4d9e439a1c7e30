// Stand-in for Bukkit's FileConfiguration: a plug-in's config.yml, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Keys are whole paths, so a dotted path is one flat key here, whereas Bukkit reads the dots
     * as nested sections.
     */
    private final Map<String, Object> values;

    private FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /** Reads the YAML that the stream holds; no stream gives an empty configuration. */
    public static FileConfiguration load(InputStream in) {
        Map<String, Object> values = in == null ? null : new Yaml().load(in);
        return new FileConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
    }

    public synchronized boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public synchronized List<?> getList(String path) {
        Object value = values.get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public synchronized void set(String path, Object value) {
        values.put(path, value);
    }

    public synchronized void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }
}
