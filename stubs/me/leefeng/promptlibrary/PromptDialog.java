/*
 * Small replacement for the PromptDialog library (not served by any registry): only the members
 * that this app calls, the constructor and the animation length.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;

public class PromptDialog {

    public PromptDialog(Activity activity) {
    }

    /**
     * Ignores the duration, unlike the library, which stores it.
     */
    public void setViewAnimDuration(long duration) {
    }
}
