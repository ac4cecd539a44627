/*
 * Prepares Android resources and jars for a JDK-only build in three modes chosen by the first
 * argument. unpack extracts each .aar into its own folder and rewrites support-library class names
 * in its jars, through jetify, jetifyClass and mapSupport. prep fixes and compiles each library's
 * res with aapt2 in priority order, gathers every framework resource the app and libraries
 * mention, and writes a framework supplement, stable ids and the overlay list. rgen reads the
 * unpacked AARs and the final R.txt and writes one R class per library package. The modes share
 * only the JETIFY map and the list helper.
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for the Android resources (JDK only, run by maven-antrun-plugin).
 *   unpack SRC DEST            unzip SRC/*.aar to DEST/NAME/, jetify support-library names in their jars
 *   prep --aars DIR ...        fix + aapt2-compile library res, framework supplement, stable ids, overlay list
 *   rgen AARDIR R.txt OUT PKG  library R classes: symbols of each AAR's R.txt, values of the final R.txt
 */
public class ResPrep {
    /** Support-library classes named by io.github.scwang90 2.1.0, with their androidx names (as Jetifier maps them). */
    static final Map<String, String> JETIFY = new HashMap<>();
    static {
        // Entries come in pairs: an even index holds the text after android/support/, and the next
        // index holds its replacement. A key ending in a slash, like annotation/, maps a whole
        // package prefix.
        String[] t = {
            "annotation/", "androidx/annotation/",
            "design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "v4/app/Fragment", "androidx/fragment/app/Fragment",
            "v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
            "v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild",
            "v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper",
            "v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent",
            "v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper",
            "v4/view/ScrollingView", "androidx/core/view/ScrollingView",
            "v4/view/ViewCompat", "androidx/core/view/ViewCompat",
            "v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView",
            "v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"};
        // Steps by two so that each key is stored with the entry right after it.
        for (int i = 0; i < t.length; i += 2) JETIFY.put(t[i], t[i + 1]);
    }
    /**
     * Group 1 is the name after android/support/. annotation/ is tried first, so any class in that
     * package hits the package key. Other names take the longest run of word characters and
     * slashes, which stops at $, ; or any other character.
     */
    static final Pattern SUPPORT = Pattern.compile("android/support/(annotation/|[\\w/]+)");

