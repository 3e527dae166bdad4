/*
 * Restricts text inserted into a Swing text document for private table names: inserted text is
 * lowercased, filtered to allowed characters and cut to fit a maximum length. At offset 0, leading
 * characters that are not letters a-z in either case are dropped first, so the name starts with a
 * letter.
 */
package de.cyvevel.skatonline.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument fuer Namen privater Tische.
 * Erlaubt Kleinbuchstaben, Ziffern und einige Sonderzeichen; am Anfang
 * muss ein Buchstabe a-z stehen.
 */
public final class PrivTischDocument
  extends PlainDocument
{
  /**
   * Maximum number of characters the document may hold.
   */
  private int length;

  public PrivTischDocument(int length)
  {
    this.length = length;
  }

  public final void insertString(int offs, String str, AttributeSet attrs)
      throws BadLocationException
  {
    if(str==null) return;

    char strar[] = str.toCharArray();
    if(offs==0)
    {
      char temp[];

      // Character.toLowerCase lets uppercase A-Z pass here; they are lowercased below. Example:
      // "12Abc" inserted at offset 0 becomes "Abc", then "abc".
      while(strar.length>0 && ( Character.toLowerCase(strar[0])<'a' || Character.toLowerCase(strar[0])>'z' ) )
      {
        temp = new char[strar.length-1];
        for(int i=1; i<strar.length; i++)
          temp[i-1]=strar[i];
        strar = temp;
      } // while
    }

    char temp[] = new char[strar.length];
    int count = 0;

    for(int i=0; i<strar.length; i++)
    {
      strar[i] = Character.toLowerCase(strar[i]);

      // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
      if(    Character.isLetterOrDigit(strar[i])
          || strar[i] == '-'
          || strar[i] == '/'
          || strar[i] == '_'
          || strar[i] == '*'
          || strar[i] == '#'
          || strar[i] == '$'
          || strar[i] == 'ü'
          || strar[i] == '%'
          || strar[i] == '?'
          || strar[i] == '+'
          )
      {
        temp[count] = strar[i];
        count++;
      } // if
    } // for

    // Cuts the filtered text to the remaining room: with length 10, 8 characters present and
    // "ab-c" after filtering, only "ab" is inserted.
    if(count+getLength()>length)
      count = length - getLength();

    strar = new char[count];

    for(int i=0; i<strar.length; i++)
      strar[i] = temp[i];

    super.insertString(offs, new String(strar), attrs);
  } // insertString
}
