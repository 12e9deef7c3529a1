// Build step run by the pom (antrun, generate-sources): puts the AARs' classes on the class path,
// jetifies the ones still written against the old support library, and makes R and the resource
// package with Debian's aapt. Usage: java -cp <jetifier> build/Prepare.java <target dir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prepare {
    /**
     * The framework resource package aapt compiles against through -I, so android: resources
     * resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Prefixes of AAR file names without .aar; a name starting with any of them goes through
     * jetify, and the last entry matches every version of that library.
     */
    static final List<String> SUPPORT_LIBRARY = List.of("core-0.9.6.0", "library-1.4.2", "ultraviewpager-");

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths written to the properties file at the end are full paths; a
        // missing argument stops the run.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path unpacked = target.resolve("aar-unpacked");
        List<String> resDirs = new ArrayList<>();
        // Packages that get their own R class through --extra-packages. These two are always
        // present, each AAR with a package and a non-empty R.txt adds its own, and the TreeSet
        // drops duplicates and keeps a fixed order.
        Set<String> packages = new TreeSet<>(List.of("com.google.android.plantsdk", "com.google.android.utils"));
        for (Path aar : list(target.resolve("aar/main"))) {
            String name = aar.getFileName().toString().replace(".aar", "");
            // The jetified copy replaces the AAR for unpacking, but the unpacked directory keeps
            // the original name.
            if (SUPPORT_LIBRARY.stream().anyMatch(name::startsWith)) aar = jetify(aar, target.resolve("aar-jetified"));
            Path dir = unpacked.resolve(name);
            // An existing unpacked directory means an earlier run handled this AAR, so neither it
            // nor its jars are extracted again; its resources and package are still collected
            // below.
            if (!Files.exists(dir)) {
                unzip(aar, dir);
                for (Path jar : jars(dir)) unzip(jar, classes);
            }
            Path res = dir.resolve("res");
            // Only a res directory with at least one entry goes to aapt, after idsAsItems has
            // rewritten its values files in place.
            if (Files.isDirectory(res) && list(res).size() > 0) resDirs.add(idsAsItems(res).toString());
            Path rTxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Only libraries that list resource symbols in R.txt get an R class under their own
            // package.
            if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) packages.add(pkg);
        }
        // Test AARs only add classes to test-classes; they are neither jetified nor searched for
        // resources or packages.
        for (Path aar : list(target.resolve("aar/test"))) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            if (!Files.exists(dir)) {
                unzip(aar, dir);
                for (Path jar : jars(dir)) unzip(jar, testClasses);
            }
        }
        // Runs after every main AAR is unpacked so all their classes are covered; test-classes is
        // left as it is.
        lowerClassVersions(classes);
        aapt(target, resDirs, packages);
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools"));
        // Written under com/android/tools in test-classes, so tests find on their class path the
        // manifest, the resource package aapt just wrote and the app's package.
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("android/resources.ap_") + "\n"
                + "android_custom_package=com.tree.plant.flower.identification\n");
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Sorted so AARs are handled, and their -S directories passed, in the same order on every
        // run; a missing directory gives an empty list.
        try (var s = Files.list(dir)) { return s.sorted().toList(); }
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar first, then every file in libs, all of which are treated as jars.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs")));
        return jars;
    }

    static Path jetify(Path aar, Path outDir) throws IOException {
        Path out = Files.createDirectories(outDir).resolve(aar.getFileName());
        // A jetified AAR left from an earlier run is reused as it is.
        if (Files.exists(out)) return out;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = to.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside the target, such as one named with
                // ../, is skipped, as are signature files ending in .SF under META-INF.
                if (!p.startsWith(to) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Later entries and later jars overwrite files of the same name, so for a class
                // found in two jars the last one unzipped wins.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // flexible-adapter is served as Java 21 class files; its bytecode is plain enough for 17.
    static void lowerClassVersions(Path dir) throws IOException {
        try (var s = Files.walk(dir)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".class")).toList()) {
                byte[] b = Files.readAllBytes(p);
                // Bytes 6 and 7 of a class file hold its big-endian major version. A Java 21 file
                // reads 0x00 0x41 = 65, above 61, and becomes 0 and 61, the Java 17 value; the
                // minor version and all other bytes stay as they were.
                if (b.length > 8 && ((b[6] & 0xff) << 8 | (b[7] & 0xff)) > 61) {
                    b[6] = 0; b[7] = 61;
                    Files.write(p, b);
                }
            }
        }
    }

    // aapt v1 takes ids in values files only as <item type="id" .../>.
    static Path idsAsItems(Path res) throws IOException {
        for (Path dir : list(res)) {
            for (Path f : list(dir)) {
                if (!dir.getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
                String xml = Files.readString(f);
                // Only a self-closing tag with just a name matches: <id name="foo"/> becomes <item
                // type="id" name="foo"/>, and other forms are left as they are.
                String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A file is written back only when something changed.
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
        return res;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package attribute in the manifest text is taken; with none, null is returned
        // and that library adds no package.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void aapt(Path target, List<String> resDirs, Set<String> packages) throws Exception {
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        Files.createDirectories(target.resolve("android"));
        // -m puts R.java into package directories under -J and -f overwrites the resource package;
        // the app's own res is the first -S, followed by the libraries' directories.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--min-sdk-version", "21", "--target-sdk-version", "29", "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK, "-S", "src/main/res"));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // The app's own package already gets its R from the manifest given with -M, so it is left
        // out of the extra packages.
        packages.remove("com.tree.plant.flower.identification");
        cmd.addAll(List.of("-J", r.toString(), "-F", target.resolve("android/resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's output in the build log, and a non-zero exit fails the build
        // through this exception.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }
}
