/* Stand-in for the rapid floating action button library (not served for this build); the code
 * only declares a field of it. */
package com.wangjie.rapidfloatingactionbutton;

public class RapidFloatingActionHelper {
    public void toggleContent() {
    }
}
