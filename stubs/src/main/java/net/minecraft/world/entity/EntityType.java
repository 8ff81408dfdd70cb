// Stand-in of Minecraft's EntityType (plain: factory and box size; registered in BuiltInRegistries.ENTITY_TYPE).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, 0, 0);
    /**
     * With no factory, create throws a NullPointerException for items and players, while Minecraft
     * builds item entities from this type and gives null for players.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0.25F, 0.25F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final float width, height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
