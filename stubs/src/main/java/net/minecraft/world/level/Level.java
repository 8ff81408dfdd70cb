// Stand-in of Minecraft's Level (plain: blocks in a map, an entity list, time, weather, light; sounds sent as packets).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public final RandomSource random = RandomSource.create();
    // Entities other than players (players live in the server's player list).
    public final List<Entity> entities = new ArrayList<>();
    protected final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private long gameTime, dayTime;
    private boolean raining, thundering;
    private int lightLevel;

    protected Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public RandomSource getRandom() { return random; }
    public boolean isClientSide() { return false; }

    // Game rules are server-wide: every level reads the overworld's.
    public GameRules getGameRules() {
        Level overworld = server.overworld();
        return overworld == null || overworld == this ? gameRules : overworld.getGameRules();
    }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!(e instanceof Player) && !e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public long getGameTime() { return gameTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /**
     * Day comes from dayTime alone here, not from the sky darkening the game computes.
     */
    public boolean isDay() { return dayTime % 24000 < 13000; }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    public void setLightLevel(int lightLevel) { this.lightLevel = lightLevel; }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        // One level set by setLightLevel stands in for the game's mix of sky and block light.
        return isDay() && canSeeSkyFromBelowWater(pos) ? 15 : lightLevel;
    }

    public boolean canSeeSkyFromBelowWater(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ()
                && e.getKey().getY() > pos.getY() && !e.getValue().isAir());
    }

    // Top non-air block of the column + 1, or 64 for an empty column.
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, and an empty column gives 64 rather than the game's
        // bottom of the world.
        return blocks.entrySet().stream().filter(e -> e.getKey().getX() == x && e.getKey().getZ() == z && !e.getValue().isAir())
                .mapToInt(e -> e.getKey().getY() + 1).max().orElse(64);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        // Always true here, while the game's setBlock gives false when nothing changes.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always air here, while the game leaves a block's fluid behind.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // Walks the ray in 0.1 steps; the first non-air block is hit.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), ray = context.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(ray.length() / 0.1));
        // Sampling every 0.1 along the ray treats each non-air block as a full cube and can step
        // past a corner, unlike the game's exact block traversal.
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(HitResult.Type.BLOCK, point);
        }
        Vec3 to = context.getTo();
        return new BlockHitResult(HitResult.Type.MISS, to);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    // Alive entities and players of this level whose box meets the area.
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        Stream.concat(entities.stream(), players().stream()).filter(type::isInstance).map(type::cast)
                .filter(e -> e.isAlive() && e.getBoundingBox().intersects(area) && filter.test(e)).forEach(found::add);
        return found;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sendToPlayersNear(except, x, y, z, 16 * Math.max(1, volume), new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, x, y, z, volume, pitch, random.nextLong()));
    }

    protected void sendToPlayersNear(Player except, double x, double y, double z, double range, Packet<?> packet) {
        for (ServerPlayer p : players()) {
            double dx = p.getX() - x, dy = p.getY() - y, dz = p.getZ() - z;
            if (p != except && dx * dx + dy * dy + dz * dz <= range * range) p.connection.send(packet);
        }
    }
}
