// Stand-in of Minecraft's SoundEvents: the vanilla sounds the mod plays, registered in BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> BREEZE_WIND_CHARGE_BURST = registerForHolder("entity.breeze.wind_burst");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_DIAMOND = registerForHolder("item.armor.equip_diamond");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = register("block.amethyst_block.resonate");
    public static final SoundEvent ANVIL_LAND = register("block.anvil.land");
    public static final SoundEvent AXOLOTL_SPLASH = register("entity.axolotl.splash");
    public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
    public static final SoundEvent BEACON_POWER_SELECT = register("block.beacon.power_select");
    public static final SoundEvent BEEHIVE_WORK = register("block.beehive.work");
    public static final SoundEvent BREEZE_JUMP = register("entity.breeze.jump");
    public static final SoundEvent BREEZE_SLIDE = register("entity.breeze.slide");
    public static final SoundEvent BREEZE_WHIRL = register("entity.breeze.whirl");
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_INSIDE = register("block.bubble_column.upwards_inside");
    public static final SoundEvent BUBBLE_COLUMN_WHIRLPOOL_AMBIENT = register("block.bubble_column.whirlpool_ambient");
    public static final SoundEvent BUCKET_FILL = register("item.bucket.fill");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = register("item.chorus_fruit.teleport");
    public static final SoundEvent CONDUIT_ACTIVATE = register("block.conduit.activate");
    public static final SoundEvent CONDUIT_AMBIENT = register("block.conduit.ambient");
    public static final SoundEvent CONDUIT_ATTACK_TARGET = register("block.conduit.attack.target");
    public static final SoundEvent DOLPHIN_SPLASH = register("entity.dolphin.splash");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = register("block.enchantment_table.use");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent EVOKER_PREPARE_ATTACK = register("entity.evoker.prepare_attack");
    public static final SoundEvent EXPERIENCE_BOTTLE_THROW = register("entity.experience_bottle.throw");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent GENERIC_SPLASH = register("entity.generic.splash");
    public static final SoundEvent IRON_GOLEM_ATTACK = register("entity.iron_golem.attack");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = register("entity.lightning_bolt.impact");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_STRONG = register("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent RESPAWN_ANCHOR_DEPLETE = register("block.respawn_anchor.deplete");
    public static final SoundEvent SOUL_ESCAPE = register("particle.soul_escape");
    public static final SoundEvent SPLASH_POTION_BREAK = register("entity.splash_potion.break");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final SoundEvent WARDEN_NEARBY_CLOSE = register("entity.warden.nearby_close");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    public static final SoundEvent WEATHER_RAIN = register("weather.rain");
    public static final SoundEvent WITCH_THROW = register("entity.witch.throw");
    public static final SoundEvent WITHER_SHOOT = register("entity.wither.shoot");
    public static final SoundEvent WITHER_SPAWN = register("entity.wither.spawn");
    public static final SoundEvent ZOMBIE_VILLAGER_CONVERTED = register("entity.zombie_villager.converted");

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        return BuiltInRegistries.SOUND_EVENT.register(location, SoundEvent.createVariableRangeEvent(location));
    }

    private static SoundEvent register(String id) {
        return registerForHolder(id).value();
    }
}
