/* Stand-in for the rapid floating action button library (not served for this build). */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

public class RFACLabelItem {
}
