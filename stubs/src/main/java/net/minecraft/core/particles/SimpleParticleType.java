// Stand-in of Minecraft's SimpleParticleType: a particle type without parameters.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
