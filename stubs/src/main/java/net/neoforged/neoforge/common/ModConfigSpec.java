// Stand-in of NeoForge's ModConfigSpec (plain; see stubs/README in the repo README).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Keys with defaults, comments and ranges, grouped into sections by push/pop. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads every value from the config: a missing key gets its default, a value of the wrong type
     * its default, and a number outside its range is clamped into it. The config is fixed in place
     * (values and comments), ready to be saved. Returns whether any value was changed.
     */
    public boolean load(CommentedConfig config) {
        boolean changed = false;
        sectionComments.forEach((path, comment) -> config.setComment(path, comment));
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            Object fixed = value.correct(raw);
            if (!fixed.equals(raw)) {
                config.set(value.path, fixed);
                changed = true;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
            value.set(fixed);
        }
        loaded = true;
        return changed;
    }

    /**
     * Only boolean, int and double keys can be defined here, while NeoForge's builder also defines
     * longs, enums, lists and strings.
     */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = this.comment == null ? " " + comment : this.comment + "\n " + comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(path), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, withRange(min, max), min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, withRange(min, max), min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), sectionComments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private String withRange(Object min, Object max) {
            return (comment == null ? "" : comment + "\n") + " Range: " + min + " ~ " + max;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Number min, max;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Number min, Number max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.min = min;
            this.max = max;
        }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @SuppressWarnings("unchecked")
        void set(Object value) {
            this.value = (T) value;
        }

        /** The value to keep for what the file holds (raw may be null or of any type). */
        Object correct(Object raw) {
            if (min == null) {
                return raw != null && raw.getClass() == defaultValue.getClass() ? raw : defaultValue;
            }
            if (!(raw instanceof Number number) || Double.isNaN(number.doubleValue())) {
                return defaultValue;
            }
            double d = Math.max(min.doubleValue(), Math.min(max.doubleValue(), number.doubleValue()));
            return defaultValue instanceof Integer ? (Object) (int) d : (Object) d;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, null, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, min, max);
        }
    }
}
