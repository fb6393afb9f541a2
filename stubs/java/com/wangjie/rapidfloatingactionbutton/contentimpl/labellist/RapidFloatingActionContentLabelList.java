/* Stand-in for the rapid floating action button library (not served for this build). */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

public class RapidFloatingActionContentLabelList {
    public interface OnRapidFloatingActionContentLabelListListener {
        void onRFACItemLabelClick(int position, RFACLabelItem item);

        void onRFACItemIconClick(int position, RFACLabelItem item);
    }
}
