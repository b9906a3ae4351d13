/*
 * Holds a growable list of LangElement entries, starting empty; the getter hands out the live
 * list, so edits show here.
 */
package com.peldatix.aldenix.lang;

import java.util.ArrayList;

public class LangLiteralsList {
    ArrayList<LangElement> langElements;

    public LangLiteralsList() {
        langElements = new ArrayList<>();
    }

    public ArrayList<LangElement> getLangElements() {
        return langElements;
    }

    /**
     * Swaps in the given list by reference, without copying it.
     */
    public void setLangElements(ArrayList<LangElement> langElements) {
        this.langElements = langElements;
    }
}
