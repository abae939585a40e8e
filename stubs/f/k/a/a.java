// Stand-in for the notch (display cutout) helper library that the app calls in its obfuscated form
// (not served): what it reports about the screen's cutout.
package f.k.a;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** The cutout: a tells whether the screen has one, b its rectangles. */
    public static class b {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    public interface c {
        void a(b info);
    }
}
