// Stand-in of Minecraft's BuiltInRegistries (plain; see stubs/README in the repo README).
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Every built-in registry by key, NeoForge's included (they are created through {@link #create}). */
public final class BuiltInRegistries {
    /**
     * Nothing here freezes the registries, so values can be registered at any time; Minecraft
     * freezes its built-in registries after bootstrap, and later registration throws.
     */
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);

    private BuiltInRegistries() {
    }

    /** The registry under the key, created empty the first time. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }

    /** The built-in or NeoForge registry under the key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<?>> key) {
        return (Registry<T>) REGISTRIES.get(key);
    }

    public static Collection<Registry<?>> registries() {
        return REGISTRIES.values();
    }
}
