package de.cyvevel.skattools.serienprint;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Klasse SerieTischDocument.java
 * Ergänzt Document für filtern der Eingabe. 
 * Erlaubt sind Zahlen, an erster Stelle ein beliebiger Buchstabe oder eine Zahl
 * und an zweiter Stelle "X". Maximal 13 Zeichen.
*/
public final class SerieTischDocument extends PlainDocument {
    private boolean allowPercent; // Erlaubt %

        /**
         * Konstruktor mit Flag, ob % erlaubt ist
         * @param allowPercent
         */
        public SerieTischDocument(boolean allowPercent) {
                super();
                this.allowPercent = allowPercent;
        }

        /**
         * Upper-cases the input and keeps digits. 'X' is kept only when the insert starts at
         * offset 1, and any letter or digit only as the first character of an insert at offset 0.
         * Example: typing "e12" into an empty field gives "E12".
         */
        public final void insertString(int offs, String str, AttributeSet attrs)
                        throws BadLocationException {
        if (str == null) return;
        char[] strar = str.toCharArray();
        char[] temp = new char[strar.length];
        int count = 0;
        for (int i = 0; i < strar.length; i++) {
            if (Character.isLowerCase(strar[i])) strar[i] = Character.toUpperCase(strar[i]);
            if ((strar[i] >= '0' && strar[i] <= '9') || (offs == 1 && strar[i] == 'X') || (offs == 0 && i == 0 && Character.isLetterOrDigit(strar[i])) ||
                    (allowPercent && strar[i] == '%')){
                temp[count] = strar[i];
                count++;
            }
        }
        // Excess characters are dropped from the end: with 10 present and 5 accepted, only 3 go
        // in.
        if (count + this.getLength() > 13) count = 13 - this.getLength();
        strar = new char[count];
        for (int i = 0; i < strar.length; i++) strar[i] = temp[i];
        super.insertString(offs, new String(strar), attrs);
    }
}
