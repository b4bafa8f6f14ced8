/*
 * Build step, run by Maven (exec-maven-plugin) before build/android.py: rewrites the AARs that are
 * built on the old support library (android.support.*) to androidx with Jetifier, and points the
 * AAR lists that android.py unpacks at the rewritten copies.
 *
 * Arguments: the output folder, the AAR file names to rewrite (comma-separated), the AAR list files.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        List<String> names = List.of(args[1].split(","));
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (int i = 2; i < args.length; i++) {
            Path list = Path.of(args[i]);
            List<String> aars = new ArrayList<>();
            for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
                File from = new File(aar);
                if (names.contains(from.getName())) {
                    File to = new File(out, from.getName());
                    if (!to.exists()) {
                        processor.transform2(Collections.singleton(new FileMapping(from, to)), true, false);
                    }
                    aar = to.getPath();
                }
                aars.add(aar);
            }
            Files.writeString(list, String.join(File.pathSeparator, aars));
        }
    }
}
