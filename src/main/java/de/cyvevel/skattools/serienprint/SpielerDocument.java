/*
 * Document for a text field that keeps only the letters and digits of each insertion, drops
 * everything else, and caps the whole text at 15 characters.
 */
package de.cyvevel.skattools.serienprint;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Klasse SpielerDocument.java
 * Ergänzt Document für nur Aufnahme von Zahlen und Buchstaben 
 * Maximal 15 Zeichen
*/
public final class SpielerDocument extends PlainDocument {

    public final void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException {
        if (str == null)
            return;
        char[] strar = str.toCharArray();
        char[] temp = new char[strar.length];
        int count = 0;
        for (int i = 0; i < strar.length; i++) {
            if (Character.isLetterOrDigit(strar[i])) {
                temp[count] = strar[i];
                count++;
            }
        }
        // The kept characters are cut to fit. With 12 characters present, pasting "ab-cd" keeps 4,
        // and since 12 + 4 = 16 > 15, the insert is cut to "abc".
        if (count + this.getLength() > 15)
            count = 15 - this.getLength();
        strar = new char[count];
        for (int i = 0; i < strar.length; i++)
            strar[i] = temp[i];
        super.insertString(offs, new String(strar), attrs);
    }
}
