/*
 * Accepts a file only when its entire name matches the regex, as matches() rejects partial hits;
 * the directory is ignored.
 */
package util.async;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class PatternFilenameFilter implements FilenameFilter {
    final Pattern pattern;

    PatternFilenameFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return this.pattern.matcher(filename).matches();
    }
}
