// Stand-in of Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    long nextLong();

    double nextDouble();

    float nextFloat();

    void setSeed(long seed);

    static RandomSource create() {
        return new JavaRandom(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(seed);
    }

    final class JavaRandom extends Random implements RandomSource {
        JavaRandom(long seed) {
            super(seed);
        }
    }
}
