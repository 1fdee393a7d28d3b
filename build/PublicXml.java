// Writes res/values/public.xml for aapt: each resource that the given res folders define, and
// that the app's R.java names, gets the id that R.java gives it, so that R.java stays the
// compiled R (ids named by "@+id/" are declared here too). Run as: java build/PublicXml.java R.java OUT.xml RES_DIR...
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PublicXml {
    /**
     * Keys are "type/field" as R.java names them and values are the id as 0x plus eight hex
     * digits. Fields of the styleable class never enter this map.
     */
    static final Map<String, String> ids = new LinkedHashMap<>();
    /** type/name as R.java spells it (dots become underscores) to the name as res/ spells it. */
    static final Map<String, String> defined = new TreeMap<>();
    /**
     * Captures the name after "@+id/". Any character other than a letter, digit or underscore ends
     * the name, so "@+id/a.b" yields "a".
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");

    public static void main(String[] args) throws Exception {
        String type = null;
        // cls picks up each nested class header, and type keeps the last one seen. A field
        // therefore belongs to the class whose header came before it.
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only fields written as "= <decimal>;" match. For example, "= 2131034112;" becomes
        // "0x7f050000", and -1 becomes "0xffffffff".
        Pattern field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(new File(args[0]).toPath())) {
            Matcher c = cls.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = field.matcher(line);
            if (f.find() && !"styleable".equals(type)) {
                ids.put(type + "/" + f.group(1), String.format("0x%08x", Integer.parseInt(f.group(2))));
            }
        }
        // Arguments from index 2 on are res folders. A name defined in several of them keeps one
        // key, with the value from the last folder scanned.
        for (int i = 2; i < args.length; i++) scanRes(new File(args[i]));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // defined is a TreeMap, so the output is sorted by "type/name" and does not depend on the
        // order of folders or files.
        for (Map.Entry<String, String> entry : defined.entrySet()) {
            // This is null when R.java has no field for a name the res folders define. Such a
            // resource is left out of the output.
            String id = ids.get(entry.getKey());
            // aapt v1 wants attr as the first type (0x7f01), so R.java's attr ids (0x7f04) can't be
            // kept: attrs get aapt's ids, and a view reads its styleable from a library R aapt writes.
            if (id == null || entry.getKey().startsWith("attr/")) continue;
            if (entry.getKey().startsWith("id/")) {
                // aapt v1 checks public ids before it reads the layouts' "@+id/" names.
                out.append("    <item type=\"id\" name=\"").append(entry.getValue()).append("\"/>\n");
            }
            // The type comes from the key and the name from the value, so dots survive. Key
            // "style/Theme_App" with value "Theme.App" is written as name="Theme.App".
            out.append("    <public type=\"").append(entry.getKey().split("/")[0]).append("\" name=\"")
               .append(entry.getValue())
               .append("\" id=\"").append(id).append("\"/>\n");
        }
        out.append("</resources>\n");
        File dest = new File(args[1]);
        // Creates the output's folders; writing then replaces any earlier file.
        dest.getParentFile().mkdirs();
        Files.writeString(dest.toPath(), out.toString());
    }

    /**
     * Each subfolder of res is a type named by its part before the first '-', so "drawable-hdpi"
     * counts as drawable and "values-zh" as values.
     */
    static void scanRes(File res) throws Exception {
        File[] dirs = res.listFiles(File::isDirectory);
        if (dirs == null) return;
        for (File dir : dirs) {
            String type = dir.getName().split("-")[0];
            File[] files = dir.listFiles(File::isFile);
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                // Every XML file, values files included, is searched as plain text for "@+id/".
                // Matches inside XML comments or any attribute count too.
                if (name.endsWith(".xml")) {
                    Matcher m = NEW_ID.matcher(Files.readString(file.toPath()));
                    while (m.find()) define("id", m.group(1));
                }
                // Skipping public.xml keeps this program's own output, if it lies in a res folder,
                // from being read back as definitions.
                if (type.equals("values")) {
                    if (name.endsWith(".xml") && !name.equals("public.xml")) scanValues(file);
                } else {
                    // Outside values folders, the file name up to its first dot is the resource
                    // name. For example, "bg.9.png" in drawable-xhdpi gives drawable/bg.
                    define(type, name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
                }
            }
        }
    }

    /**
     * Only direct children of the root element are read. An element's tag is its type unless the
     * switch below remaps it.
     */
    static void scanValues(File file) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            switch (tag) {
                case "string-array": case "integer-array": tag = "array"; break;
                // <item type="id" name="x"/> gives id/x. An item without a type attribute gets an
                // empty type, giving the key "/x".
                case "item": tag = e.getAttribute("type"); break;
                // A declare-styleable adds only its non-android attrs and nothing for itself,
                // because continue skips the define below.
                case "declare-styleable":
                    NodeList attrs = e.getElementsByTagName("attr");
                    for (int j = 0; j < attrs.getLength(); j++) {
                        String attr = ((Element) attrs.item(j)).getAttribute("name");
                        if (!attr.startsWith("android:")) define("attr", attr);
                    }
                    continue;
                default: break;
            }
            define(tag, name);
        }
    }

    /**
     * Dots become underscores only in the key, to match R.java field names. A repeat of the same
     * type and name just overwrites the earlier entry.
     */
    static void define(String type, String name) {
        defined.put(type + "/" + name.replace('.', '_'), name);
    }
}
