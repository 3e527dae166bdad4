/*
 * Caps a plain text document at max characters by cutting each insert to the room that is left.
 */
package de.cyvevel.skatonline.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument, das höchstens max Zeichen aufnimmt; was darüber hinausgeht, wird abgeschnitten.
 */
public class LimitDocument extends PlainDocument
{
  private final int max;

  public LimitDocument(int max)
  {
    this.max = max;
  }

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
  {
    if (str == null)
      return;
    // With max 10 and 8 characters present, a 5-character insert keeps only its first 2.
    int frei = max - getLength();
    if (frei <= 0)
      return;
    super.insertString(offs, str.length() > frei ? str.substring(0, frei) : str, a);
  }
}