    /**
     * Any first argument other than unpack or rgen runs prep, which reads the rest as --key value
     * pairs.
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("unpack")) unpack(Paths.get(a[1]), Paths.get(a[2]));
        else if (a[0].equals("rgen")) rgen(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]), a[4]);
        else prep(a);
    }

    // ---------------------------------------------------------------- unpack + jetify
    static void unpack(Path src, Path dest) throws IOException {
        // A missing source folder is not an error; nothing is unpacked.
        if (!Files.isDirectory(src)) return;
        for (Path aar : list(src, ".aar")) {
            // Each archive gets a folder named after its file without the .aar suffix, e.g.
            // foo.aar unpacks to DEST/foo/.
            Path dir = dest.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, dir);
            // classes.jar is listed even when it is absent and is filtered out by the existence
            // check below; jars under libs/ are rewritten in place too.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) jars.addAll(list(dir.resolve("libs"), ".jar"));
            for (Path jar : jars) if (Files.exists(jar)) jetify(jar);
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing before the prefix check rejects entries such as ../x that would
                // resolve outside dir; such an entry aborts the whole unzip with an IOException.
                Path p = dir.resolve(e.getName()).normalize();
                if (!p.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Parent folders are created first because archives need not list directory
                // entries. Existing files are overwritten, so unpacking twice gives the same tree.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the constant-pool Utf8 strings that name mapped support classes; the rest is copied byte for byte. */
    static void jetify(Path jar) throws IOException {
        // The whole rewritten jar is built in memory, so the file is replaced only at the end, and
        // only when some class changed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean changed = false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zo = new ZipOutputStream(out)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Every entry is read in full and written to a new entry of the same name, so
                // non-class files pass through with the same content.
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    byte[] n = oldVerifier(jetifyClass(b));
                    // Comparing by identity is enough, because jetifyClass and oldVerifier return
                    // the very array they were given when they change nothing.
                    changed |= n != b;
                    b = n;
                }
                zo.putNextEntry(new ZipEntry(e.getName()));
                zo.write(b);
            }
        }
        if (changed) Files.write(jar, out.toByteArray());
    }

    /**
     * A version-51 class without stackmap frames (built for dex only, e.g. the WeChat SDK) fails the JVM's
     * verifier; marked as version 50 it is verified by type inference instead.
     */
    static byte[] oldVerifier(byte[] b) throws IOException {
        // Bytes 6 and 7 hold the big-endian major version, so only major version 51 qualifies. The
        // attribute name is found by a plain scan of the raw bytes, so a class that mentions
        // StackMapTable anywhere is left alone.
        if (b.length < 8 || b[6] != 0 || b[7] != 51 || new String(b, "ISO-8859-1").contains("StackMapTable")) return b;
        byte[] n = b.clone();
        n[7] = 50;
        return n;
    }

    static byte[] jetifyClass(byte[] b) throws IOException {
        // Classes that never mention the prefix skip parsing. ISO-8859-1 maps each byte to one
        // char, so the byte sequence is found exactly.
        if (!new String(b, "ISO-8859-1").contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, the minor and major versions, and then the constant-pool count,
        // all unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Pool indices run from 1 to count-1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 is a Utf8 entry. readUTF and writeUTF use the same modified UTF-8 with a
                // two-byte length as the class format, so a renamed string is written with its
                // correct new length.
                case 1 -> {
                    String s = in.readUTF(), n = mapSupport(s);
                    changed |= !n.equals(s);
                    out.writeUTF(n);
                }
                // The other tags have fixed sizes in the class-file format and are copied as they
                // are: two bytes here, three for tag 15, and four for the next group.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and double entries take eight bytes and two pool slots, hence the extra
                // increment.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // An unknown tag stops the rewrite, because the rest of the pool could not be
                // parsed.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // When no Utf8 entry changed, the original array is returned, so the caller sees no
        // change.
        if (!changed) return b;
        // Everything after the pool refers to entries only by index, so it is copied byte for
        // byte.
        in.transferTo(out);
        return bo.toByteArray();
    }

    /**
     * Replaces each android/support/ name in s. For example,
     * Landroid/support/v4/app/Fragment$SavedState; becomes
     * Landroidx/fragment/app/Fragment$SavedState;, and android/support/annotation/NonNull becomes
     * androidx/annotation/NonNull. Names not in JETIFY keep the whole original match.
     */
    static String mapSupport(String s) {
        Matcher m = SUPPORT.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String to = JETIFY.get(m.group(1));
            // quoteReplacement stops any $ in the replacement from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(to != null ? to : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    // ---------------------------------------------------------------- prep
    static void prep(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        // args[0] is the mode word. Each later pair is read as a key and a value, with the first
        // two characters of the key cut off.
        for (int i = 1; i < args.length; i += 2) o.put(args[i].substring(2), args[i + 1]);
        // These keys, and the ones read further down, must all be given.
        Path aars = Paths.get(o.get("aars")), out = Paths.get(o.get("out")), appRes = Paths.get(o.get("app-res"));
        String aapt2 = o.get("aapt2");
        List<String> overlays = new ArrayList<>();
        Set<String> refs = new TreeSet<>(frameworkRefs(appRes.getParent())); // app res + manifest
        // lowest priority first: the first AAR of the pom wins
        List<String> order = new ArrayList<>(Arrays.asList(Files.readString(Paths.get(o.get("order"))).trim().split(File.pathSeparator)));
        // The order file holds AAR paths joined by the platform path separator. After reversing,
        // the first AAR is compiled last, e.g. a.aar:b.aar gives -R .../b.zip -R .../a.zip.
        Collections.reverse(order);
        for (String aar : order) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path res = aars.resolve(name).resolve("res");
            // AARs with no res folder, or an empty one, get no overlay.
            if (!Files.isDirectory(res) || list(res, "").isEmpty()) continue;
            Path fixed = out.resolve("libs").resolve(name).resolve("res"), zip = out.resolve("libs").resolve(name + ".zip");
            // The fixed copy, not the original, feeds both the framework scan and aapt2, so
            // framework references that come in through expanded macros are counted.
            fixRes(res, fixed);
            refs.addAll(frameworkRefs(fixed));
            run(aapt2, "compile", "--dir", fixed.toString(), "-o", zip.toString());
            // run throws on a failed compile, so a broken library stops prep before the
            // supplement, stable ids or properties are written.
            overlays.add("-R " + zip);
        }
        // Runs only after every library has been scanned, so the supplement covers references from
        // all of them.
        supplement(refs, o.get("aapt"), o.get("framework"), o.get("android-all"), out.resolve("framework-sup"));
        stableIds(Paths.get(o.get("app-r")), appRes, o.get("app-package"), out.resolve("stable-ids.txt"));
        // Overlay entries are joined by spaces into one property line, e.g. aapt.overlays=-R a.zip
        // -R b.zip.
        Files.writeString(out.resolve("aapt.properties"), "aapt.overlays=" + String.join(" ", overlays) + "\n");
    }

    /** Library res as Debian's aapt2 10 accepts it: no macros, no id tags, percent dimens as fractions, plain framework attrs in styleables. */
    static void fixRes(Path res, Path fixed) throws IOException {
        List<Path> files;
        // The list is used twice: first to gather macros from every file, then to rewrite each
        // file.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
        // Macros are gathered from every XML file before any file is rewritten, so a use may name
        // a macro defined in another file. A name defined twice keeps the last definition seen.
        for (Path f : files) if (f.toString().endsWith(".xml")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            // The relative path is kept, so values/x.xml under res lands at values/x.xml under
            // fixed.
            Path t = fixed.resolve(res.relativize(f).toString());
            Files.createDirectories(t.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            // Macro definitions are dropped from the output because their bodies are inlined at
            // each use.
            String x = macro.matcher(Files.readString(f)).replaceAll("");
            // Up to five passes expand macros whose bodies use other macros. A name with no
            // definition stays as @macro/name and keeps the condition true, so the bound is what
            // ends the loop.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                x = m.appendTail(sb).toString();
            }
            // Turns self-closing and empty id tags into item elements. A dimen whose value is
            // digits with a percent sign becomes a fraction item, e.g. <dimen name="w">50%</dimen>
            // becomes <item type="dimen" name="w" format="fraction">50%</item>.
            x = x.replaceAll("<id\\b([^>]*?)\\s*/>", "<item type=\"id\"$1/>")
                 .replaceAll("<id\\b([^>]*?)>\\s*</id>", "<item type=\"id\"$1/>")
                 .replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            Matcher m = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // Inside each declare-styleable, format is removed from android: attrs, e.g. <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                String st = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                Set<String> seen = new HashSet<>();
                // After that, a repeated attr name within one styleable is removed and only the
                // first is kept, whether it is self-closing or has a body.
                Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|.*?</attr>)").matcher(st);
                StringBuilder sa = new StringBuilder();
                while (a.find()) a.appendReplacement(sa, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
                m.appendReplacement(sb, Matcher.quoteReplacement(a.appendTail(sa).toString()));
            }
            Files.writeString(t, m.appendTail(sb).toString());
        }
    }

    /** Every framework resource the res names, as "type/name". */
    static Set<String> frameworkRefs(Path res) throws IOException {
        // Returns an empty set for a missing folder. For example, @android:color/white adds
        // color/white, and android:layout_width="..." adds attr/layout_width.
        Set<String> refs = new HashSet<>();
        if (!Files.isDirectory(res)) return refs;
        // @android:type/name fills groups 1 and 2. ?android:name or ?android:attr/name fills group
        // 3. An attribute android:name= or a value name="android:name" fills group 4. Groups 3 and
        // 4 are always recorded as attr.
        Pattern p = Pattern.compile("@android:(\\w+)/([\\w.]+)|\\?android:(?:attr/)?(\\w+)|(?:\\sandroid:|name=\"android:)(\\w+)[=\"]");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            Matcher m = p.matcher(Files.readString(f));
            while (m.find()) refs.add(m.group(1) != null ? m.group(1) + "/" + m.group(2) : "attr/" + (m.group(3) != null ? m.group(3) : m.group(4)));
        }
        return refs;
    }

    /** Package "android" with the newer framework resources the API-29 framework-res lacks, each at its real id (android.R of android-all). */
    static void supplement(Set<String> refs, String aapt, String framework, String androidAll, Path dir) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        Set<String> have = new HashSet<>();
        // Each spec line gives a type/name the framework already has; only references outside this
        // set are supplemented.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) have.add(m.group(1));
        // The output is read to its end before waitFor, so the process cannot block on a full
        // pipe.
        p.waitFor();
        StringBuilder values = new StringBuilder(), pub = new StringBuilder();
        // With a null parent loader, android.R is looked up in the android-all jar and not in the
        // build's own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String r : refs) {
                if (have.contains(r)) continue;
                String type = r.substring(0, r.indexOf('/')), name = r.substring(r.indexOf('/') + 1);
                int id;
                try {
                    // R fields use underscores where resource names have dots, e.g.
                    // style/Theme.Material reads the field Theme_Material. The class is not
                    // initialized, and the static int read from it is the real id.
                    id = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    // A reference that android-all does not know either is reported and skipped;
                    // prep goes on.
                    System.err.println("ResPrep: no framework resource " + r);
                    continue;
                }
                values.append(switch (type) {
                    // The values are placeholders, and only the names and ids matter. lStar is
                    // declared float, and every other attr gets a broad format list.
                    case "attr" -> "  <attr name=\"" + name + "\" format=\"" + (name.equals("lStar") ? "float" : "reference|color|dimension|float|integer|boolean|string") + "\"/>\n";
                    case "color" -> "  <color name=\"" + name + "\">#ff000000</color>\n";
                    case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                    case "style" -> "  <style name=\"" + name + "\"/>\n";
                    default -> "  <item type=\"" + type + "\" name=\"" + name + "\"/>\n";
                });
                // %08x pads to eight hex digits, e.g. id 0x1010000 is written as 0x01010000.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        // The package name android makes the supplement define its resources in the framework
        // namespace.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
    }

    /** aapt2 --stable-ids lines from R.java, with the real (dotted) resource names of the app res. */
    static void stableIds(Path rJava, Path res, String pkg, Path out) throws IOException {
        // Maps the underscore form of each dotted name to the name itself, e.g. Theme.App gives
        // Theme_App -> Theme.App. Names without a dot are not recorded.
        Map<String, String> real = new HashMap<>();
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
            // Only files directly inside a folder whose name starts with values are read, such as
            // values or values-night.
            for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("name=\"([\\w.]+\\.[\\w.]+)\"").matcher(Files.readString(f));
                while (m.find()) real.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            // A class line sets the current type, and each int field after it becomes one
            // stable-id line; Long.decode takes both hex and decimal values.
            Matcher c = Pattern.compile("class (\\w+)\\s*\\{").matcher(line), f = Pattern.compile("\\bint (\\w+) = (0x\\p{XDigit}+|\\d+);").matcher(line);
            // Styleable fields are skipped, and int[] fields never match because a bracket follows
            // int. For example, under class style, int Theme_App = 0x7f0f0001; gives
            // pkg:style/Theme.App = 0x7f0f0001.
            if (c.find()) type = c.group(1);
            else if (f.find() && type != null && !type.equals("styleable"))
                sb.append(String.format("%s:%s/%s = 0x%08x%n", pkg, type, real.getOrDefault(f.group(1), f.group(1)), Long.decode(f.group(2))));
        }
        Files.writeString(out, sb);
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // The child's output goes straight to the build log. A nonzero exit raises an IOException
        // that names the full command.
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    // ---------------------------------------------------------------- rgen
    static void rgen(Path aars, Path rtxt, Path out, String appPkg) throws IOException {
        // Lines have the form kind type name value. The split limit of 4 keeps a value that
        // contains spaces, such as { 0x7f010001, 0x7f010002 }, in one piece. The table is keyed by
        // type and name.
        Map<String, String> fin = new HashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] t = l.split(" ", 4);
            if (t.length == 4) fin.put(t[1] + " " + t[2], t[3]);
        }
        // Sorted maps and sets give the same classes and the same field order on every run.
        Map<String, Map<String, Set<String>>> byPkg = new TreeMap<>();
        int missing = 0;
        for (Path dir : list(aars, "")) {
            Path r = dir.resolve("R.txt"), mf = dir.resolve("AndroidManifest.xml");
            // Only AAR folders that have both an R.txt and a manifest take part.
            if (!Files.isRegularFile(r) || !Files.isRegularFile(mf)) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(mf));
            // A library that declares the app's own package is skipped, and so is a manifest with
            // no package attribute. Libraries that share a package merge into one R class.
            if (!m.find() || m.group(1).equals(appPkg)) continue;
            Map<String, Set<String>> types = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String l : Files.readAllLines(r)) {
                String[] t = l.split(" ", 4);
                if (t.length < 4) continue;
                String v = fin.get(t[1] + " " + t[2]);
                // A library symbol that is missing from the final table is counted and left out.
                if (v == null) { missing++; continue; }
                // The value always comes from the final table. For example, int color accent
                // 0x7f050001 there gives public static final int accent = 0x7f050001; in class
                // color, whatever the library's R.txt says.
                types.computeIfAbsent(t[1], k -> new TreeSet<>())
                     .add("public static final " + t[0] + " " + t[2] + " = " + v + ";");
            }
        }
        int classes = 0;
        for (Map.Entry<String, Map<String, Set<String>>> e : byPkg.entrySet()) {
            // A package whose symbols were all missing gets no class.
            if (e.getValue().isEmpty()) continue;
            classes++;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue()) sb.append("    ").append(f).append('\n');
                sb.append("  }\n");
            }
            // The package maps to folders under out, e.g. a.b.c is written to out/a/b/c/R.java.
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }
        System.out.println("ResPrep rgen: " + classes + " R classes, " + missing + " R.txt symbols not in the final table");
    }

    /**
     * Lists one folder without recursing and keeps the names ending in suffix; an empty suffix
     * keeps every entry. The result is sorted, so callers work in a fixed order.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }
}
