package com.garterex.garterex.item;

import com.garterex.garterex.TestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;

/** One server per class; each test gets players far apart and mobs around them. */
abstract class AbilityTest {
    static MinecraftServer server;
    static ServerLevel level;
    static int players;

    @BeforeAll
    static void boot() {
        server = TestServer.start();
        level = server.overworld();
    }

    /** A player facing +Z, holding the item, with xp points. */
    static ServerPlayer player(Item item, int xp) {
        ServerPlayer p = server.addPlayer("P" + players);
        p.moveTo(1000 * ++players, 64, 0, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        p.giveExperiencePoints(xp);
        return p;
    }

    /** A mob at the player's offset, facing +Z, with 100 absorption so that no hit kills it. */
    static <T extends Mob> T mob(EntityType<T> type, ServerPlayer p, double dx, double dz) {
        T mob = type.create(level);
        mob.moveTo(p.getX() + dx, p.getY(), p.getZ() + dz);
        mob.setAbsorptionAmount(100);
        level.addFreshEntity(mob);
        return mob;
    }

    static float lost(LivingEntity e) {
        return e.getMaxHealth() + 100 - e.getHealth() - e.getAbsorptionAmount();
    }

    static float attack(ServerPlayer p) {
        return (float) p.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }
}
