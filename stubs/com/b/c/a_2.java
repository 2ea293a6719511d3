// Stand-in for an obfuscated view helper (NineOldAndroids ViewHelper style, as the caller's name shows): c(view, x) sets the view's translationX.
package com.b.c;

import android.view.View;

public class a_2 {
    public static void c(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
