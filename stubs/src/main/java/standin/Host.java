// Stand-in for the host: what Forge, the game and a player at the keyboard do; the console start of the stand-in.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    /**
     * Names match regardless of case here, while the game's offline UUID hashes the exact name, so
     * Alex and alex would be two players there.
     */
    private static final Map<String, ServerPlayer> KNOWN_PLAYERS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                run(line);
            } catch (RuntimeException e) {
                print("error", String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    public static void print(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LOG.add(line);
        System.out.println(line);
    }

    /** Every line printed so far. */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    public static MinecraftServer server() { return server; }

    public static void printSpawn(Entity entity) {
        if (entity instanceof ItemEntity item) print("drop", item.getItem() + " " + position(entity));
        else if (!(entity instanceof Player)) print("spawn", describe(entity));
    }

    private static String position(Entity entity) {
        return String.format("%.1f %.1f %.1f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    private static String describe(Entity entity) {
        return entity.getType() + " " + entity.m_7755_().getString() + " " + entity.m_9236_().m_46472_() + " " + position(entity);
    }

    /** Every classpath file under a top folder (assets, data), keyed by its path below that folder. */
    public static Map<String, URL> resources(String folder) {
        Map<String, URL> found = new TreeMap<>();
        try {
            for (URL root : Collections.list(Host.class.getClassLoader().getResources(folder))) {
                if (!root.getProtocol().equals("file")) continue;
                Path base = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        found.putIfAbsent(base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("classpath unreadable", e);
        }
        return found;
    }

    /** Forge's and the game's start, in the game's order (STANDIN.md, steps 1 to 6). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        ClassLoader loader = Host.class.getClassLoader();
        // 1. Find the mod like Forge: its id from mods.toml, its classes from the same root.
        URL toml = loader.getResource("META-INF/mods.toml");
        // Reads only the first modId, by pattern rather than as TOML, so another mod declared in
        // the same file is never loaded.
        Matcher modIdMatch = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modIdMatch.find()) throw new IllegalStateException("mods.toml has no modId");
        String modId = modIdMatch.group(1);
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = type;
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
        for (Class<?> vanilla : List.of(Blocks.class, net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class)) {
            Class.forName(vanilla.getName(), true, loader);
        }
        // 2. A fresh mod bus, then the mod's constructor.
        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        modClass.getDeclaredConstructor().newInstance();
        // 3. The automatic subscribers of the running side (client and integrated server: Dist.CLIENT).
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's modid is not checked here, unlike Forge, which registers a
            // subscriber only for the mod it names.
            if (!Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // 4. Registries in the game's order.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MENU_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        // 5. Attributes, then client setup.
        modBus.post(new EntityAttributeCreationEvent());
        // No FMLCommonSetupEvent is posted, unlike Forge, which fires it before client setup, so
        // common setup listeners never run.
        modBus.post(new FMLClientSetupEvent());
        // 6. The server: a flat overworld and a level for every dimension file, then commands and the server thread.
        server = new MinecraftServer();
        Minecraft.m_91087_().server = server;
        // A flat 64-block overworld from y 0 (1 + 59 + 3 + 1), so level() puts spawn at y 64; the
        // game's overworld starts at y -64 and is not flat.
        server.addLevel(level(Level.f_46428_, List.of(layer("minecraft:bedrock", 1), layer("minecraft:stone", 59), layer("minecraft:dirt", 3), layer("minecraft:grass_block", 1)), 0, "minecraft:plains"));
        Map<String, URL> data = resources("data");
        for (Map.Entry<String, URL> file : data.entrySet()) {
            Matcher dimension = Pattern.compile("([^/]+)/dimension/([^/]+)\\.json").matcher(file.getKey());
            if (!dimension.matches()) continue;
            JsonObject json = readJson(file.getValue());
            // Each dimension file is read as flat generator settings; one without
            // generator.settings, layers or biome makes start() throw.
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            URL typeFile = data.get(type.getNamespace() + "/dimension_type/" + type.m_135815_() + ".json");
            // A type id with no file among the classpath data, such as a built-in vanilla type,
            // gives min Y 0, though the game's overworld type starts at -64.
            int minY = typeFile == null ? 0 : readJson(typeFile).get("min_y").getAsInt();
            List<JsonObject> layers = new ArrayList<>();
            for (JsonElement layer : settings.getAsJsonArray("layers")) layers.add(layer.getAsJsonObject());
            server.addLevel(level(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension.group(1), dimension.group(2))), layers, minY, settings.get("biome").getAsString()));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        server.startThread();
    }

    private static JsonObject layer(String block, int height) {
        JsonObject layer = new JsonObject();
        layer.addProperty("block", block);
        layer.addProperty("height", height);
        return layer;
    }

    private static JsonObject readJson(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static ServerLevel level(ResourceKey<Level> key, List<JsonObject> layers, int minY, String biomeId) {
        List<BlockState> states = new ArrayList<>();
        for (JsonObject layer : layers) {
            BlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.get("block").getAsString())).m_49966_();
            for (int i = 0; i < layer.get("height").getAsInt(); i++) states.add(state);
        }
        ResourceLocation biomeKey = new ResourceLocation(biomeId);
        // An unknown biome id gets a blank Biome registered on demand, where the game reads each
        // biome from its data.
        if (ForgeRegistries.BIOMES.getValue(biomeKey) == null) ForgeRegistries.BIOMES.register(biomeKey, new Biome());
        return new ServerLevel(server, key, states.toArray(new BlockState[0]), minY, new Holder.Reference<>(ForgeRegistries.BIOMES.getValue(biomeKey)),
                new BlockPos(0, minY + states.size(), 0));
    }

    /** Runs the action on the server thread and waits for it, as the game handles a player's packets. */
    public static void onServer(Runnable action) {
        if (server.isSameThread()) {
            action.run();
            return;
        }
        try {
            CompletableFuture.runAsync(action, server).join();
        } catch (CompletionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : e;
        }
    }

    public static ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    /** One console line: a verb and its arguments. */
    public static void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) return;
        if (line.trim().startsWith("/")) {
            command(line.trim().substring(1));
            return;
        }
        switch (words[0]) {
            case "login" -> login(words[1]);
            case "chat" -> chat(words[1], line.trim().split("\\s+", 3)[2]);
            case "use" -> use(words[1]);
            case "screen" -> screen();
            case "click" -> click(line.trim().split("\\s+", 2)[1]);
            case "useblock" -> useBlock(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "break" -> breakBlock(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "attack" -> attack(words[1]);
            case "advancement" -> advancement(words[1], words[2], line.trim().split("\\s+", 4)[3]);
            case "tp" -> tp(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), words.length > 5 ? words[5] : null);
            case "look" -> look(words[1], Float.parseFloat(words[2]), Float.parseFloat(words[3]));
            case "respawn" -> respawn(words[1]);
            case "time" -> timeAdd(Long.parseLong(words[2]));
            case "weather" -> weather(words[1]);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "wait" -> Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            case "inv" -> inv(words[1]);
            case "entities" -> entities();
            case "render" -> render();
            case "restart" -> restart();
            default -> print("error", "unknown verb " + words[0]);
        }
    }

    /** A new player appears at the overworld spawn; a known one comes back as it was, persistent data kept. */
    public static void login(String name) {
        onServer(() -> {
            ServerPlayer player = KNOWN_PLAYERS.get(name);
            if (player == null) {
                ServerLevel overworld = server.m_129880_(Level.f_46428_);
                player = new ServerPlayer(server, overworld, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
                BlockPos spawn = overworld.m_220360_();
                player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
                KNOWN_PLAYERS.put(name, player);
            }
            if (!server.m_6846_().m_11314_().contains(player)) {
                server.m_6846_().m_11314_().add(player);
                player.m_9236_().m_7967_(player);
            }
            server.m_6846_().m_240416_(Component.m_237110_("multiplayer.player.joined", name), false);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        });
    }

    public static void chat(String name, String text) {
        onServer(() -> {
            if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player(name), text))) print("chat", "<" + name + "> " + text);
        });
    }

    /** Uses the selected item on the client side (a client level), then on the server side; NAME becomes the client's player. */
    public static void use(String name) {
        onServer(() -> {
            ServerPlayer player = player(name);
            ClientLevel clientLevel = new ClientLevel(player.m_9236_().m_46472_());
            LocalPlayer localPlayer = new LocalPlayer(clientLevel, player);
            Minecraft.m_91087_().player = localPlayer;
            ItemStack stack = player.m_150109_().getSelected();
            if (stack.m_41619_()) return;
            // Client and server use run one after the other on the server thread, client first,
            // where the game runs them on separate threads.
            stack.getItem().m_7203_(clientLevel, localPlayer, InteractionHand.MAIN_HAND);
            stack.getItem().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        });
    }

    public static void screen() {
        onServer(() -> {
            net.minecraft.client.gui.screens.Screen screen = Minecraft.m_91087_().screen;
            if (screen == null) {
                print("screen", "(none)");
                return;
            }
            screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        });
    }

    public static void click(String label) {
        onServer(() -> {
            net.minecraft.client.gui.screens.Screen screen = Minecraft.m_91087_().screen;
            for (Button button : screen == null ? List.<Button>of() : screen.getWidgets()) {
                if (button.getMessage().getString().equals(label)) {
                    button.onPress();
                    return;
                }
            }
            print("error", "no button " + label);
        });
    }

    public static void useBlock(String name, int x, int y, int z) {
        onServer(() -> {
            ServerPlayer player = player(name);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = player.m_9236_().m_8055_(pos);
            // Only the block's handler runs, its result unread; the game would go on to the held
            // item if the block did not take the click.
            state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        });
    }

    public static void breakBlock(String name, int x, int y, int z) {
        onServer(() -> {
            ServerPlayer player = player(name);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = player.m_9236_().m_8055_(pos);
            // This BreakEvent carries only the player, where Forge's also carries level, position
            // and state; a cancel skips both calls below.
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player))) return;
            state.m_60734_().m_5707_(player.m_9236_(), pos, state, player);
            player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        });
    }

    /** Hurts the nearest living non-player within 6 blocks, as a player's attack. */
    public static void attack(String name) {
        onServer(() -> {
            ServerPlayer player = player(name);
            // 36 is 6 blocks squared: a mob 5 blocks off (25) is hit, one 7 off (49) is not; the
            // damage is a flat 1.0.
            player.m_9236_().entities().stream()
                    .filter(e -> e instanceof LivingEntity && !(e instanceof Player) && e.m_6084_() && e.m_20280_(player) <= 36)
                    .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                    .ifPresent(target -> target.m_6469_(player.m_269291_().playerAttack(player), 1.0F));
        });
    }

    public static void advancement(String name, String id, String title) {
        onServer(() -> {
            ServerPlayer player = player(name);
            server.m_6846_().m_240416_(Component.m_237110_("chat.type.advancement.task", name, "[" + title + "]"), false);
            // Built from the given id and title, not loaded from data; the event fires on each
            // call, even for an advancement already earned.
            MinecraftForge.EVENT_BUS.post(new AdvancementEvent(player, new Advancement(new ResourceLocation(id), new DisplayInfo(Component.m_237113_(title), true))));
        });
    }

    public static void tp(String name, double x, double y, double z, String dimension) {
        onServer(() -> {
            ServerPlayer player = player(name);
            ServerLevel level = dimension == null ? player.m_284548_() : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));
            player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
        });
    }

    public static void look(String name, float yaw, float pitch) { onServer(() -> player(name).setRot(yaw, pitch)); }

    public static void respawn(String name) {
        onServer(() -> {
            ServerPlayer player = player(name);
            if (!player.m_6084_()) player.respawn();
        });
    }

    public static void timeAdd(long ticks) {
        onServer(() -> {
            for (ServerLevel level : server.getAllLevels()) level.setDayTime(level.m_46468_() + ticks);
        });
    }

    public static void weather(String kind) {
        onServer(() -> {
            for (ServerLevel level : server.getAllLevels()) level.setWeather(!kind.equals("clear"), kind.equals("thunder"));
        });
    }

    /** Runs ticks at once (fast-forward). */
    public static void tick(int count) {
        onServer(() -> {
            for (int i = 0; i < count; i++) server.tick();
        });
    }

    public static void command(String command) { onServer(() -> server.m_129892_().m_230957_(server.m_129893_(), command)); }

    public static void inv(String name) {
        onServer(() -> {
            ServerPlayer player = player(name);
            for (int slot = 0; slot < player.m_150109_().getContainerSize(); slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (!stack.m_41619_()) print("inv " + name, slot + " " + stack);
            }
        });
    }

    public static void entities() {
        onServer(() -> {
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.entities()) {
                    String health = entity instanceof LivingEntity living ? " health " + living.getHealth() : "";
                    print("entity", describe(entity) + " tags " + entity.m_19880_() + health);
                }
            }
        });
    }

    /** Each entity's texture from its type's registered renderer, and whether that file is on the classpath. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void render() {
        onServer(() -> {
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.entities()) {
                    EntityRendererProvider provider = EntityRenderers.get(entity.getType());
                    if (provider == null) continue;
                    EntityRenderer renderer = provider.create(new EntityRendererProvider.Context());
                    ResourceLocation texture = renderer.m_5478_(entity);
                    boolean exists = Host.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.m_135815_()) != null;
                    print("render", entity.m_7755_().getString() + " " + texture + (exists ? " exists" : " missing"));
                }
            }
        });
    }

    /** Saves every entity but the players to NBT and loads it back into a new entity, as a world reload does. */
    public static void restart() {
        onServer(() -> {
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.entities()) {
                    if (entity instanceof Player) continue;
                    Entity reloaded = entity.getType().m_20615_(level);
                    // A type that creates nothing keeps the old entity; players are never saved or
                    // reloaded.
                    if (reloaded == null) continue;
                    reloaded.load(entity.save());
                    level.entities().set(level.entities().indexOf(entity), reloaded);
                }
            }
            print("restart", "world saved and loaded");
        });
    }
}
