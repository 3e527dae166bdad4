/*
 * Test helper that finds dialogs by polling Window.getWindows, finds components by depth-first
 * search, answers option and file dialogs on the event thread, and reads private fields or calls
 * private methods by reflection. The dialog methods must run off the event thread while the action
 * that shows the modal dialog is queued with invokeLater; on the event thread their sleeping would
 * keep the dialog from ever appearing.
 */
package de.cyvevel.testhilfe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Testhilfe: modale Dialoge finden und schließen, private Felder lesen. */
public class Swing
{
  /** Wartet auf einen sichtbaren Dialog, der eine Komponente dieses Typs enthält */
  private static <T> T warteAufDialogMit(Class<T> typ, long ms) throws Exception
  {
    // Polls every 50 ms until the deadline; the first showing JDialog that contains a component of
    // the type wins, otherwise an AssertionError ends the wait.
    long ende = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < ende)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          T t = finde((JDialog) w, typ);
          if (t != null)
            return t;
        }
      Thread.sleep(50);
    }
    throw new AssertionError("kein Dialog mit " + typ.getSimpleName() + " erschienen");
  }

  /** Wartet auf einen JOptionPane-Dialog, liefert seine Nachricht und schließt ihn */
  public static String schliesseMeldung(long ms) throws Exception
  {
    JOptionPane op = warteAufDialogMit(JOptionPane.class, ms);
    // Disposes on the event thread, then reads the message, which the pane still holds;
    // String.valueOf turns a null message into "null".
    SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(op)::dispose);
    return String.valueOf(op.getMessage());
  }

  /** Wartet auf einen Eingabedialog, gibt den Text ein und bestätigt; liefert die Frage */
  public static String antworte(String eingabe, long ms) throws Exception
  {
    JOptionPane op = warteAufDialogMit(JOptionPane.class, ms);
    SwingUtilities.invokeAndWait(() -> {
      // Input value is set before the value, because setting the value is what ends the dialog and
      // makes the caller read the input.
      op.setInputValue(eingabe);
      op.setValue(JOptionPane.OK_OPTION);
    });
    return String.valueOf(op.getMessage());
  }

  /** Wartet auf einen Dateidialog und wählt darin die Datei */
  public static void waehleDatei(java.io.File datei, long ms) throws Exception
  {
    javax.swing.JFileChooser fc = warteAufDialogMit(javax.swing.JFileChooser.class, ms);
    SwingUtilities.invokeAndWait(() -> {
      fc.setSelectedFile(datei);
      fc.approveSelection();
    });
  }

  public static <T> T finde(Container c, Class<T> typ)
  {
    // Searches children depth-first in component order and returns the first match; c itself is
    // not tested, and null means no match.
    for (Component k : c.getComponents())
    {
      if (typ.isInstance(k))
        return typ.cast(k);
      if (k instanceof Container)
      {
        T t = finde((Container) k, typ);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  public static Object feld(Object o, String name) throws Exception
  {
    // Walks up the superclass chain so inherited private fields are found; for a shadowed name the
    // most derived declaration wins.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e)
      {
      }
    throw new NoSuchFieldException(name);
  }

  public static Object rufe(Object o, String name, Class<?>[] typen, Object... args) throws Exception
  {
    // Only methods declared on the runtime class itself, with exactly matching parameter types,
    // are found.
    Method m = o.getClass().getDeclaredMethod(name, typen);
    m.setAccessible(true);
    return m.invoke(o, args);
  }
}
