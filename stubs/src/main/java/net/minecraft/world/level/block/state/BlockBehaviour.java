// Stand-in of Minecraft's BlockBehaviour (plain: the block Properties).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /**
     * Only strength and the tool flag are kept; the game's Properties also set sound and
     * collision.
     */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }
    }
}
