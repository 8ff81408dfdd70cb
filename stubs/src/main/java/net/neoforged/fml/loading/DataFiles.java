// Stand-in of the game's data-pack file reading (plain; see stubs/README in the repo README).
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads {@code data/<ns>/<folder>/**.json} from every root: the stand-in's own resources first, then
 * each mod's classpath root (a directory, or a jar opened as a file system).
 */
public final class DataFiles {
    private static final List<Path> ROOTS = new ArrayList<>();
    private static final Map<Path, Path> JARS = new HashMap<>();

    private DataFiles() {
    }

    public static synchronized void addRoot(Path root) {
        if (!ROOTS.contains(root)) {
            ROOTS.add(root);
        }
    }

    public static synchronized List<Path> roots() {
        if (ROOTS.isEmpty()) {
            try {
                addRoot(open(Path.of(DataFiles.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return List.copyOf(ROOTS);
    }

    /** The root holding a resource found at {@code url} under the relative {@code name}. */
    public static Path rootOf(URL url, String name) {
        try {
            String s = url.toString();
            if (s.startsWith("jar:")) {
                return open(Path.of(new URI(s.substring(4, s.indexOf("!/")))));
            }
            Path path = Path.of(url.toURI());
            for (int i = name.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A directory as is, a jar as the root of its zip file system. */
    public static synchronized Path open(Path location) {
        if (Files.isDirectory(location)) {
            return location;
        }
        return JARS.computeIfAbsent(location, jar -> {
            try {
                return FileSystems.newFileSystem(jar).getPath("/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Every file of the folder per id, in root order (for tags, which merge). */
    public static Map<ResourceLocation, List<JsonElement>> listAll(String folder) {
        Map<ResourceLocation, List<JsonElement>> result = new LinkedHashMap<>();
        for (Path root : roots()) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.sorted().toList()) {
                    Path dir = ns.resolve(folder);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                                    ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5));
                            try (Reader reader = Files.newBufferedReader(file)) {
                                result.computeIfAbsent(id, k -> new ArrayList<>()).add(JsonParser.parseReader(reader));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }

    /** The folder's files by id; a later root replaces an earlier one's file of the same id. */
    public static Map<ResourceLocation, JsonElement> list(String folder) {
        Map<ResourceLocation, JsonElement> result = new LinkedHashMap<>();
        listAll(folder).forEach((id, files) -> result.put(id, files.get(files.size() - 1)));
        return result;
    }
}
