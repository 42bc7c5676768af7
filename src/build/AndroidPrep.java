import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by Maven (exec-maven-plugin, generate-sources) as a JDK single-file program:
 *   java src/build/AndroidPrep.java key=value ...
 *
 * 1. unpacks every AAR that maven-dependency-plugin copied (copy-dependencies, includeTypes=aar,
 *    so transitive AARs are included) into unpack/NAME/;
 * 2. merges each AAR's classes.jar and libs/*.jar into classes= (target/classes), which is on
 *    every Maven class path (compile, test, exec) without any dependency resolution; AARs of
 *    scope test (copied to aars/test/) go to testClasses= (target/test-classes) instead;
 * 3. runs Debian's aapt once over the app's res/ plus the res/ of every AAR that has resources
 *    (app first = highest priority), --auto-add-overlay, with --extra-packages = every AAR package
 *    whose R class is referenced by AAR code (plus extraPackages=, for R classes that only the
 *    app's code uses); writes R.java files to gen= and the
 *    binary resource package (resources.arsc + compiled XML + assets) to apk=, which Robolectric
 *    loads (test_config.properties: android_resource_apk).
 * No Android SDK is used.
 */
public class AndroidPrep {

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new LinkedHashMap<>();
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i < 0) throw new IllegalArgumentException("expected key=value, got " + arg);
            a.put(arg.substring(0, i), arg.substring(i + 1));
        }
        Path aarFiles = Paths.get(req(a, "aars"));
        Path unpack = Paths.get(req(a, "unpack"));
        Path classes = Paths.get(req(a, "classes"));
        Path testClasses = Paths.get(req(a, "testClasses"));
        Path manifest = Paths.get(req(a, "manifest"));
        Path appRes = Paths.get(req(a, "res"));
        Path appAssets = Paths.get(req(a, "assets"));
        Path framework = Paths.get(req(a, "framework"));
        Path gen = Paths.get(req(a, "gen"));
        Path apk = Paths.get(req(a, "apk"));
        String aapt = a.getOrDefault("aapt", "aapt");
        List<String> extraAaptArgs = a.containsKey("aaptArgs") && !a.get("aaptArgs").trim().isEmpty()
                ? Arrays.asList(a.get("aaptArgs").trim().split("\\s+")) : new ArrayList<>();

        // copy-dependencies with useSubDirectoryPerScope=true: aars/<scope>/*.aar. AARs of scope test
        // (e.g. androidx.test:monitor from Robolectric) go to the test output only and bring no resources.
        // Sorted by file name (groupId.artifactId-version.aar): that is also the -S order below.
        Map<Path, Boolean> aars = new TreeMap<>(Comparator.comparing(p -> p.getFileName().toString()));
        if (Files.isDirectory(aarFiles)) {
            try (Stream<Path> s = Files.walk(aarFiles)) {
                s.filter(p -> p.toString().endsWith(".aar")).forEach(p ->
                        aars.put(p, "test".equals(p.getParent().getFileName().toString())));
            }
        }
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        deleteTree(gen); // no stale R.java of packages that are gone
        Files.createDirectories(gen);

        List<Path> resDirs = new ArrayList<>();
        Set<String> aarPackages = new TreeSet<>();
        List<Path> mainJars = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        int mergedEntries = 0;
        int testOnly = 0;
        for (Map.Entry<Path, Boolean> entry : aars.entrySet()) {
            Path aar = entry.getKey();
            boolean testScope = entry.getValue();
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpack.resolve(name);
            deleteTree(dir);
            unzip(aar, dir);

            Path classesJar = dir.resolve("classes.jar");
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(classesJar)) jars.add(classesJar);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) mergedEntries += unzipClasses(jar, testScope ? testClasses : classes);
            if (testScope) {
                testOnly++;
                continue;
            }

            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null) aarPackages.add(pkg);
            mainJars.addAll(jars);
            Path res = dir.resolve("res");
            if (hasFiles(res)) resDirs.add(res);
            Path assets = dir.resolve("assets");
            if (hasFiles(assets)) assetDirs.add(assets);
        }
        // R classes are needed for every AAR package whose R is referenced by some AAR's code
        // (library code reads its own R and sometimes another library's), plus any listed by hand.
        Set<String> rPackages = new TreeSet<>();
        for (Path jar : mainJars) rPackages.addAll(referencedRPackages(jar, aarPackages));
        if (a.containsKey("extraPackages")) {
            for (String p : a.get("extraPackages").split("[:,\\s]+")) if (!p.isEmpty()) rPackages.add(p);
        }
        String appPackage = manifestPackage(manifest);
        rPackages.remove(appPackage);

        // aapt (v1) takes one -A: merge library assets under the app's (app wins).
        Path assetsForAapt = appAssets;
        if (!assetDirs.isEmpty()) {
            assetsForAapt = unpack.resolve("merged-assets");
            deleteTree(assetsForAapt);
            for (Path d : assetDirs) copyTree(d, assetsForAapt);
            if (Files.isDirectory(appAssets)) copyTree(appAssets, assetsForAapt);
        }

        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString()));
        if (Files.isDirectory(assetsForAapt)) {
            cmd.add("-A");
            cmd.add(assetsForAapt.toString());
        }
        if (Files.isDirectory(appRes)) {
            cmd.add("-S");
            cmd.add(appRes.toString());
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (!rPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", rPackages));
        }
        cmd.addAll(extraAaptArgs);
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString()));

        // the full aapt command line is kept in unpack/aapt-command.txt (one argument per line)
        Files.createDirectories(unpack);
        Files.write(unpack.resolve("aapt-command.txt"), (String.join("\n", cmd) + "\n").getBytes(StandardCharsets.UTF_8));
        if (!"true".equals(a.get("quiet"))) {
            System.out.println("[AndroidPrep] " + aars.size() + " AARs (" + testOnly + " test-only) unpacked to " + unpack
                    + "; " + mergedEntries + " class files merged into " + classes.getFileName() + "/" + testClasses.getFileName()
                    + "; R classes: " + appPackage + " + " + rPackages);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
    }

    private static String req(Map<String, String> a, String key) {
        String v = a.get(key);
        if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
        return v;
    }

    private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** Which of the given packages have their R$... classes referenced by classes in the jar. */
    static Set<String> referencedRPackages(Path jar, Set<String> packages) throws IOException {
        Map<String, byte[]> needles = new LinkedHashMap<>();
        for (String pkg : packages) needles.put(pkg, (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8));
        Set<String> found = new TreeSet<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null && found.size() < needles.size(); ) {
                if (!e.getName().endsWith(".class")) continue;
                byte[] b = readAll(in);
                for (Map.Entry<String, byte[]> n : needles.entrySet()) {
                    if (!found.contains(n.getKey()) && indexOf(b, n.getValue(), 0) >= 0) found.add(n.getKey());
                }
            }
        }
        return found;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void unzip(Path zip, Path dest) throws IOException {
        Files.createDirectories(dest);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Extracts .class files (and other non-META-INF resources) of a jar into dest. */
    static int unzipClasses(Path jar, Path dest) throws IOException {
        int n = 0;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                n++;
            }
        }
        return n;
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
