/*
 * Builds a Jetifier processor from the library's default configuration and transforms one
 * input-to-output file mapping taken from the first two arguments; fewer than two arguments throws
 * ArrayIndexOutOfBoundsException.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** Rewrites an AAR built on the old support library to AndroidX: Jetify.java in.aar out.aar */
public class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null)
                .transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
