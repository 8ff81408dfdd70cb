// Stand-in of Minecraft's MinecraftServer: loads the mods as the game does and runs the console (plain; see stubs/README in the repo README).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.levelgen.WorldgenDataLoader;
import net.minecraft.world.level.storage.loot.LootDataLoader;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * {@code new MinecraftServer(gameDir)} boots like the game: vanilla content, the mods on the classpath
 * (construction with STARTUP configs, registry events, COMMON configs, game-bus subscribers), language,
 * data, the overworld and the command tree. Players are added and driven through the methods below (tests and the console).
 */
public class MinecraftServer {
    public static final ResourceLocation OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");
    private static final List<String> VANILLA = List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.entity.EntityType",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.item.enchantment.Enchantments",
            "net.neoforged.neoforge.registries.NeoForgeRegistries");
    private static MinecraftServer current;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ModLoader modLoader;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager;
    private final LootModifierManager lootModifiers;
    private final BiomeModifiers biomeModifiers;

    public MinecraftServer(Path gameDir) {
        current = this;
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, MinecraftServer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        modLoader = new ModLoader(gameDir.resolve("config"));
        modLoader.postRegisterEvents();
        modLoader.loadConfigs();
        modLoader.registerSubscribers();
        loadLanguage(DataFiles.roots().get(0).resolve("assets/minecraft/lang/en_us.json"));
        for (ModContainer mod : modLoader.getMods()) {
            loadLanguage(mod.getRoot().resolve("assets/" + mod.getModId() + "/lang/en_us.json"));
        }
        Registry<Enchantment> enchantments = registryAccess.add(Registries.ENCHANTMENT);
        Registry<JukeboxSong> songs = registryAccess.add(Registries.JUKEBOX_SONG);
        registryAccess.add(Registries.LOOT_TABLE);
        registryAccess.add(Registries.BIOME);
        registryAccess.add(Registries.PLACED_FEATURE);
        Enchantments.bootstrap(enchantments);
        DataFiles.list("enchantment").forEach((id, json) -> enchantments.register(id, Enchantment.fromJson(json.getAsJsonObject())));
        DataFiles.list("jukebox_song").forEach((id, json) -> songs.register(id, JukeboxSong.fromJson(json.getAsJsonObject())));
        // Only block, item and enchantment tags are bound; the game loads tags for every registry
        // that has tag files.
        bindTags("block", BuiltInRegistries.BLOCK);
        bindTags("item", BuiltInRegistries.ITEM);
        bindTags("enchantment", enchantments);
        advancements = new ServerAdvancementManager();
        LootDataLoader.load(registryAccess);
        recipeManager = RecipeManager.load(ICondition.IContext.EMPTY);
        lootModifiers = LootModifierManager.load();
        WorldgenDataLoader.load(registryAccess);
        biomeModifiers = BiomeModifiers.load(registryAccess);
        // Only the overworld is created; the game also creates the Nether and the End.
        createLevel(OVERWORLD);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** The last server built. */
    public static MinecraftServer current() {
        return current;
    }

    private static void loadLanguage(Path file) {
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                Language.getInstance().loadJson(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Binds the tags of {@code data/<ns>/tags/<folder>}; files of the same tag merge unless one says "replace". */
    private static <T> void bindTags(String folder, Registry<T> registry) {
        Map<ResourceLocation, List<JsonElement>> files = DataFiles.listAll("tags/" + folder);
        for (ResourceLocation id : files.keySet()) {
            registry.bindTag(TagKey.create(registry.key(), id), tagValues(id, files, registry, new HashSet<>()));
        }
    }

    private static <T> List<Holder<T>> tagValues(ResourceLocation id, Map<ResourceLocation, List<JsonElement>> files,
                                                Registry<T> registry, Set<ResourceLocation> visiting) {
        Set<Holder<T>> values = new LinkedHashSet<>();
        if (!visiting.add(id)) {
            return List.of();
        }
        for (JsonElement file : files.getOrDefault(id, List.of())) {
            JsonObject json = file.getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) {
                values.clear();
            }
            for (JsonElement value : json.getAsJsonArray("values")) {
                String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (name.startsWith("#")) {
                    values.addAll(tagValues(ResourceLocation.parse(name.substring(1)), files, registry, visiting));
                } else {
                    // An id missing from the registry is skipped, while the game refuses to load a
                    // tag with a missing entry unless that entry is marked "required": false.
                    registry.getHolder(ResourceLocation.parse(name)).ifPresent(values::add);
                }
            }
        }
        visiting.remove(id);
        return new ArrayList<>(values);
    }

    public ServerLevel createLevel(ResourceLocation dimension) {
        ServerLevel level = new ServerLevel(this);
        levels.put(dimension, level);
        return level;
    }

    public ServerLevel overworld() {
        return levels.get(OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public LootModifierManager getLootModifiers() {
        return lootModifiers;
    }

    public BiomeModifiers getBiomeModifiers() {
        return biomeModifiers;
    }

    /** Logs a player in: spawned at (0.5, 64, 0.5) in the overworld, names refreshed, PlayerLoggedInEvent posted. */
    public ServerPlayer addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(id, name));
        // Fixed spawn point; the game places a new player at the level's shared spawn position.
        player.moveTo(0.5, 64, 0.5);
        playerList.getPlayers().add(player);
        player.refreshDisplayName();
        player.refreshTabListName();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void removePlayer(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
    }

    /** Replaces a dead player by a new one at the spawn that takes over its connection and data. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(this, old.serverLevel(), old.getGameProfile());
        // Passes true, which the game's PlayerList passes only when a player returns from the End;
        // after a death it passes false. No PlayerRespawnEvent is posted here, unlike NeoForge's
        // respawn.
        player.restoreFrom(old, true);
        player.moveTo(0.5, 64, 0.5);
        playerList.getPlayers().set(playerList.getPlayers().indexOf(old), player);
        player.refreshDisplayName();
        player.refreshTabListName();
        return player;
    }

    /** Runs a command line as the player (leading '/' optional); a parse error is sent to the player in red. */
    public int runCommand(ServerPlayer player, String line) {
        try {
            return commands.execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(player, 0));
        } catch (CommandSyntaxException e) {
            Component message = e.getRawMessage() instanceof Component c ? c : Component.literal(e.getMessage());
            player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
            return 0;
        }
    }

    /** One game tick: each level, then each player. */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        List.copyOf(playerList.getPlayers()).forEach(ServerPlayer::tick);
    }

    public void tickN(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /**
     * The console: one player "Player" in {@code run/} (or {@code args[0]}); each line is {@code tick [N]},
     * a {@link Console} verb or a command of that player; what the player received is printed after each line. quit or EOF ends.
     */
    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 0 ? args[0] : "run");
        Files.createDirectories(dir);
        MinecraftServer server = new MinecraftServer(dir);
        server.addPlayer("Player");
        server.printReceived();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("quit"); ) {
            if (line.matches("tick( \\d+)?")) {
                server.tickN(line.length() > 4 ? Integer.parseInt(line.substring(5)) : 1);
            } else if (!line.isEmpty()) {
                try {
                    ServerPlayer player = server.playerList.getPlayers().get(0);
                    if (!Console.run(server, player, line)) {
                        server.runCommand(player, line);
                    }
                } catch (RuntimeException e) {
                    System.out.println("Command failed: " + e);
                }
            }
            server.printReceived();
        }
    }

    /** Prints what the console player received; a line received several times is printed once with its count. */
    private void printReceived() {
        List<Packet<?>> sent = playerList.getPlayers().get(0).connection.sent;
        Map<String, Integer> lines = new LinkedHashMap<>();
        Map<String, Integer> particles = new LinkedHashMap<>();
        for (Packet<?> packet : sent) {
            if (packet instanceof ClientboundLevelParticlesPacket p) {
                particles.merge(p.getParticle().getType().toString(), p.getCount(), Integer::sum);
            } else if (packet instanceof ClientboundSystemChatPacket chat) {
                lines.merge((chat.overlay() ? "[action bar] " : "") + chat.content().getString(), 1, Integer::sum);
            } else if (packet instanceof ClientboundSetTitleTextPacket title) {
                lines.merge("[title] " + title.text().getString(), 1, Integer::sum);
            } else {
                lines.merge(packet.toString(), 1, Integer::sum);
            }
        }
        lines.forEach((line, count) -> System.out.println(count > 1 ? line + " (x" + count + ")" : line));
        if (!particles.isEmpty()) {
            System.out.println("particles " + particles);
        }
        sent.clear();
        System.out.flush();
    }
}
