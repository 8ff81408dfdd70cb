// Stand-in of FML's ModConfig (plain; see stubs/README in the repo README).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.neoforge.common.ModConfigSpec;

/** One config of a mod: its type, its spec and its file name under config/. */
public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    /**
     * Loads the config from {@code <configDir>/<modid>-<type>.toml}, writing missing keys with their
     * defaults and comments and correcting bad values, then saves the file.
     */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(getFileName()), TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            file.load();
            spec.load(file);
            file.save();
        }
    }

    public enum Type {
        COMMON, SERVER, CLIENT, STARTUP
    }
}
