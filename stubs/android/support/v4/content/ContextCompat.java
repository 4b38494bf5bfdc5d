// Stand-in for Google's support library (not served by the registries here): a small working
// replacement that hands on to the framework's Context.getColor.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Unlike the library, always calls Context.getColor.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
