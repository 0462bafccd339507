/*
 * Turns a folder of AAR libraries and the app's own sources into inputs that a plain Java and
 * Kotlin build can compile and test against. Every step reads its paths from the one argument map
 * filled in main. In classes mode, each AAR's inner jars are streamed straight into one class
 * tree, and the class files are rewritten on the way. In app mode the order matters: the filtered
 * source copy must exist before synthetics scans it for imports, and gen is emptied before aapt
 * writes R classes there, so the generated accessors are written after aapt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by exec-maven-plugin as `java AarPrep.java mode=... key=value ...`.
 *
 * mode=classes: unpacks classes.jar and libs/*.jar of every AAR in aars= into out=, pointing
 *               the support-library names that old AARs were built against at their AndroidX
 *               classes (what Gradle's jetifier does).
 * mode=app:     copies src= less the files listed in exclude= into filtered=, unpacks the res/ of
 *               every AAR in aars= into work=, makes aapt 1 accept it, runs Debian's aapt on the
 *               app's res= and those, writes Robolectric's test_config.properties, and writes into
 *               gen= what the kotlin-android-extensions plugin would make from the app's layouts:
 *               kotlinx.android.synthetic.main.LAYOUT(.view) with one accessor per id.
 */
public class AarPrep {
    /**
     * Arguments by key, filled once in main. Each argument is split at its first '=', so
     * "exclude=a=b" stores key exclude with value a=b, and a repeated key keeps its last value.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            // An argument without '=' gives index -1, and substring(0, -1) then throws before any
            // work starts.
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        // Any mode other than classes runs app mode. With no mode= argument, get returns null and
        // the equals call throws.
        if (a.get("mode").equals("classes")) classes();
        else app();
    }

    static List<Path> aars() throws IOException {
        Path dir = Paths.get(a.get("aars"));
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Only names ending in lower-case .aar count. Sorting fixes the order, so when two
            // AARs hold the same path, the one later in name order overwrites the earlier file in
            // out.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void classes() throws IOException {
        Path out = Paths.get(a.get("out"));
        Files.createDirectories(out);
        for (Path aar : aars()) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(z.getInputStream(e), out);
                    }
                }
            }
        }
    }

    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Directories are skipped because each file creates its own parents. META-INF is
            // dropped except .kotlin_module files, which Kotlin reads to find a library's
            // top-level declarations.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
            Path t = out.resolve(e.getName());
            Files.createDirectories(t.getParent());
            // On a ZipInputStream, readAllBytes stops at the end of the current entry, so data
            // holds just this one file.
            byte[] data = zin.readAllBytes();
            Files.write(t, e.getName().endsWith(".class") ? jetify(data) : data);
        }
    }

    /**
     * Rows are applied top to bottom as plain substring replacements, so the ViewPager row must
     * stay above the general android/support/v4/view/ prefix. android/support/v4/view/ViewPager
     * becomes androidx/viewpager/widget/ViewPager first and then no longer matches the prefix,
     * while android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
     * Substring matching also covers descriptors such as Landroid/support/annotation/NonNull; and
     * inner classes such as RecyclerView$Adapter.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the class file's constant-pool strings that name support-library classes. */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps every byte to one char, so this finds the ASCII text anywhere in the
        // file. Classes without it come back as the same array, untouched.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // constant_pool_count is one more than the number of slots: entries use indexes 1 to
        // count-1, which the loop mirrors.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                // Tag 1 is a Utf8 entry. readUTF and writeUTF use the same two-byte length and
                // modified UTF-8 as the class file, so the length is rewritten to match the new
                // text.
                case 1:
                    String text = in.readUTF();
                    for (String[] m : SUPPORT_TO_ANDROIDX) text = text.replace(m[0], m[1]);
                    out.writeUTF(text);
                    continue;
                // Long and Double entries hold 8 bytes and take two pool slots, so the index moves
                // one extra step.
                case 5: case 6: size = 8; i++; break;
                // Fixed 4-byte entries: Integer, Float, the three member refs, NameAndType,
                // Dynamic and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                // Class, String, MethodType, Module and Package entries hold one two-byte index.
                // Any other tag is also read as 2 bytes.
                default: size = 2;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        // Everything after the pool refers to entries by index. Count and order are kept, so those
        // indexes still point at the same entries, now renamed.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /**
     * A walk lists each parent before its contents, so reversing the sort deletes the deepest
     * paths first and each directory is empty when its turn comes. A missing path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /**
     * Copies src into filtered, leaving out the exact relative paths listed one per line in the
     * exclude file. Blank lines and lines starting with # are ignored, there are no wildcards, and
     * a missing exclude file means everything is copied. For example, the line com/app/Foo.kt
     * skips src/com/app/Foo.kt.
     */
    static void filterSources() throws IOException {
        Path src = Paths.get(a.get("src")), out = Paths.get(a.get("filtered"));
        Set<String> skip = new HashSet<>();
        Path ex = Paths.get(a.get("exclude"));
        if (Files.exists(ex)) {
            for (String l : Files.readAllLines(ex)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) skip.add(l);
            }
        }
        // Emptied first, so a file newly added to the exclude list does not survive from the last
        // run.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (skip.contains(rel)) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
    }

    static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a version qualifier at the end of a folder name or before another '-'. values-v31
     * gives 31 and values-night-v29 gives 29, while values-vi and drawable-hdpi give no match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=$|-)");

    static void app() throws Exception {
        filterSources();
        Path work = Paths.get(a.get("work"));
        deleteTree(work);
        Files.createDirectories(work);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Path appRes = Paths.get(a.get("res"));
        // The app's res goes first in the -S list. aapt takes the first match from left to right,
        // so app resources win over library resources of the same name.
        if (Files.isDirectory(appRes)) resDirs.add(appRes.toString());
        for (Path aar : aars()) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher mt = PKG.matcher(m);
                        if (mt.find()) packages.add(mt.group(1));
                    } else if (n.startsWith("res/")) {
                        String folder = n.split("/")[1];
                        Matcher v = VERSION_QUALIFIER.matcher(folder);
                        // A folder qualified above v29, such as values-v31, is left out;
                        // values-v29 and unqualified folders are kept.
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        Path t = dir.resolve(n);
                        Files.createDirectories(t.getParent());
                        byte[] data = z.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = sanitize(folder, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(t, data);
                        hasRes = true;
                    }
                }
            }
            // Only an AAR with at least one kept resource file adds a -S folder, so an AAR whose
            // resources were all filtered out adds none.
            if (hasRes) resDirs.add(dir.resolve("res").toString());
        }
        // The app's own package is removed so that its R class comes only through
        // --custom-package.
        packages.remove(a.get("package"));
        Path apk = Paths.get(a.get("apk"));
        Files.createDirectories(apk.getParent());
        Path gen = Paths.get(a.get("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        Path assets = Paths.get(a.get("assets"));
        // -A needs a folder. Without an assets folder, an empty one is made beside the apk, and
        // that path also goes into the test config.
        if (!Files.isDirectory(assets)) {
            assets = apk.getParent().resolve("assets");
            Files.createDirectories(assets);
        }
        // -m puts R.java under package folders in gen, and -f overwrites an earlier apk.
        // --auto-add-overlay lets later -S folders add resources the app does not declare, and
        // --extra-packages makes aapt write an R class with the same ids for each library package.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a.get("manifest"), "-I", a.get("framework"), "-J", gen.toString(), "-F", apk.toString(),
                "-A", assets.toString(), "--custom-package", a.get("package"),
                "--extra-packages", String.join(":", packages)));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        // inheritIO sends aapt's messages into the build log. Any non-zero exit stops the run and
        // puts the full command line in the error.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // Both aapt and synthetics write into gen, and the accessors name pkg.R.id, which aapt
        // wrote there.
        synthetics(appRes.resolve("layout"), gen);

        Path cfg = Paths.get(a.get("testconfig")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get(a.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_custom_package=" + a.get("package") + "\n");
    }

    static final Pattern VIEW_WITH_ID = Pattern.compile("<([A-Za-z][\\w.]*)\\b[^>]*?android:id=\"@\\+id/(\\w+)\"", Pattern.DOTALL);
    /**
     * RECEIVERS and ROOTS are parallel: entry i of ROOTS is the call that finds a view from
     * receiver i, such as requireView().findViewById for a Fragment.
     */
    static final String[] RECEIVERS = {"android.app.Activity", "android.app.Dialog",
            "androidx.fragment.app.Fragment", "kotlinx.android.extensions.LayoutContainer"};
    static final String[] ROOTS = {"findViewById", "findViewById", "requireView().findViewById",
            "containerView!!.findViewById"};

    /**
     * Writes accessor files only for layouts that some filtered .kt file imports and that exist in
     * the app's layout folder. An import of kotlinx.android.synthetic.main.item_row.view.* also
     * yields item_row, because \w+ stops at the dot, and every chosen layout gets both a main file
     * and a view file.
     */
    static void synthetics(Path layouts, Path gen) throws IOException {
        if (!Files.isDirectory(layouts)) return;
        String pkg = a.get("package");
        Set<String> used = new TreeSet<>();
        Pattern imp = Pattern.compile("import kotlinx\\.android\\.synthetic\\.main\\.(\\w+)");
        try (Stream<Path> s = Files.walk(Paths.get(a.get("filtered")))) {
            for (Path p : s.filter(p -> p.toString().endsWith(".kt")).collect(Collectors.toList())) {
                Matcher m = imp.matcher(Files.readString(p));
                while (m.find()) used.add(m.group(1));
            }
        }
        for (String name : used) {
            Path l = layouts.resolve(name + ".xml");
            if (!Files.exists(l)) continue;
            {
                Map<String, String> ids = new LinkedHashMap<>();
                Matcher m = VIEW_WITH_ID.matcher(Files.readString(l));
                while (m.find()) ids.putIfAbsent(m.group(2), viewClass(m.group(1)));
                StringBuilder main = new StringBuilder(), view = new StringBuilder();
                for (Map.Entry<String, String> e : ids.entrySet()) {
                    for (int i = 0; i < RECEIVERS.length; i++) {
                        // For id title on a TextView in package com.app, this writes one property
                        // per receiver, such as val android.app.Activity.title:
                        // android.widget.TextView with a getter calling
                        // findViewById<android.widget.TextView>(com.app.R.id.title).
                        main.append("val ").append(RECEIVERS[i]).append('.').append(e.getKey()).append(": ").append(e.getValue())
                                .append("\n    get() = ").append(ROOTS[i]).append('<').append(e.getValue()).append(">(")
                                .append(pkg).append(".R.id.").append(e.getKey()).append(")\n");
                    }
                    // Adds an accessor for types that are both Fragment and LayoutContainer, which
                    // both separate receivers above fit. T erases to its first bound, Fragment,
                    // which would give the same JVM getter signature as the Fragment accessor, so
                    // the distinct JvmName keeps the two apart.
                    main.append("@get:JvmName(\"").append(e.getKey()).append("_ofContainerFragment\")\nval <T> T.").append(e.getKey()).append(": ").append(e.getValue())
                            .append("\n    where T : androidx.fragment.app.Fragment, T : kotlinx.android.extensions.LayoutContainer\n    get() = requireView().findViewById<")
                            .append(e.getValue()).append(">(").append(pkg).append(".R.id.").append(e.getKey()).append(")\n");
                    view.append("val android.view.View.").append(e.getKey()).append(": ").append(e.getValue())
                            .append("\n    get() = findViewById<").append(e.getValue()).append(">(").append(pkg)
                            .append(".R.id.").append(e.getKey()).append(")\n");
                }
                String p = "kotlinx.android.synthetic.main." + name;
                Path dir = gen.resolve(p.replace('.', '/'));
                Files.createDirectories(dir.resolve("view"));
                Files.writeString(dir.resolve("Synthetic.kt"), "@file:JvmName(\"" + name + "\")\npackage " + p + "\n\n" + main);
                Files.writeString(dir.resolve("view/Synthetic.kt"), "@file:JvmName(\"" + name + "_view\")\npackage " + p + ".view\n\n" + view);
            }
        }
    }

    /**
     * Dotted tags are already full class names. include and merge are not view classes, so they
     * map to View, and any other plain tag goes to android.widget: Button becomes
     * android.widget.Button.
     */
    static String viewClass(String tag) {
        if (tag.contains(".")) return tag;
        switch (tag) {
            case "include": case "merge": return "android.view.View";
            case "View": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            default: return "android.widget." + tag;
        }
    }

    /** The aapt2-era forms that aapt 1 rejects, rewritten in the unpacked copies only. */
    static String sanitize(String folder, String xml) {
        // Values files get four rewrites. <id name="x"/> becomes <item type="id" name="x"/>,
        // android: attributes lose their format in either attribute order, and a dimen ending in %
        // becomes a fraction item: <dimen name="w">50%</dimen> turns into <item name="w"
        // type="dimen" format="fraction">50%</item>.
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
            xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
            // In every other folder, each quoted @id/ reference becomes @+id/, so an id used
            // before or without its declaration is still created. For example, "@id/title" in
            // layout_below becomes "@+id/title".
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }
}
