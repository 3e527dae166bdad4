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
  /** Wartet auf einen sichtbaren JOptionPane-Dialog, liefert seine Nachricht und schließt ihn */
  public static String schliesseMeldung(long ms) throws Exception
  {
    long ende = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < ende)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          JOptionPane op = finde((JDialog) w, JOptionPane.class);
          if (op != null)
          {
            String text = String.valueOf(op.getMessage());
            SwingUtilities.invokeAndWait(w::dispose);
            return text;
          }
        }
      Thread.sleep(50);
    }
    throw new AssertionError("kein Meldungsdialog erschienen");
  }

  /** Wartet auf einen Eingabedialog, gibt den Text ein und bestätigt; liefert die Frage */
  public static String antworte(String eingabe, long ms) throws Exception
  {
    long ende = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < ende)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          JOptionPane op = finde((JDialog) w, JOptionPane.class);
          if (op != null)
          {
            String frage = String.valueOf(op.getMessage());
            SwingUtilities.invokeAndWait(() -> {
              op.setInputValue(eingabe);
              op.setValue(JOptionPane.OK_OPTION);
            });
            return frage;
          }
        }
      Thread.sleep(50);
    }
    throw new AssertionError("kein Eingabedialog erschienen");
  }

  /** Wartet auf einen sichtbaren Dateidialog und wählt darin die Datei */
  public static void waehleDatei(java.io.File datei, long ms) throws Exception
  {
    long ende = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < ende)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          javax.swing.JFileChooser fc = finde((JDialog) w, javax.swing.JFileChooser.class);
          if (fc != null)
          {
            SwingUtilities.invokeAndWait(() -> {
              fc.setSelectedFile(datei);
              fc.approveSelection();
            });
            return;
          }
        }
      Thread.sleep(50);
    }
    throw new AssertionError("kein Dateidialog erschienen");
  }

  public static <T> T finde(Container c, Class<T> typ)
  {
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
    Method m = o.getClass().getDeclaredMethod(name, typen);
    m.setAccessible(true);
    return m.invoke(o, args);
  }
}
