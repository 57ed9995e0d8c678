/*
 * Reads the app's resource-id class and collects each hex int constant, keyed "type/name" under
 * the nested class most recently declared above it, skipping styleable. The first argument picks
 * the mode and the second is always the R.java path. With "ids", the pairs are written as aapt2
 * stable-id lines to the third path. With any other first argument, the third path is read as an
 * R.txt listing, and the tool throws if any shared name has a different value.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * java tools/RIds.java ids R.java STABLE_IDS_OUT   writes aapt2's --stable-ids file from R.java
 * java tools/RIds.java check R.java R.txt          fails when aapt2 gave a name of R.java another id
 * R.java is the app's own resource-id class; styleable is left out (its values are indices).
 */
public class RIds {
    /**
     * Only the innermost class header seen so far counts; fields after it are filed under that
     * type.
     */
    private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

    public static void main(String[] args) throws IOException {
        Map<String, String> ids = read(Paths.get(args[1]));
        if (args[0].equals("ids")) {
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> e : ids.entrySet()) {
                out.append("com.obvivio.kaishiservice:").append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
            }
            Path target = Paths.get(args[2]);
            if (target.getParent() != null) Files.createDirectories(target.getParent());
            Files.write(target, out.toString().getBytes(StandardCharsets.UTF_8));
            System.out.println("RIds: " + ids.size() + " stable ids -> " + target);
            return;
        }
        List<String> wrong = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+");
            // Keeps only lines like "int type name value"; "int[]" arrays and styleable entries
            // are skipped.
            if (p.length < 4 || !p[0].equals("int") || p[1].equals("styleable")) continue;
            String want = ids.get(p[1] + "/" + p[2]);
            // Long.decode compares numerically, so 0x7f01 and 0x7F01 agree; names absent from
            // R.java are ignored.
            if (want != null && Long.decode(want).longValue() != Long.decode(p[3]).longValue()) {
                wrong.add(p[1] + "/" + p[2] + ": R.java " + want + ", aapt2 " + p[3]);
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("aapt2 gave other ids than R.java:\n" + String.join("\n", wrong));
        }
        System.out.println("RIds: aapt2's ids agree with R.java");
    }

    private static Map<String, String> read(Path rJava) throws IOException {
        // Insertion order keeps the stable-ids file in R.java's order.
        Map<String, String> ids = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = FIELD.matcher(line);
            if (f.find() && type != null && !type.equals("styleable")) {
                ids.put(type + "/" + f.group(1), f.group(2));
            }
        }
        return ids;
    }
}
