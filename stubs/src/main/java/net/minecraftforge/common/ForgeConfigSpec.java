// Stand-in for Forge 47's ForgeConfigSpec: TOML values corrected as Forge does, then written back with comments.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Map<String, String> comments = new LinkedHashMap<>();
    private final List<ConfigValue<?>> values = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                ((ConfigValue<Object>) value).value = value.correct.apply(config.get(value.path));
                config.set(value.path, value.value);
            }
            comments.forEach(config::setComment);
            config.save();
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * A dotted name stays one path element here, while Forge splits it at the dots, so after
         * push("a.b") one pop closes the section here but Forge needs two.
         */
        public Builder push(String name) {
            path.add(name);
            key();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, raw -> raw instanceof Boolean ? raw : def);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, raw -> raw instanceof Double d ? Math.max(min, Math.min(max, d)) : def);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, raw -> raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : def);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> valid) {
            return add(new ConfigValue<>(), name, raw -> raw instanceof List<?> list ? list.stream().filter(valid).toList() : def);
        }

        public ForgeConfigSpec build() { return spec; }

        /** The dotted path of a value in the current section, or of the section; it takes the pending comment. */
        private String key(String... name) {
            List<String> keys = new ArrayList<>(path);
            keys.addAll(List.of(name));
            String key = String.join(".", keys);
            if (comment != null) spec.comments.put(key, comment);
            comment = null;
            return key;
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Function<Object, Object> correct) {
            value.path = key(name);
            value.correct = correct;
            spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        String path;
        Function<Object, Object> correct;
        T value;

        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class DoubleValue extends ConfigValue<Double> {}

    public static class IntValue extends ConfigValue<Integer> {}
}
