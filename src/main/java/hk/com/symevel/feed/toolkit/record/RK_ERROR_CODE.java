/*
 * Adds only a named wrapper around the RK_ERROR_CODES dump.
 */
package hk.com.symevel.feed.toolkit.record;

public class RK_ERROR_CODE extends RK_ERROR_CODES {


    public RK_ERROR_CODE() {
    }

    /**
     * With braces false, this returns the inherited unbraced text alone.
     */
    public String paramString(boolean braces) {
        return(
            (braces ? "\nRK_ERROR_CODE\n{": "") + super.paramString(false) + (braces ? "\n}" : "")
        );
    }
    public String paramString() {
        return paramString(true);
    }
}
