/*
 * Builds a non-modal dialog in which the current user assigns three-player tables to a chosen
 * tournament and game count. Each accepted assignment is handed to the owning list as a
 * VeranstalterSerie through addRow. The constructor fills the three player combo boxes and the
 * comfort panel from the room and remote player lists, keeping only players whose rating and
 * status fit the user, and it fills the tournament combo, whose selection in turn fills the
 * game-count combo. The three tabs offer single entry, text import (as table lines or as a bare
 * list of players, with random helpers that write that text) and the comfort panel, and OK acts on
 * whichever tab is selected. initImport can pre-fill the import tab from outside.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.PrivTischDocument;
import de.cyvevel.skatonline.gui.SkatOnlineConstants;
import de.cyvevel.skatonline.gui.SpielerListCellRenderer;
import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.skatonline.objects.KomfortzuteilungTisch;
import de.cyvevel.skatonline.objects.Server;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Turnier;
import de.cyvevel.skatonline.objects.VeranstalterSerie;
import de.cyvevel.skatonline.objects.Wertung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JSerienTischVeranstalter extends JDialog
{
  private static final long serialVersionUID = -171231363547203333L;
  /**
   * Owning list: OK checks it for existing table names and already seated players, and appends
   * every accepted assignment to it.
   */
  private JSerienTischVeranstalterListe liste;
  private JPanel JPSouth;
  private JButton JBOK;
  private JButton JBAbbr;

  private BorderLayout borderLayout1 = new BorderLayout(0,5);
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabel1 = new JLabel();
  private JTextField jTFTischname = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JComboBox jCBSpieler1 = new JComboBox();
  private JLabel jLabel4 = new JLabel();
  private JComboBox jCBSpieler2 = new JComboBox();
  private JLabel jLabel5 = new JLabel();
  private JComboBox jCBSpieler3 = new JComboBox();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JLabel jLabel7 = new JLabel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea jTAListe = new JTextArea();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel10 = new JLabel();
  private JComboBox jCBTurnierart = new JComboBox();
  private JComboBox jCBAnzSpiele = new JComboBox();
  private JButton jBRandom1 = new JButton();
  private JButton jBRandom3 = new JButton();
  private JButton jBRandom2 = new JButton();
  private JRadioButton jRBTArt1 = new JRadioButton();
  private JRadioButton jRBTArt2 = new JRadioButton();

  /**
   * Both vectors hold SpielerListLabel entries. "Zufall Raum" draws from the first list alone,
   * while entries of the second are passed through server.serverAllowed on their label's server in
   * the constructor and in jBRandom1.
   */
  private Vector spielerListe;
  private Vector fspielerListe;
  /**
   * Seeded with the current time, so shuffles differ from run to run; every random helper and the
   * player-mode import share this one generator.
   */
  private Random random = new Random(System.currentTimeMillis());
  /**
   * The user whose rating and status decide which players are offered, and who is left out of the
   * random table lists.
   */
  private Spieler spieler;
  private Server server;

  /**
   * Created in jbInit, so the constructor can hand it player names only after jbInit has run.
   */
  private KomfortzuteilungPanel komfortzuteilungPanel;
  
  public JSerienTischVeranstalter(Frame parent, JSerienTischVeranstalterListe liste, Vector spielerListe, Vector fspielerListe,
           Spieler spieler, Server server, Wertung wertung, List turnierListe)
      throws HeadlessException
  {
    // false makes the dialog non-modal.
    super(parent, false);
    this.liste = liste;
    this.spielerListe = spielerListe;
    this.fspielerListe = fspielerListe;
    this.spieler = spieler;
    this.server = server;
    // Must run before the loops below: it installs the combo models the players are added to and
    // creates komfortzuteilungPanel, which the constructor uses further down.
    jbInit();

    // only players with the same rating, not in role 2, and a status compatible with the organizer's
    List spielerListeString = new ArrayList();
    // A player fits if the statuses are equal, or if one side is PREMIUM and the other is STANDARD
    // or STDPLUS. For example, a STDPLUS player is offered to a PREMIUM user but not to a STANDARD
    // user, since neither branch matches that pair.
    for (int i=0; i<spielerListe.size(); i++)
    {
      SpielerListLabel neuSpieler = (SpielerListLabel)spielerListe.get(i);
      if (neuSpieler.getSpieler().wertung == spieler.wertung && neuSpieler.getSpieler().rolle != Spieler.TURNIERLEITUNG &&
        (neuSpieler.getSpieler().status == spieler.status ||
        ((neuSpieler.getSpieler().status == Spieler.STANDARD || neuSpieler.getSpieler().status == Spieler.STDPLUS) &&
        spieler.status == Spieler.PREMIUM) ||
        (neuSpieler.getSpieler().status == Spieler.PREMIUM && (spieler.status == Spieler.STANDARD || spieler.status == Spieler.STDPLUS))))
      {
        jCBSpieler1.addItem(neuSpieler);
        jCBSpieler2.addItem(neuSpieler);
        jCBSpieler3.addItem(neuSpieler);
        spielerListeString.add(neuSpieler.getSpieler().name);
      }
    }
    // Remote players must pass the same rating, role and status test and also have their server
    // allowed by server.serverAllowed.
    for (int i=0; i<fspielerListe.size(); i++)
    {
      SpielerListLabel neuSpieler = (SpielerListLabel)fspielerListe.get(i);
      if (server.serverAllowed(neuSpieler.server) &&
          neuSpieler.getSpieler().wertung == spieler.wertung && neuSpieler.getSpieler().rolle != Spieler.TURNIERLEITUNG &&
          (neuSpieler.getSpieler().status == spieler.status ||
          ((neuSpieler.getSpieler().status == Spieler.STANDARD || neuSpieler.getSpieler().status == Spieler.STDPLUS) &&
          spieler.status == Spieler.PREMIUM) ||
          (neuSpieler.getSpieler().status == Spieler.PREMIUM && (spieler.status == Spieler.STANDARD || spieler.status == Spieler.STDPLUS))))
      {
        jCBSpieler1.addItem(neuSpieler);
        jCBSpieler2.addItem(neuSpieler);
        jCBSpieler3.addItem(neuSpieler);
        spielerListeString.add(neuSpieler.getSpieler().name);
      }
    }

    insertTournamentList(wertung, turnierListe);
    // The comfort panel gets the names of exactly the players offered in the three combo boxes, in
    // the same order.
    komfortzuteilungPanel.setSpielerListe(spielerListeString);

    // Single entry needs three distinct players. With only two candidates, for instance, the first
    // tab is disabled and the import tab is opened instead.
    if (jCBSpieler1.getItemCount() < 3)
    {
      jTabbedPane1.setEnabledAt(0, false);
      jTabbedPane1.setSelectedIndex(1);
    }

    // pack comes first because getSize is used to centre the dialog on the screen.
    pack();
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 -
                getSize().width/2,
                Toolkit.getDefaultToolkit().getScreenSize().height/2 -
                getSize().height/2);
  }

  /**
   * Index 0 always holds the prompt entry, which the item listener and JBOK_actionPerformed treat
   * as nothing chosen. If either argument is null, only that entry exists. Only tournaments whose
   * typ equals 2 are listed.
   */
  private void insertTournamentList(Wertung wertung, List turnierListe)
  {
    jCBTurnierart.addItem("Bitte auswählen");
    if (wertung == null || turnierListe == null)
      return;

    for (int i=0; i<turnierListe.size(); i++)
    {
      Turnier t = (Turnier)turnierListe.get(i);
      if (t.typ == 2)
      {
        jCBTurnierart.addItem(turnierListe.get(i));
      }
    }
  }

  private void jbInit()
  {
    this.getContentPane().setLayout(borderLayout1);
    this.setTitle("Serienzuteilung");
    jCBSpieler1.setRenderer(new SpielerListCellRenderer());
    jCBSpieler2.setRenderer(new SpielerListCellRenderer());
    jCBSpieler3.setRenderer(new SpielerListCellRenderer());
    // The models are set before any items exist; the constructor adds every player afterwards, so
    // all entries go into these models.
    jCBSpieler1.setModel(new SortedComboBoxModel());
    jCBSpieler2.setModel(new SortedComboBoxModel());
    jCBSpieler3.setModel(new SortedComboBoxModel());
    // Choosing the prompt at index 0 passes null, which empties the game-count combo. Any other
    // choice refills it from that tournament.
    jCBTurnierart.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        updateSpieleAnz(jCBAnzSpiele, jCBTurnierart.getSelectedIndex()==0?null:
          (Turnier)jCBTurnierart.getSelectedItem());
      }
    });

    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("Tischname:");
    jLabel3.setText("Spieler 1:");
    jLabel4.setText("Spieler 2:");
    jLabel5.setText("Spieler 3:");
    jRBTArt1.setText("Tische");
    jRBTArt2.setText("Spieler");
    // Both radio buttons get a listener because a change fires on each of them. The random buttons
    // are enabled only in table mode, since they write table lines that the player-list mode would
    // not parse.
    jRBTArt1.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        jBRandom1.setEnabled(jRBTArt1.isSelected());
        jBRandom2.setEnabled(jRBTArt1.isSelected());
        jBRandom3.setEnabled(jRBTArt1.isSelected());
      }
    });
    jRBTArt2.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        jBRandom1.setEnabled(jRBTArt1.isSelected());
        jBRandom2.setEnabled(jRBTArt1.isSelected());
        jBRandom3.setEnabled(jRBTArt1.isSelected());
      }
    });
    // Selecting after the listeners are registered fires them, so the random buttons start in a
    // state that matches the mode.
    jRBTArt1.setSelected(true);
    ButtonGroup bg = new ButtonGroup();
    bg.add(jRBTArt1);
    bg.add(jRBTArt2);

    jTFTischname.setPreferredSize(new Dimension(100, 22));
    jTFTischname.setText("");
    // The argument 7 is the same length limit that the import paths enforce with length() > 7.
    jTFTischname.setDocument(new PrivTischDocument(7));
    jPanel2.setLayout(gridBagLayout2);
    jLabel7.setText("Liste:");
    jTAListe.setPreferredSize(new Dimension(300, 150));
    jTAListe.setText("");
    jLabel8.setText("Turnier:");
    jLabel10.setText("Anzahl Spiele:");
    JPanel northPanel = new JPanel();
    northPanel.setLayout(new GridBagLayout());
    // The north panel sits above the tabs and holds the tournament choice in row 0 and the game
    // count in row 1, which every tab relies on.
    northPanel.add(jLabel8, new GridBagConstraints(0, 0, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(10, 0, 10, 10), 0, 0));
    northPanel.add(jCBTurnierart, new GridBagConstraints(1, 0, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(10, 10, 10, 0), 0, 0));
    northPanel.add(jLabel10, new GridBagConstraints(0, 1, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 10, 10), 0, 0));
    northPanel.add(jCBAnzSpiele, new GridBagConstraints(1, 1, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 10, 0), 0, 0));
    this.getContentPane().add(northPanel, BorderLayout.NORTH);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    // Tab order matters: the constructor, initImport and JBOK_actionPerformed pick behaviour by
    // index 0, 1 or 2, so reordering these adds changes what OK does.
    jTabbedPane1.add(jPanel1, "Einzelzuweisung");
    jPanel1.add(jLabel1,            new GridBagConstraints(0, 0, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 10, 10), 0, 0));
    jPanel1.add(jTFTischname, new GridBagConstraints(1, 0, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
        new Insets(0, 10, 10, 0), 0, 0));
    jPanel1.add(jLabel3,            new GridBagConstraints(0, 3, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 10, 10), 0, 0));
    jPanel1.add(jCBSpieler1, new GridBagConstraints(1, 3, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 10, 0), 0, 0));
    jPanel1.add(jLabel4,              new GridBagConstraints(0, 4, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 10, 10), 0, 0));
    jPanel1.add(jCBSpieler2, new GridBagConstraints(1, 4, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 10, 0), 0, 0));
    jPanel1.add(jLabel5,                  new GridBagConstraints(0, 5, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 10, 10), 0, 0));
    jPanel1.add(jCBSpieler3, new GridBagConstraints(1, 5, 1, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 10, 10, 0), 0, 0));
    jTabbedPane1.add(jPanel2, "Zuweisungen importieren");
    // Import tab rows: mode radio buttons in row 0, label in row 3, text area in row 4 and the
    // three random buttons in row 5.
    jPanel2.add(jLabel7,        new GridBagConstraints(0, 3, 3, 1, 0.0,
       0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(10, 10, 0, 0), 0, 0));
    jPanel2.add(jScrollPane1,
          new GridBagConstraints(0, 4, 3, 1, 0.0,
          0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 5, 10), 0, 0));
    jPanel2.add(new JLabel("Typ:"),
      new GridBagConstraints(0, 0, 1, 1, 0.0,
      0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(10, 10, 10, 10), 0, 0));
    jPanel2.add(jRBTArt1,
      new GridBagConstraints(1, 0, 1, 1, 0.0,
      0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(10, 10, 10, 0), 0, 0));
    jPanel2.add(jRBTArt2,
      new GridBagConstraints(2, 0, 1, 1, 0.0,
      0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(10, 10, 10, 0), 0, 0));
    jPanel2.add(jBRandom1, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE,
           new Insets(0, 10, 10, 10), 0, 0));
    jPanel2.add(jBRandom3, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
           GridBagConstraints.CENTER, GridBagConstraints.NONE,
           new Insets(0, 10, 10, 10), 0, 0));
    jPanel2.add(jBRandom2, new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0,
           GridBagConstraints.EAST, GridBagConstraints.NONE,
           new Insets(0, 10, 10, 10), 0, 0));
    jScrollPane1.getViewport().add(jTAListe, null);
    jBRandom1.setText("Zufall alle");
    jBRandom1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jBRandom1_actionPerformed(evt);
      }
    });
    jBRandom3.setText("mischen");
    jBRandom3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jBRandom3_actionPerformed(evt);
      }
    });
    jBRandom2.setText("Zufall Raum");
    jBRandom2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        jBRandom2_actionPerformed(evt);
      }
    });

    // Third tab (index 2), handled by the final else branch of JBOK_actionPerformed.
    komfortzuteilungPanel = new KomfortzuteilungPanel();
    jTabbedPane1.add(komfortzuteilungPanel, "Komfortzuteilung");
    
    JPSouth = new JPanel();
    JPSouth.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
    JPSouth.setRequestFocusEnabled(false);

    JBOK = new JButton();
    JBOK.setPreferredSize(new Dimension(100, 30));
    JBOK.setMaximumSize(new Dimension(100, 30));
    JBOK.setBorder(new BevelBorder(BevelBorder.RAISED));
    JBOK.setMinimumSize(new Dimension(100, 30));
    JBOK.setText("OK");
    JBOK.setMnemonic('O');
    JBOK.setFocusPainted(true);
    JBOK.setFont(SkatOnlineConstants.buttonFont);
    JBOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        JBOK_actionPerformed(evt);
      }
    });
    JPSouth.add(JBOK);

    JBAbbr = new JButton();
    JBAbbr.setPreferredSize(new Dimension(100, 30));
    JBAbbr.setMaximumSize(new Dimension(100, 30));
    JBAbbr.setBorder(new BevelBorder(BevelBorder.RAISED));
    JBAbbr.setMinimumSize(new Dimension(100, 30));
    JBAbbr.setText("Abbrechen");
    JBAbbr.setMnemonic('A');
    JBAbbr.setFocusPainted(true);
    JBAbbr.setFont(SkatOnlineConstants.buttonFont);
    JBAbbr.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        closeDialog();
      }
    });
    JPSouth.add(JBAbbr);

    this.getContentPane().add(JPSouth, BorderLayout.SOUTH);
  }

  /**
   * Clears the combo first so a new tournament never keeps the counts of the previous one; with
   * null it stays empty.
   */
  protected void updateSpieleAnz(JComboBox cbAnzSpiele, Turnier turnier)
  {
    cbAnzSpiele.removeAllItems();
    if (turnier == null)
      return;

    for (int i=0; i<turnier.spiele.length; i++)
    {
      // Counts are stored as strings, and JBOK_actionPerformed parses them back with
      // Integer.parseInt.
      cbAnzSpiele.addItem(Integer.toString(turnier.spiele[i]));
    }

    // spieledefault is an index into turnier.spiele, not a count: with spiele {12, 24} and
    // spieledefault 1, "24" is preselected.
    cbAnzSpiele.setSelectedIndex(turnier.spieledefault);
  }

  /**
   * Hides the dialog, then releases its resources. Cancel calls this, and every successful OK path
   * calls it too.
   */
  private final void closeDialog()
  {
    setVisible(false);
    dispose();
  }

  /**
   * Fills the text area with random table lines built from room and remote players. Players on
   * disallowed servers, the user and anyone in the TURNIERLEITUNG or VERANSTALTER role are dropped
   * first.
   */
  private void jBRandom1_actionPerformed(ActionEvent evt)
  {
    Vector neu = new Vector();
    neu.addAll(spielerListe);
    neu.addAll(fspielerListe);
    for (int i=0; i<neu.size(); i++)
    {
      SpielerListLabel sll = (SpielerListLabel)neu.get(i);
      if (!server.serverAllowed(sll.server) || sll.getSpieler().equals(spieler)
         || sll.getSpieler().rolle == Spieler.TURNIERLEITUNG || sll.getSpieler().rolle == Spieler.VERANSTALTER)
      {
        // Stepping i back after removal re-examines the element that slid into this slot; without
        // it, adjacent entries that should be dropped would be skipped.
        neu.remove(i--);
      }
    }
    String alle = getTablesFor(neu);
    jTAListe.setText(alle);
  }

  /**
   * Like jBRandom1 but uses only the room list, so no server check is made.
   */
  private void jBRandom2_actionPerformed(ActionEvent evt)
  {
    Vector neu = new Vector();
    neu.addAll(spielerListe);
    for (int i=0; i<neu.size(); i++)
    {
      SpielerListLabel sll = (SpielerListLabel)neu.get(i);
      if (sll.getSpieler().equals(spieler) || sll.getSpieler().rolle == Spieler.TURNIERLEITUNG
         || sll.getSpieler().rolle == Spieler.VERANSTALTER)
      {
        neu.remove(i--);
      }
    }
    String raum = getTablesFor(neu);
    jTAListe.setText(raum);
  }

  /**
   * Reads the table lines in the text area, validates them and, if all pass, shuffles the players
   * across the tables while keeping the table names and their order. The text area is then
   * rewritten in the same format.
   */
  private void jBRandom3_actionPerformed(ActionEvent evt)
  {
    String sliste = jTAListe.getText();
    StringTokenizer st = new StringTokenizer(sliste, "\n");
    String fehler = "";
    String fehlerListe = "";
    int i=1;
    Vector v = new Vector();
    while (st.hasMoreTokens())
    {
      String eintrag = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(eintrag, ";");
      try
      {
        boolean hasError = false;
        // Each line must be "table;player;player;player". With fewer fields nextToken throws,
        // which lands in the catch block with the line number; fields past the fourth are ignored.
        String tisch = st2.nextToken().toLowerCase();
        String spieler1 = st2.nextToken();
        String spieler2 = st2.nextToken();
        String spieler3 = st2.nextToken();
        if (tisch.length() > 7)
        {
          fehler += "Der Tischname ist zu lang: " + tisch + "\n";
          hasError=true;
        }
        if (liste.hasTisch(tisch))
        {
          fehler += "Der Tischname existiert schon: " + tisch + "\n";
          hasError = true;
        }
        if (spieler1.length() < 3 || spieler1.length() > 15)
        {
          fehler += "Der Spielername ist ungültig: " + spieler1 + "\n";
          hasError = true;
        }
        if (spieler2.length() < 3 || spieler2.length() > 15)
        {
          fehler += "Der Spielername ist ungültig: " + spieler2 + "\n";
          hasError = true;
        }
        if (spieler3.length() < 3 || spieler3.length() > 15)
        {
          fehler += "Der Spielername ist ungültig: " + spieler3 + "\n";
          hasError = true;
        }
        if (!hasError)
        {
          // Only the table and player names of these objects are read back below; tournament,
          // count and servers are not used here.
          VeranstalterSerie vs =
            new VeranstalterSerie(tisch, 0, 0, spieler1, spieler2, spieler3,
                    -1, -1, -1);
          v.add(vs);
        }
      }
      catch (Exception ex)
      {
        fehler += "Fehler in Zeile " + i + ": " + ex + "\n";
        fehlerListe += eintrag + "\n";
      }
      i++;
    }
    // A single bad line stops the shuffle entirely, and the text area is left as it was.
    if (!fehler.equals(""))
    {
      JOptionPane.showMessageDialog(this,
      "Bei der Bearbeitung sind Fehler aufgetreten:\n\n" +
      fehler, "Warnung", JOptionPane.WARNING_MESSAGE);
    }
    else
    {
      if (v.size() == 0)
        return;

      // Ten thousand random swaps of single seats. A pick of the same seat twice is skipped, while
      // swaps between two seats of one table are allowed.
      for (int j=0; j<10000; j++)
      {
        int vs1 = random.nextInt(v.size());
        int vs2 = random.nextInt(v.size());
        int pos1 = random.nextInt(3);
        int pos2 = random.nextInt(3);
        if (vs1 == vs2 && pos1 == pos2)
          continue;

        VeranstalterSerie tvs1 = (VeranstalterSerie)v.get(vs1);
        VeranstalterSerie tvs2 = (VeranstalterSerie)v.get(vs2);

        String spieler1 = tvs1.getSpieler(pos1);
        String spieler2 = tvs2.getSpieler(pos2);
        tvs1.setSpieler(pos1, spieler2);
        tvs2.setSpieler(pos2, spieler1);
      }

      // Rewrites the lines in the original table order. Table names come out lowercased because
      // they were lowercased when parsed.
      StringBuffer sb = new StringBuffer();
      for (int j=0; j<v.size(); j++)
      {
        VeranstalterSerie vs = (VeranstalterSerie)v.get(j);
        sb.append(vs.tisch).append(';');
        sb.append(vs.spieler1).append(';');
        sb.append(vs.spieler2).append(';');
        sb.append(vs.spieler3).append('\n');
      }
      jTAListe.setText(sb.toString());
    }
  }

  /**
   * Shuffles the given labels with length × 5 random swaps and emits one "tName;a;b;c" line per
   * full triple. With an empty list neither loop runs, so nextInt is never called with a bound of
   * 0.
   */
  private String getTablesFor(Vector liste)
  {
    SpielerListLabel[] sll = new SpielerListLabel[liste.size()];
    liste.toArray(sll);
    for (int i=0; i<sll.length * 5; i++)
    {
      int i1 = random.nextInt(sll.length);
      int i2 = random.nextInt(sll.length);
      if (i1 == i2)
        continue;

      SpielerListLabel s = sll[i1];
      sll[i1] = sll[i2];
      sll[i2] = s;
    }

    StringBuffer sb = new StringBuffer();
    // The bound length-2 keeps i+2 inside the array. With 7 players the lines are t1 (indices 0 to
    // 2) and t4 (indices 3 to 5), since the name uses i+1 and i steps by 3.
    for (int i=0; i<sll.length-2; i+=3)
    {
      sb.append("t").append(i+1).append(';');
      sb.append(sll[i].getSpieler().name).append(';');
      sb.append(sll[i+1].getSpieler().name).append(';');
      sb.append(sll[i+2].getSpieler().name).append('\n');
    }

    // Leftover players are the last one or two of the shuffled array; with 7 players only index 6
    // is listed, and with 8 players indices 7 and 6 are listed.
    if (sll.length % 3 != 0)
    {
      String zSpieler = sll[sll.length - 1].getSpieler().name;
      if (sll.length % 3 == 2)
        zSpieler += ", " + sll[sll.length - 2].getSpieler().name;
      JOptionPane.showMessageDialog(this, "Folgende Spieler konnten für die Tischzuteilung " +
        "nicht berücksichtigt werden, da die Anzahl der Spieler nicht durch 3 teilbar ist:\n\n" +
        zSpieler, "Nicht berücksichtige Spieler", JOptionPane.INFORMATION_MESSAGE);
    }

    return sb.toString();
  }

  /**
   * Validates the tournament choice, then builds assignments from the selected tab and adds them
   * to the list. The dialog closes only when nothing was reported.
   */
  void JBOK_actionPerformed(ActionEvent e)
  {
    if (jCBTurnierart.getSelectedIndex() == 0)
    {
      JOptionPane.showMessageDialog(this, "Bitte eine Turnierart auswählen.",
          "Fehler", JOptionPane.ERROR_MESSAGE);
      return;
    }
    Turnier turnier = (Turnier)jCBTurnierart.getSelectedItem();
    // Once a real tournament is selected, the item listener has filled this combo, so a selected
    // item exists to parse.
    int anz = Integer.parseInt(jCBAnzSpiele.getSelectedItem().toString());

    if (jTabbedPane1.getSelectedIndex() == 0)
    {
      // Indices are compared rather than labels; equal indices mean the same combo entry was
      // picked twice.
      if ((jCBSpieler1.getSelectedIndex() == jCBSpieler2.getSelectedIndex()) ||
          (jCBSpieler1.getSelectedIndex() == jCBSpieler3.getSelectedIndex()) ||
          (jCBSpieler2.getSelectedIndex() == jCBSpieler3.getSelectedIndex()))
      {
        JOptionPane.showMessageDialog(this, "Es müssen drei unterschiedliche Spieler ausgewählt werden.",
          "Fehler", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Each player's server is taken from its label, so assignments made here carry real server
      // values, unlike table-mode imports.
      String spieler1 = ((SpielerListLabel)jCBSpieler1.getSelectedItem()).getSpieler().name;
      String spieler2 = ((SpielerListLabel)jCBSpieler2.getSelectedItem()).getSpieler().name;
      String spieler3 = ((SpielerListLabel)jCBSpieler3.getSelectedItem()).getSpieler().name;
      int server1 = ((SpielerListLabel)jCBSpieler1.getSelectedItem()).server;
      int server2 = ((SpielerListLabel)jCBSpieler2.getSelectedItem()).server;
      int server3 = ((SpielerListLabel)jCBSpieler3.getSelectedItem()).server;
      String tisch = jTFTischname.getText().trim();
      if (tisch.length() == 0)
      {
        JOptionPane.showMessageDialog(this, "Bitte gib einen Tischnamen ein.",
          "Fehler", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Each player is checked against every row already in the list, and the first hit aborts
      // with its own message.
      if (liste.getListe().containsSpieler(spieler1))
      {
        JOptionPane.showMessageDialog(this, "Spieler 1 (" + spieler1 + ") ist bereits einem anderen Tisch " +
          "zugeteilt.", "Fehler", JOptionPane.ERROR_MESSAGE);
        return;
      }
      if (liste.getListe().containsSpieler(spieler2))
      {
        JOptionPane.showMessageDialog(this, "Spieler 2 (" + spieler2 + ") ist bereits einem anderen Tisch " +
          "zugeteilt.", "Fehler", JOptionPane.ERROR_MESSAGE);
        return;
      }
      if (liste.getListe().containsSpieler(spieler3))
      {
        JOptionPane.showMessageDialog(this, "Spieler 3 (" + spieler3 + ") ist bereits einem anderen Tisch " +
          "zugeteilt.", "Fehler", JOptionPane.ERROR_MESSAGE);
        return;
      }
      VeranstalterSerie vs = new VeranstalterSerie(tisch, turnier.id, anz, spieler1, spieler2, spieler3,
        server1, server2, server3);
      liste.addRow(vs);
      closeDialog();
    }
    else if (jTabbedPane1.getSelectedIndex() == 1)
    {
      String sliste = jTAListe.getText();
      StringTokenizer st = new StringTokenizer(sliste, "\n");
      String fehler = "";
      String fehlerListe = "";
      // Table mode: each line is "table;player;player;player", validated the same way as in
      // jBRandom3 plus the tischCheck character rule.
      if (jRBTArt1.isSelected())
      {
        int i=1;
        while (st.hasMoreTokens())
        {
          String eintrag = st.nextToken();
          StringTokenizer st2 = new StringTokenizer(eintrag, ";");
          try
          {
            boolean hasError = false;
            // Lowercasing happens before tischCheck, so "T1" is accepted as "t1".
            String tisch = st2.nextToken().toLowerCase();
            String spieler1 = st2.nextToken();
            String spieler2 = st2.nextToken();
            String spieler3 = st2.nextToken();
            if (tisch.length() > 7)
            {
              fehler += "Der Tischname ist zu lang: " + tisch + "\n";
              hasError=true;
            }
            if (!tischCheck(tisch))
            {
              fehler += "Der Tischname enthält ungültige Zeichen oder beginnt mit x: " + tisch + "\n";
              hasError=true;
            }
            if (liste.hasTisch(tisch))
            {
              fehler += "Der Tischname existiert schon: " + tisch + "\n";
              hasError = true;
            }
            if (spieler1.length() < 3 || spieler1.length() > 15)
            {
              fehler += "Der Spielername ist ungültig: " + spieler1 + "\n";
              hasError = true;
            }
            if (spieler2.length() < 3 || spieler2.length() > 15)
            {
              fehler += "Der Spielername ist ungültig: " + spieler2 + "\n";
              hasError = true;
            }
            if (spieler3.length() < 3 || spieler3.length() > 15)
            {
              fehler += "Der Spielername ist ungültig: " + spieler3 + "\n";
              hasError = true;
            }
            if (!hasError)
            {
              VeranstalterSerie vs =
                new VeranstalterSerie(tisch, turnier.id, anz, spieler1, spieler2, spieler3,
                        -1, -1, -1);
              // Each valid line is added at once, so rows accepted before a failing line stay in
              // the list.
              liste.addRow(vs);
            }
          }
          catch (Exception ex)
          {
            fehler += "Fehler in Zeile " + i + ": " + ex + "\n";
            // Only lines that threw are collected here. Lines rejected by the checks above are
            // reported in fehler but are not put back into the text area.
            fehlerListe += eintrag + "\n";
          }
          i++;
        }
      }
      else
      {
        // Player mode: one name per line, shuffled and grouped into tables of three.
        Vector v = new Vector();
        while (st.hasMoreTokens())
        {
          String sp = st.nextToken().trim();
          // A name of the wrong length is reported but still kept, so it goes on to the lookup
          // below.
          if (sp.length() < 3 || sp.length() > 15)
            fehler += "Der Spielername ist ungültig: " + sp + "\n";
          v.add(sp);
        }
        String[] spieler = new String[v.size()];
        v.toArray(spieler);
        // An empty list has nothing to shuffle and would give nextInt a bound of 0.
        for (int i=0; spieler.length > 0 && i<10000; i++)
        {
          int i1 = random.nextInt(spieler.length);
          int i2 = random.nextInt(spieler.length);
          if (i1 == i2)
            continue;

          String s = spieler[i1];
          spieler[i1] = spieler[i2];
          spieler[i2] = s;
        }
        v.clear();
        // Names are matched case-insensitively, the room list first and then the remote list. The
        // stored label supplies the exact name and the server.
        for (int i=0; i<spieler.length; i++)
        {
          boolean foundOne = false;
          for (int j=0; j<spielerListe.size(); j++)
          {
            SpielerListLabel neuSpieler = (SpielerListLabel)spielerListe.get(j);
            if (neuSpieler.getSpieler().name.equalsIgnoreCase(spieler[i]))
            {
              v.add(neuSpieler);
              foundOne = true;
              break;
            }
          }

          if (!foundOne)
          {
            for (int j=0; j<fspielerListe.size(); j++)
            {
              SpielerListLabel neuSpieler = (SpielerListLabel)fspielerListe.get(j);
              if (neuSpieler.getSpieler().name.equalsIgnoreCase(spieler[i]))
              {
                v.add(neuSpieler);
                foundOne = true;
                break;
              }
            }
          }

          if (!foundOne)
          {
            fehler += "Spieler " + spieler[i] + " ist nicht im Hauptbereich!\n";
            fehlerListe += spieler[i] + "\n";
          }
        }

        // Players are dropped from the front of the shuffled list until the count divides by
        // three. For example, with 10 found players the first one is dropped and 3 tables remain.
        while (v.size() % 3 != 0)
        {
          String s = ((SpielerListLabel)v.remove(0)).getSpieler().name;
          fehler += "Nicht durch 3 teilbar. Spieler " + s + " wurde nicht berücksichtigt!\n";
          fehlerListe += s + "\n";
        }

        int tischNr = 0;
        for (int i=0; i<v.size()/3; i++)
        {
          SpielerListLabel s1 = (SpielerListLabel)v.get(i*3+0);
          SpielerListLabel s2 = (SpielerListLabel)v.get(i*3+1);
          SpielerListLabel s3 = (SpielerListLabel)v.get(i*3+2);

          // Generated table names run t0, t1, t2 in the order of the grouped triples; a name that
          // is already in the list is skipped.
          while (liste.hasTisch("t" + tischNr))
            tischNr++;
          VeranstalterSerie vs =
                new VeranstalterSerie("t" + tischNr, turnier.id, anz, s1.getSpieler().name, s2.getSpieler().name,
                  s3.getSpieler().name, s1.server, s2.server, s3.server);
          liste.addRow(vs);
        }
      }

      // On any reported problem the dialog stays open and the text area is replaced by the
      // collected lines or names. Rows added so far remain in the list.
      if (!fehler.equals(""))
      {
        JOptionPane.showMessageDialog(this,
          "Bei der Bearbeitung sind Fehler aufgetreten:\n\n" +
          fehler, "Warnung", JOptionPane.WARNING_MESSAGE);
          jTAListe.setText(fehlerListe);
      }
      else
      {
        closeDialog();
      }
    }
    else
    {
      // Comfort tab: every table from the panel is checked, and tables that pass are added; the
      // players of rejected tables are handed back to the panel.
      String fehler = "";
      List spielerString = new ArrayList();
      List komfortzuteilungTisch = komfortzuteilungPanel.getKomfortzuteilungTisch();
      for (int i=0; i<komfortzuteilungTisch.size(); i++)
      {
        boolean hasError = false;
        KomfortzuteilungTisch kt = (KomfortzuteilungTisch)komfortzuteilungTisch.get(i);
        if (kt.tisch.length() > 7)
        {
          fehler += "Der Tischname ist zu lang: " + kt.tisch + "\n";
          hasError=true;
          // One table can fail several checks and add its players more than once; the
          // LinkedHashSet below removes those repeats while keeping their order.
          if (kt.spieler1 != null)
            spielerString.add(kt.spieler1);
          if (kt.spieler2 != null)
            spielerString.add(kt.spieler2);
          if (kt.spieler3 != null)
            spielerString.add(kt.spieler3);
        }
        if (!tischCheck(kt.tisch))
        {
          fehler += "Der Tischname enthält ungültige Zeichen oder beginnt mit x: " + kt.tisch + "\n";
          hasError=true;
          if (kt.spieler1 != null)
            spielerString.add(kt.spieler1);
          if (kt.spieler2 != null)
            spielerString.add(kt.spieler2);
          if (kt.spieler3 != null)
            spielerString.add(kt.spieler3);
        }
        if (liste.hasTisch(kt.tisch))
        {
          fehler += "Der Tischname existiert schon: " + kt.tisch + "\n";
          hasError = true;
          if (kt.spieler1 != null)
            spielerString.add(kt.spieler1);
          if (kt.spieler2 != null)
            spielerString.add(kt.spieler2);
          if (kt.spieler3 != null)
            spielerString.add(kt.spieler3);
        }
        // Empty seats are only detected in order: a missing first player means an empty table, and
        // otherwise the first missing seat decides the message.
        if (kt.spieler1 == null)
        {
          fehler += "Der Tisch hat keine Spieler: " + kt.tisch + "\n";
          hasError=true;
        }
        else if (kt.spieler2 == null)
        {
          fehler += "Der Tisch hat nur einen Spieler: " + kt.tisch + "\n";
          hasError=true;
          if (kt.spieler1 != null)
            spielerString.add(kt.spieler1);
        }
        else if (kt.spieler3 == null)
        {
          fehler += "Der Tisch hat nur zwei Spieler: " + kt.tisch + "\n";
          hasError=true;
          if (kt.spieler1 != null)
            spielerString.add(kt.spieler1);
          if (kt.spieler2 != null)
            spielerString.add(kt.spieler2);
        }
        if (!hasError)
        {
          // Lookup here is case-sensitive, unlike the player-mode import.
          SpielerListLabel s1 = findSpielerListLabel(kt.spieler1);
          SpielerListLabel s2 = findSpielerListLabel(kt.spieler2);
          SpielerListLabel s3 = findSpielerListLabel(kt.spieler3);

          VeranstalterSerie vs =
            new VeranstalterSerie(kt.tisch, turnier.id, anz, s1.getSpieler().name, s2.getSpieler().name,
              s3.getSpieler().name, s1.server, s2.server, s3.server);
          liste.addRow(vs);
        }
      }

      if (!fehler.equals(""))
      {
        JOptionPane.showMessageDialog(this,
          "Bei der Bearbeitung sind Fehler aufgetreten:\n\n" +
          fehler, "Warnung", JOptionPane.WARNING_MESSAGE);
        // The panel is cleared and refilled with only the players of rejected tables, so the user
        // can seat them again.
        komfortzuteilungPanel.clearTische();
        komfortzuteilungPanel.setSpielerListe(new ArrayList(new LinkedHashSet(spielerString)));
      }
      else
      {
        closeDialog();
      }
    }
  }

  /**
   * Accepts only lowercase a–z and digits, and rejects a leading 'x'. For example, "t1" passes,
   * while "x1" and "T1" fail; an empty name passes because the loop never runs.
   */
  private boolean tischCheck(String tisch)
  {
    for (int i=0; i<tisch.length(); i++)
    {
      char c = tisch.charAt(i);
      if (i==0 && c == 'x')
        return false;
      if (c < 'a' || c > 'z')
      {
        if (c < '0' || c > '9')
          return false;
      }
    }
    return true;
  }

  /**
   * Returns the first label whose name equals the argument exactly, searching the room list before
   * the remote list, or null if neither list has it.
   */
  private SpielerListLabel findSpielerListLabel(String spieler)
  {
    for (int i=0; i<spielerListe.size(); i++)
    {
        SpielerListLabel neuSpieler = (SpielerListLabel)spielerListe.get(i);
        if (neuSpieler.getSpieler().name.equals(spieler))
            return neuSpieler;
    }
    for (int i=0; i<fspielerListe.size(); i++)
    {
        SpielerListLabel neuSpieler = (SpielerListLabel)fspielerListe.get(i);
        if (neuSpieler.getSpieler().name.equals(spieler))
            return neuSpieler;
    }
    return null;
  } 

  /**
   * Switches to the import tab in table mode, selects the tournament with the given id if it is
   * listed, and writes one line per three entries of list.
   */
  public void initImport(List tischnamen, int turnier, List list)
  {
    jRBTArt1.setSelected(true);
    jTabbedPane1.setSelectedIndex(1);
    for (int i=1; i<jCBTurnierart.getItemCount(); i++)
    {
      Turnier t = (Turnier)jCBTurnierart.getItemAt(i);
      if (t.id == turnier)
      {
        jCBTurnierart.setSelectedIndex(i);
        break;
      }
    }
    StringBuffer string = new StringBuffer();
    for (int i=0; i<list.size(); i++)
    {
      if (i % 3 == 0)
      {
        if (i != 0)
          string.append('\n');
        // Takes names from the front of the caller's tischnamen, which is changed in the process,
        // so it needs at least one name per started group of three. For example, six players and
        // names [a, b] give "a;p1;p2;p3" and "b;p4;p5;p6".
        string.append(tischnamen.remove(0));
      }
      string.append(';').append(list.get(i));
    }
    jTAListe.setText(string.toString());
  }
}
