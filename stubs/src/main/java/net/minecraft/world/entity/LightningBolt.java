// Stand-in of Minecraft's LightningBolt (plain: an entity in the level; no fire, no damage).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }
    public boolean isVisualOnly() { return visualOnly; }
}
