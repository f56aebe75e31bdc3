// Build step, run by maven-antrun with Java's source launcher: java Jetify.java <in.aar> <out.aar>.
// Rewrites a library built on the pre-androidx support library (uCrop 2.2.0) to androidx with Jetifier,
// as an Android build does with Jetifier on.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
