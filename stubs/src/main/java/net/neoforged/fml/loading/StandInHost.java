// Stand-in host, what NeoForge's loader does for a client: builds the ModList, constructs each @Mod
// class with a real mod bus, reads and reloads the mods' configs and posts the setup and tick events.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class StandInHost {
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";

    private final List<ModContainer> mods = new ArrayList<>();

    private StandInHost() {
    }

    /**
     * Loads every mod whose neoforge.mods.toml is on the class path into {@code gameDir};
     * {@code presentModIds} are further mods the ModList reports as loaded.
     */
    public static StandInHost launch(Path gameDir, String... presentModIds) throws Exception {
        FMLPaths.gameDir = gameDir;
        Set<String> modIds = new HashSet<>(List.of(presentModIds));
        List<String> entryClasses = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources(MixinAgent.MODS_TOML))) {
            List<Config> declared = new TomlParser().parse(url).get("mods");
            declared.forEach(mod -> modIds.add(mod.get("modId")));
            findEntryClasses(url.toURI(), entryClasses);
        }
        ModList.of(modIds);
        StandInHost host = new StandInHost();
        for (String name : entryClasses) {
            Class<?> entry = Class.forName(name);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(entry.getAnnotation(Mod.class).value(), modBus);
            entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            host.mods.add(container);
        }
        for (ModContainer mod : host.mods) {
            for (ModConfig config : mod.getConfigs()) {
                read(config);
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        for (ModContainer mod : host.mods) mod.getEventBus().post(new FMLClientSetupEvent());
        return host;
    }

    /** Reads each mod's config files again, as after an edit, and posts Reloading. */
    public void reloadConfigs() throws IOException {
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                read(config);
                mod.getEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    /** The end of one client tick. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // The @Mod classes are found by reading the class files; loading each class to look would
    // load the mixin classes too, which Mixin forbids.
    private static void findEntryClasses(URI modsToml, List<String> found) throws IOException {
        Path toml = "jar".equals(modsToml.getScheme())
                ? FileSystems.newFileSystem(modsToml, Map.of()).getPath("/" + MixinAgent.MODS_TOML)
                : Path.of(modsToml);
        try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null
                        && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(MOD_DESCRIPTOR)))
                    found.add(node.name.replace('/', '.'));
            }
        }
    }

    // <gameDir>/config/<modid>-client.toml, written with the spec's defaults when absent.
    private static void read(ModConfig config) throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        Files.createDirectories(file.getParent());
        boolean absent = Files.notExists(file);
        try (CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            data.load();
            if (absent) {
                config.getSpec().writeDefaults(data);
                data.save();
            }
            config.getSpec().acceptConfig(Config.copy(data));
        }
    }
}
