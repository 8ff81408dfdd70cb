// Stand-in of Minecraft's LightningBolt (plain: an entity in the level; no fire, no damage).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    // A visual-only bolt differs only in what the client draws and the fire it starts; the stand-in has neither.
    public void setVisualOnly(boolean visualOnly) { }
}
