/*
 * Prepares generated inputs for the Maven build from one entry point, main, which sets the base
 * and target paths every other method resolves against. The steps run in a fixed order. The AAR
 * step fills two shared static collections: the framework's public resource names, which each
 * resource rewrite consults, and the jar entry names, saved as classes.txt for the class sweep. A
 * stamp file lets later runs skip the AAR step and reuse its outputs.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (see pom.xml):
 * 1. copies the build set (src/main/java less the README's left-out list) to target/build-src;
 * 2. unpacks each AAR of target/aars: its classes onto target/classes, its res (rewritten so that Debian's aapt 1
 *    accepts it) to target/aar-res;
 * 3. runs aapt: target/app.apk for Robolectric, R.java for the app, its other R packages and every library package;
 * 4. writes com/android/tools/test_config.properties so that Robolectric finds the manifest and the apk.
 */
public class Prepare {
    /**
     * Passed to aapt as the include (-I) when packaging, and dumped by readFrameworkResources to
     * learn which framework resources are public.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set only in main, so no other method works before main has run.
     */
    static Path base, target;
    /**
     * Keys of the form type/name, filled only when the AAR step really unpacks; rewrites keep an
     * android: reference or attribute just when its key is here.
     */
    static Set<String> frameworkPublic = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        copyBuildSet();
        // Returns the package names read from the AAR manifests, which become extra R packages in
        // runAapt; it also writes aar-res/classes.txt, which the next call reads.
        List<String> packages = unpackAars();
        removeStaleClasses();
        runAapt(packages);
        // Written after removeStaleClasses, which would otherwise delete it as a file no AAR
        // supplied.
        Path props = target.resolve("classes/com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.apk") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n");
    }

    /** The README's list: the fenced block after the heading "Left out of the build"; '#' lines give the reason. */
    static List<Pattern> leftOut() throws IOException {
        List<Pattern> out = new ArrayList<>();
        boolean inSection = false, inBlock = false;
        for (String line : Files.readAllLines(base.resolve("README.md"))) {
            // Each level-two heading turns the section on or off; within it the first fence opens
            // the block and the next fence stops the whole scan, so a later block is ignored.
            if (line.startsWith("## ")) inSection = line.contains("Left out of the build");
            else if (inSection && line.startsWith("```")) { if (inBlock) break; inBlock = true; }
            else if (inBlock && !line.isBlank() && !line.startsWith("#")) out.add(glob(line.trim()));
        }
        return out;
    }

    static Pattern glob(String g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.length(); i++) {
            char c = g.charAt(i);
            if (c == '*' && i + 1 < g.length() && g.charAt(i + 1) == '*') { sb.append(".*"); i++; }
            else if (c == '*') sb.append("[^/]*");
            else sb.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(sb.toString());
    }

    static void copyBuildSet() throws IOException {
        List<Pattern> out = leftOut();
        Path src = base.resolve("src/main/java"), dst = target.resolve("build-src");
        // Emptied first so a file left out since the last run does not stay behind, and so
        // Files.copy, which has no REPLACE_EXISTING here, never meets an existing target.
        deleteTree(dst);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        int n = 0;
        for (Path f : files) {
            // Forward slashes on every platform so globs written with '/' match; matches() then
            // tests the whole relative path.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (out.stream().anyMatch(p -> p.matcher(rel).matches())) continue;
            Path d = dst.resolve(rel);
            Files.createDirectories(d.getParent());
            Files.copy(f, d);
            n++;
        }
        System.out.println("build set: " + n + " of " + files.size() + " files");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, since a path sorts after its own
            // prefix, so each directory is empty when deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    // ---------------------------------------------------------------- AARs

    static List<String> unpackAars() throws Exception {
        Path aars = target.resolve("aars"), resRoot = target.resolve("aar-res"), stamp = resRoot.resolve("packages.txt");
        // With the stamp present the step is skipped: the saved package list is returned, earlier
        // classes and rewritten resources are reused, and frameworkPublic and aarClasses stay
        // empty. Deleting target/aar-res forces a full unpack.
        if (Files.exists(stamp)) return Files.readAllLines(stamp);
        // Must come before writeRewrittenRes, whose rewrites test frameworkPublic.
        readFrameworkResources();
        deleteTree(resRoot);
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> list;
        // Sorted so runs repeat: a later AAR's jar overwrites same-named classes, and the first
        // AAR to define an app attr keeps it.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Map<String, Map<String, byte[]>> resByAar = new LinkedHashMap<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : list) {
            // This name becomes the AAR's subdirectory under aar-res, and so its own -S root for
            // aapt.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Map<String, byte[]> res = new TreeMap<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // Keyed by the path under res/, e.g. 'values/values.xml'; the TreeMap
                        // keeps files in path order.
                        res.put(n.substring(4), zip.getInputStream(e).readAllBytes());
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        // Only the first package="..." in the manifest text counts; a name already
                        // listed is not added again.
                        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                    }
                }
            }
            // An AAR without resources gets no directory, so runAapt gives it no -S.
            if (!res.isEmpty()) resByAar.put(name, res);
        }
        writeRewrittenRes(resByAar, resRoot);
        Files.write(resRoot.resolve("classes.txt"), aarClasses);
        // The stamp is written last, so a run that fails earlier leaves none and the next run
        // unpacks again.
        Files.write(stamp, packages);
        return packages;
    }

    /** The app's classes are compiled anew each build: a class of a file now left out must not stay behind. */
    static void removeStaleClasses() throws IOException {
        Path classes = target.resolve("classes");
        // Everything under target/classes whose '/'-separated relative path is not an AAR jar
        // entry name is deleted.
        Set<String> keep = new HashSet<>(Files.readAllLines(target.resolve("aar-res/classes.txt")));
        List<Path> files;
        try (Stream<Path> s = Files.walk(classes)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) if (!keep.contains(classes.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
    }

    /**
     * Jar entry names in unpack order, duplicates included; written to classes.txt.
     */
    static final List<String> aarClasses = new ArrayList<>();

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds tighter than ||: directories are skipped, and so is any META-INF entry
            // except a .kotlin_module file.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
            aarClasses.add(e.getName());
            Path d = classes.resolve(e.getName());
            Files.createDirectories(d.getParent());
            // Copies only the current entry's bytes; REPLACE_EXISTING lets a class found in two
            // jars end up as the later one.
            Files.copy(zin, d, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void readFrameworkResources() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // find() matches a prefix, so any flags value beginning '0x4', such as 'flags=0x40000000',
        // counts; lines with other flags are not recorded.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+): flags=0x4");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkPublic.add(m.group(1));
            }
        }
        // The output is read to its end before waiting, so aapt cannot stall on a full pipe.
        p.waitFor();
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ANDROID_ATTR_USE = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
    static final Pattern ANDROID_REF = Pattern.compile("@android:([a-z]+)/([A-Za-z0-9_.]+)");
    /**
     * Group 1 holds the tag's attributes, group 3 the body of the open form, null for '/>'; the
     * lazy body stops at the first '</attr>'.
     */
    static final Pattern ATTR_DEF = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>");
    static final Pattern DIMEN_REF = Pattern.compile("@dimen/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    static final Pattern STYLE_ITEM = Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>|<item name=\"android:([A-Za-z0-9_]+)\"[^>]*/>", Pattern.DOTALL);

    /** Rewrites what aapt 1 (API 29) can't read: see ANDROID-BUILD.md. */
    static void writeRewrittenRes(Map<String, Map<String, byte[]>> resByAar, Path resRoot) throws IOException {
        // The first pass over every AAR collects macro bodies and percent dimens, so a reference
        // in one library resolves to a definition in another; a later macro of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        Set<String> fractions = new HashSet<>();
        for (Map<String, byte[]> res : resByAar.values())
            for (Map.Entry<String, byte[]> e : res.entrySet())
                if (e.getKey().startsWith("values")) {
                    Matcher m = MACRO.matcher(new String(e.getValue()));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    m = PERCENT_DIMEN.matcher(new String(e.getValue()));
                    while (m.find()) fractions.add(m.group(1));
                }
        // Shared across all AARs, so among duplicate app attr definitions only the first one met
        // is kept.
        Set<String> definedAttrs = new HashSet<>();
        for (Map.Entry<String, Map<String, byte[]>> aar : resByAar.entrySet()) {
            for (Map.Entry<String, byte[]> e : aar.getValue().entrySet()) {
                String path = e.getKey(), dir = path.substring(0, path.indexOf('/'));
                Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
                // Directories qualified above API 29 are not written: 'values-night-v31' gives 31
                // and is skipped, 'drawable-v24' is kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                byte[] data = e.getValue();
                // Only XML is rewritten; other files such as images are copied byte for byte.
                if (path.endsWith(".xml")) {
                    String s = new String(data, "UTF-8");
                    // Up to three rounds resolve macros that point to macros, unknown names
                    // becoming '@null'; e.g. a = '@macro/b', b = '@color/x': round one gives
                    // '@macro/b', round two '@color/x'.
                    for (int i = 0; i < 3 && s.contains("@macro/"); i++) {
                        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                        StringBuffer sb = new StringBuffer();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                        m.appendTail(sb);
                        s = sb.toString();
                    }
                    s = rewriteAndroidRefs(s);
                    // Pairs with rewriteValues, which turns those percent dimens into fraction
                    // items, so each reference matches the resource's new type.
                    s = replaceAll(DIMEN_REF, s, m -> fractions.contains(m.group(1)) ? "@fraction/" + m.group(1) : m.group());
                    if (dir.startsWith("values")) s = rewriteValues(s, definedAttrs);
                    else {
                        // '@+id/' lets aapt create an id that no values file declares.
                        s = s.replace("\"@id/", "\"@+id/");
                        s = replaceAll(ANDROID_ATTR_USE, s, m -> frameworkPublic.contains("attr/" + m.group(1)) ? m.group() : "");
                    }
                    data = s.getBytes("UTF-8");
                }
                // Each AAR keeps its own tree under aar-res, passed to aapt as a separate -S root.
                Path d = resRoot.resolve(aar.getKey()).resolve(path);
                Files.createDirectories(d.getParent());
                Files.write(d, data);
            }
        }
    }

    static String rewriteAndroidRefs(String s) {
        return replaceAll(ANDROID_REF, s, m -> {
            // Ids are kept whether public or not; another non-public reference becomes '#ff808080'
            // for a color and '@null' otherwise.
            if (m.group(1).equals("id") || frameworkPublic.contains(m.group(1) + "/" + m.group(2))) return m.group();
            return m.group(1).equals("color") ? "#ff808080" : "@null";
        });
    }

    static String rewriteValues(String s, Set<String> definedAttrs) {
        // Both forms of <id>, self-closing or with text, become an id item; any text body is
        // dropped.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
        s = MACRO.matcher(s).replaceAll("");
        // Keeps the value: <dimen name="w">50%</dimen> becomes <item name="w"
        // type="fraction">50%</item>.
        s = PERCENT_DIMEN.matcher(s).replaceAll(m -> "<item name=\"" + m.group(1) + "\" type=\"fraction\">"
                + m.group().replaceAll(".*>([0-9.]+%)<.*", "$1") + "</item>");
        s = replaceAll(STYLE_ITEM, s, m -> {
            String a = m.group(1) != null ? m.group(1) : m.group(2);
            return frameworkPublic.contains("attr/" + a) ? m.group() : "";
        });
        // attrs: android ones are references only; an app attr is defined once across all libraries
        List<int[]> styleables = new ArrayList<>();
        Matcher st = STYLEABLE.matcher(s);
        while (st.find()) styleables.add(new int[] {st.start(), st.end()});
        return replaceAll(ATTR_DEF, s, m -> {
            Matcher n = NAME.matcher(m.group(1));
            if (!n.find()) return m.group();
            String name = n.group(1);
            if (name.startsWith("android:")) {
                // A public android: attr is reduced to a bare reference, a non-public one is
                // dropped.
                return frameworkPublic.contains("attr/" + name.substring(8)) ? "<attr name=\"" + name + "\"/>" : "";
            }
            // An app attr defines something when it has a format or a non-blank body; a bare
            // reference is kept as is.
            boolean defines = m.group(1).contains("format=") || (m.group(3) != null && !m.group(3).isBlank());
            if (!defines) return m.group();
            if (definedAttrs.add(name)) return m.group();
            boolean inStyleable = styleables.stream().anyMatch(r -> r[0] <= m.start() && m.start() < r[1]);
            // A repeated definition inside a styleable becomes a bare reference, one outside is
            // dropped; e.g. two libraries with <attr name="x" format="color"/> in styleables: the
            // first stays, the second becomes <attr name="x"/>.
            return inStyleable ? "<attr name=\"" + name + "\"/>" : "";
        });
    }

    interface Rep { String apply(Matcher m); }

    /**
     * Like Matcher.replaceAll with a function, but the returned text is quoted, so '$' or '\' in
     * it is inserted literally.
     */
    static String replaceAll(Pattern p, String s, Rep r) {
        Matcher m = p.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- aapt

    /** Packages of the app's own code that use R without import or import another R (shared/GAPS.md). */
    static final String APP_R_PACKAGES = "O0:PO99:app:app.ads:app.binding:app.control:app.coroutine2:app.coroutines:app.data:"
            + "app.detail:app.drama.list:app.drama.ui:app.drama2:app.eltario:app.feed:app.ixdatra:"
            + "app.ixdatra.detail:app.list:app.resolution:app.ui:app.ui2:app.ui3:app.widget:"
            + "cc.galvizo.android:com.bytedance.sdk.ixdatra:com.lanlador.sdk:com.lanlador.sdk.ixdatra:"
            + "drama.player:drama.video.app:fenteren.surgenc.advanndin.inflmen.conqutoria:"
            + "fenteren.surgenc.advanndin.irrndou:fenteren.surgenc.advanndin.irrndou.coexianeou:"
            + "fenteren.surgenc.advanndin.irrndou.ratonfus:fenteren.surgenc.advanndin.timatter:"
            + "ixdatra.app:notification:runner";

    static void runAapt(List<String> libraryPackages) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        // Cleared so R classes of packages no longer requested do not remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m puts each R.java under its package's directories in -J; the app's res is the first -S
        // root, so aapt prefers its resources on a clash, and --auto-add-overlay accepts resources
        // found only in later roots.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("app.apk").toString(), "-J", rDir.toString(), "-S", base.resolve("src/main/res").toString()));
        try (Stream<Path> s = Files.list(target.resolve("aar-res"))) {
            for (Path p : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) { cmd.add("-S"); cmd.add(p.toString()); }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Set<String> extra = new LinkedHashSet<>(Arrays.asList(APP_R_PACKAGES.split(":")));
        extra.addAll(libraryPackages);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        addLStarIndices(rDir);
    }

    static final Pattern LSTAR = Pattern.compile("public static( final)? int (\\w+)_lStar\\s*=\\s*(\\d+);");

    /**
     * android:lStar (API 31) is stripped for aapt 1, so its styleable index is missing from R; the libraries read
     * X_android_lStar, which is given the index of the library's own lStar attr in the same styleable.
     */
    static void addLStarIndices(Path rDir) throws IOException {
        List<Path> rFiles;
        // Path.endsWith compares whole name elements, so only files named exactly R.java are
        // taken.
        try (Stream<Path> s = Files.walk(rDir)) { rFiles = s.filter(f -> f.endsWith("R.java")).collect(Collectors.toList()); }
        for (Path f : rFiles) {
            String s = new String(Files.readAllBytes(f), "UTF-8");
            StringBuilder add = new StringBuilder();
            Matcher m = LSTAR.matcher(s);
            // Names ending '_android' are skipped because the added fields match the pattern
            // themselves; e.g. 'public static final int ColorStateListItem_lStar=3;' adds
            // ColorStateListItem_android_lStar=3 with the same finality.
            while (m.find())
                if (!m.group(2).endsWith("_android") && !s.contains(" " + m.group(2) + "_android_lStar"))
                    add.append("        public static").append(m.group(1) == null ? "" : m.group(1)).append(" int ")
                            .append(m.group(2)).append("_android_lStar=").append(m.group(3)).append(";\n");
            if (add.length() == 0) continue;
            int at = s.indexOf("public static final class styleable {");
            // The new fields go just after the opening line of the styleable class.
            at = s.indexOf('\n', at) + 1;
            Files.write(f, (s.substring(0, at) + add + s.substring(at)).getBytes("UTF-8"));
        }
    }
}
