// Stand-in of FML's ModConfig (plain; see stubs/README in the repo README).
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** One config of a mod: its type, its spec and its file name under config/. */
public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public enum Type {
        COMMON, SERVER, CLIENT, STARTUP
    }
}
