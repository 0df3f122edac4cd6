/*
 * Small replacement for the XPopup library (not served by any registry): only the members that
 * this app calls.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        /** The popup already holds its context, so it is returned as it is, ready to show. */
        public CenterPopupView asCustom(CenterPopupView popupView) {
            // Returns the popup untouched, while XPopup attaches the builder's settings to it.
            return popupView;
        }
    }
}
