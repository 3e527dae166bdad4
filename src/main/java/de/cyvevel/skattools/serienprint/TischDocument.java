package de.cyvevel.skattools.serienprint;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**Klasse TischDocument
 Ergänzt Document für filtern der Eingabe. Verhindert daß andere Zeichen als
 Buchstaben, Zahlen und % eingegeben werden können. Erzeugt 25 Zeichen maximum
 */
public final class TischDocument extends PlainDocument {
	/**
	 * Keeps letters, digits and '%', capped at 25 in total, with the excess cut from the end.
	 * Example: with 23 present, pasting "a b%c" filters to "ab%c" and inserts "ab".
	 */
	public final void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException {
		if (str == null)
			return;
		char[] strar = str.toCharArray();
		char[] temp = new char[strar.length];
		int count = 0;
		for (int i = 0; i < strar.length; i++){
			if (Character.isLowerCase(strar[i]))
				strar[i] = Character.toLowerCase(strar[i]);
			if (Character.isLetterOrDigit(strar[i]) || strar[i] == '%'){
				temp[count] = strar[i];
				count++;
			}
		}
		if (count + this.getLength() > 25)
			count = 25 - this.getLength();
		strar = new char[count];
		for (int i = 0; i < strar.length; i++)
			strar[i] = temp[i];
		super.insertString(offs, new String(strar), attrs);
	}
}
