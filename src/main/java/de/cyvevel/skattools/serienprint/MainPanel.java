/*
 * Shows one Skat series as a game list table with grouped column captions above a summary table
 * without a header. From it the user loads a series from a file or from the server, saves it,
 * prints it and opens single games. The constructor fixes the layout for two or three players, and
 * per-column listeners plus a resize listener keep each summary column as wide as the game list
 * columns above it. A file load runs through processLoad, while a server load starts in
 * doLoadSerie and ends in processResult or printError, which hands the reply to parseResult and
 * its record parsers. Both paths replace serie, serieZeit and liste, rewrite the header captions
 * and refresh the two models.
 */
package de.cyvevel.skattools.serienprint;

import de.cyvevel.skatendeux.objects.En2Serie;
import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatendeux.objects.En2Spielliste;
import de.cyvevel.skatonline.objects.Serie;
import de.cyvevel.skatonline.objects.SerieZeit;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Spielliste;
import de.cyvevel.skatonline.objects.Stich;
import de.cyvevel.spieleinsicht.SpielEinsicht;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

public final class MainPanel extends JPanel
{
    private static final long serialVersionUID = 4664144125546839103L;
    /**
     * The same suffix is used by both dialog filters and is appended when saving.
     */
    private static final String extension = ".sos";
    /**
     * Null until the first file is opened for loading. Saving reads it but never sets it.
     */
    private static File lastLoaded = null;

    /**
     * isEnDeuxSerie describes the series currently loaded, while isEn2 fixes the table layout at
     * construction. The two can differ.
     */
    private boolean isEnDeuxSerie = false;

    /**
     * The enabled state of these toolbar buttons is changed by the load, result and selection
     * methods below.
     */
    private JSOButton JBLoadSerie;
    private JSOButton JBImportSerie;
    private JSOButton JBSaveSerie;
    private JSOButton JBPrintSerie;
    private JSOButton JBReviewGame;

    /**
     * ATM feeds the summary table and STM the game list, and both are given the same liste object.
     */
    private AuswertungTableModel ATM;
    private SpiellisteTableModel STM;

    private JToolBar JTBMenu;

    private JLabel tischname;
    private JLabel datum;
    /**
     * The game list shown in both tables. A table row is the index passed to getSpiel.
     */
    private Spielliste liste;
    private JTable JTAuswertung;
    private JTable JTSpielliste;
    /**
     * Caption renderers of the player groups, filled with player names whenever a series arrives.
     */
    private SpieltischCellRenderer[] spieler = new SpieltischCellRenderer[3];

    /**
     * The pattern gives a two-digit day and month, a four-digit year, the time to the second and
     * the literal word "Uhr". The instance is static and shared by all panels.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
        "dd.MM.yyyy',' HH:mm:ss 'Uhr'");

    /**
     * Both stay null until a series arrives from a file or from the server.
     */
    private Serie serie;
    private SerieZeit serieZeit;
    private Serie[] serien;
    private SerieZeit[] serienZeiten;

    /**
     * The wait dialog of a running server load, or null when none is open.
     */
    private WaitDialog wd;

    /**
     * Owner passed to the LoadSerie and wait dialogs.
     */
    private JFrame parent;

    private boolean isEn2;

    /**
     * Builds the toolbar, the game list table with grouped headers, and the summary table beneath
     * it. isEn2 fixes the column counts. With two players the game list has columns "0" to "18"
     * and the summary "0" to "7". With three players they are "0" to "21" and "0" to "10".
     */
    public MainPanel(boolean isEn2, JFrame parent)
    {
        this.parent = parent;
        this.isEn2 = isEn2;

        // This is a static flag, so it affects card graphics across the whole process, not just
        // this panel.
        GraphicKarte.adjustSize = true;

        setBackground(new Color(14, 112, 178));
        setForeground(Color.white);
        setFont(new java.awt.Font("SansSerif", 0, 12));
        setLayout(new BorderLayout());

        JTBMenu = new JToolBar("Funktionen");

        // Each icon is looked up on the classpath. For a missing resource getResource returns null
        // and ImageIcon then throws NullPointerException, so the constructor fails.
        JBImportSerie = new JSOButton();
        JBImportSerie.setIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/import.gif")));
        JBImportSerie.setPressedIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/import_aktiv.gif")));
        JBImportSerie.setToolTipText("Eine Serie vom Server laden");
        // Import opens the LoadSerie dialog, while load opens the local file chooser.
        JBImportSerie.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    loadSerie();
                }
            });

        JTBMenu.add(JBImportSerie);

        JBLoadSerie = new JSOButton();
        JBLoadSerie.setIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/load.gif")));
        JBLoadSerie.setPressedIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/load_aktiv.gif")));
        JBLoadSerie.setToolTipText("Eine Serie laden");
        JBLoadSerie.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    loadLocalSerie();
                }
            });

        JTBMenu.add(JBLoadSerie);

        JBSaveSerie = new JSOButton();
        JBSaveSerie.setIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/save.gif")));
        JBSaveSerie.setPressedIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/save_aktiv.gif")));
        JBSaveSerie.setToolTipText("Eine Serie speichern");
        JBSaveSerie.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    saveSerie();
                }
            });

        JTBMenu.add(JBSaveSerie);

        JBPrintSerie = new JSOButton();
        JBPrintSerie.setIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/print.gif")));
        JBPrintSerie.setPressedIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/print_aktiv.gif")));
        JBPrintSerie.setToolTipText("Serie ausdrucken");
        // Print and review start disabled. Print is enabled once a series is loaded, and review
        // once a row is selected.
        JBPrintSerie.setEnabled(false);
        JBPrintSerie.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    printSerie();
                }
            });

        JTBMenu.add(JBPrintSerie);

        JTBMenu.addSeparator();

        JBReviewGame = new JSOButton();
        JBReviewGame.setIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/game.gif")));
        JBReviewGame.setPressedIcon(new ImageIcon(
                getClass().getResource(
                    "/de/cyvevel/turnieradmin/icons/game_aktiv.gif")));
        JBReviewGame.setToolTipText("Spiel einsehen");
        JBReviewGame.setEnabled(false);
        JBReviewGame.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    showGame();
                }
            });

        JTBMenu.add(JBReviewGame);
        add(JTBMenu, BorderLayout.NORTH);

        // JPCenter holds the two scroll panes, stacked inside the panel named dummy further down.
        JPanel JPCenter = new JPanel();
        JPCenter.setLayout(new BorderLayout(0, 0));
        JPCenter.setBackground(new Color(14, 112, 178));
        add(JPCenter, BorderLayout.CENTER);

        // STM decides the game list's columns, because setModel below creates one TableColumn per
        // model column.
        STM = new SpiellisteTableModel(isEn2);

        JTSpielliste = new JTable();
        // The grouped column model must be in place before setModel, because setModel creates the
        // columns inside the current column model. The groups built below then look them up there
        // by index.
        JTSpielliste.setColumnModel(new GroupableTableColumnModel());
        // The header gets the same model instance, since its UI reads the groups from the header's
        // column model and casts it.
        JTSpielliste.setTableHeader(new GroupableTableHeader(
                (GroupableTableColumnModel) JTSpielliste.getColumnModel()));
        JTSpielliste.setModel(STM);
        JTSpielliste.addMouseListener(new MouseAdapter() {
                public void mouseClicked(final MouseEvent e) {
                    // Only a double click with the first mouse button opens a game. rowAtPoint
                    // returns -1 for a click below the last row.
                    if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
                        int row = JTSpielliste.rowAtPoint(e.getPoint());
                        if (row != -1) {
                            // No row sorter is installed here, so the view row is used directly as
                            // the list index.
                            Spiel s = liste.getSpiel(row);
                            // The game's time is estimated by spreading the series duration evenly
                            // over the games played so far. For a one-hour series of 3,600,000 ms
                            // with 36 games, row 9 gives 3,600,000 * 9 / 36 = 900,000 ms, fifteen
                            // minutes after the start. Multiplying before dividing keeps the long
                            // arithmetic to one final truncating division.
                            long diff = (serieZeit.ende - serieZeit.beginn) * row /
                                        liste.getAktSpiel();
                            // showGame numbers the game from the selected row, which the first
                            // click of the double click has already selected.
                            showGame(s, diff);
                        }
                    }
                }
            });

        JTSpielliste.setBorder(new LineBorder(Color.black, 1));

        // Columns are looked up by the identifiers "0", "1" and so on. These widths are only
        // starting values; the summary table follows the actual widths later.
        JTSpielliste.getColumn("0").setPreferredWidth(25); // Spiel
        JTSpielliste.getColumn("1").setPreferredWidth(25); // Grundwert
        JTSpielliste.getColumn("2").setPreferredWidth(28); // mit
        JTSpielliste.getColumn("3").setPreferredWidth(28); // ohne
        JTSpielliste.getColumn("4").setPreferredWidth(20); // Hand
        JTSpielliste.getColumn("5").setPreferredWidth(20); // Schneider
        JTSpielliste.getColumn("6").setPreferredWidth(20); // Schn ang.
        JTSpielliste.getColumn("7").setPreferredWidth(20); // Schwarz
        JTSpielliste.getColumn("8").setPreferredWidth(20); // Schw ang
        JTSpielliste.getColumn("9").setPreferredWidth(20); // Ouvert

        JTSpielliste.getColumn("10").setPreferredWidth(40); // Pluspunkte
        JTSpielliste.getColumn("11").setPreferredWidth(40); // Minuspunkte

        // Each player group starts with a 48-pixel name column followed by two 23-pixel columns,
        // 94 pixels in all.
        JTSpielliste.getColumn("12").setPreferredWidth(48); // 1. Name
        JTSpielliste.getColumn("13").setPreferredWidth(23); // 1. Gew
        JTSpielliste.getColumn("14").setPreferredWidth(23); // 1. Verl

        JTSpielliste.getColumn("15").setPreferredWidth(48); // 2. Name
        JTSpielliste.getColumn("16").setPreferredWidth(23); // 2. Gew
        JTSpielliste.getColumn("17").setPreferredWidth(23); // 2. Verl

        // Column "18" is eingepasst with two players but the third player's name with three.
        if (isEn2)
        {
            JTSpielliste.getColumn("18").setPreferredWidth(20); // Eingepasst
        }
        else
        {
            JTSpielliste.getColumn("18").setPreferredWidth(48); // 3. Name
            JTSpielliste.getColumn("19").setPreferredWidth(23); // 3. Gew
            JTSpielliste.getColumn("20").setPreferredWidth(23); // 3. Verl

            JTSpielliste.getColumn("21").setPreferredWidth(20); // Eingepasst
        }

        // These renderers draw each column's own caption in the lowest part of the grouped header,
        // below any group captions.
        JTSpielliste.getColumn("0")
                    .setHeaderRenderer(new SpieltischCellRenderer("Spiel", true));
        JTSpielliste.getColumn("1")
                    .setHeaderRenderer(new SpieltischCellRenderer("Grundwert",
                                                                  true));
        JTSpielliste.getColumn("2")
                    .setHeaderRenderer(new SpieltischCellRenderer("mit", true));
        JTSpielliste.getColumn("3")
                    .setHeaderRenderer(new SpieltischCellRenderer("ohne", true));
        JTSpielliste.getColumn("4")
                    .setHeaderRenderer(new SpieltischCellRenderer("Hand", true));
        JTSpielliste.getColumn("5")
                    .setHeaderRenderer(new SpieltischCellRenderer("Schneider",
                                                                  true));
        JTSpielliste.getColumn("6")
                    .setHeaderRenderer(new SpieltischCellRenderer("Schneider ang.",
                                                                  true));
        JTSpielliste.getColumn("7")
                    .setHeaderRenderer(new SpieltischCellRenderer("Schwarz",
                                                                  true));
        JTSpielliste.getColumn("8")
                    .setHeaderRenderer(new SpieltischCellRenderer("Schwarz ang.",
                                                                  true));
        JTSpielliste.getColumn("9")
                    .setHeaderRenderer(new SpieltischCellRenderer("Ouvert",
                                                                  true));

        JTSpielliste.getColumn("10")
                    .setHeaderRenderer(new SpieltischCellRenderer("plus",
                                                                  false));
        JTSpielliste.getColumn("11")
                    .setHeaderRenderer(new SpieltischCellRenderer("minus",
                                                                  false));

        // The player groups' leaf captions read Platz, gew and verl. The player names themselves
        // go into the group renderers held in spieler.
        JTSpielliste.getColumn("12")
                    .setHeaderRenderer(new SpieltischCellRenderer("Platz 1",
                                                                  false));
        JTSpielliste.getColumn("13")
                    .setHeaderRenderer(new SpieltischCellRenderer("gew", false));
        JTSpielliste.getColumn("14")
                    .setHeaderRenderer(new SpieltischCellRenderer("verl", false));
        JTSpielliste.getColumn("15")
                    .setHeaderRenderer(new SpieltischCellRenderer("Platz 2",
                                                                  false));
        JTSpielliste.getColumn("16")
                    .setHeaderRenderer(new SpieltischCellRenderer("gew", false));
        JTSpielliste.getColumn("17")
                    .setHeaderRenderer(new SpieltischCellRenderer("verl", false));

        if (isEn2)
        {
            JTSpielliste.getColumn("18")
                        .setHeaderRenderer(new SpieltischCellRenderer("eingepasst",
                                                                      true));
        }
        else
        {
            JTSpielliste.getColumn("18")
                        .setHeaderRenderer(new SpieltischCellRenderer("Platz 3",
                                                                      false));
            JTSpielliste.getColumn("19")
                        .setHeaderRenderer(new SpieltischCellRenderer("gew",
                                                                      false));
            JTSpielliste.getColumn("20")
                        .setHeaderRenderer(new SpieltischCellRenderer("verl",
                                                                      false));
            JTSpielliste.getColumn("21")
                        .setHeaderRenderer(new SpieltischCellRenderer("eingepasst",
                                                                      true));
        }

        // Columns 4 to 9 get no renderer of their own and use the table's default renderer for
        // their column class.
        JTSpielliste.getColumn("0").setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("1").setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("2").setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("3").setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("10")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("11")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("12")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("13")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("14")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("15")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("16")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("17")
                    .setCellRenderer(new DefaultListCellRenderer());
        JTSpielliste.getColumn("18")
                    .setCellRenderer(new DefaultListCellRenderer());

        if (!isEn2)
        {
            JTSpielliste.getColumn("19")
                        .setCellRenderer(new DefaultListCellRenderer());
            JTSpielliste.getColumn("20")
                        .setCellRenderer(new DefaultListCellRenderer());
            JTSpielliste.getColumn("21")
                        .setCellRenderer(new DefaultListCellRenderer());
        }

        JTSpielliste.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    tableValueChanged();
                }
            });

        // Header grouping: "Tisch" spans columns 0 to 11, with Gewinnstufen (4 to 9) and Spielwert
        // (10 and 11) nested inside it. "Datum" spans the player groups and the eingepasst column.
        GroupableTableColumnModel cm = (GroupableTableColumnModel) JTSpielliste.getColumnModel();

        // The group captions use a plain 10-point black font, two points smaller than the bold
        // player captions.
        SpieltischCellRenderer scr_Tischname = new SpieltischCellRenderer("Tisch",
                                                                          false);
        // tischname and datum are group header renderers, so setting their text later changes the
        // header captions.
        tischname = scr_Tischname;
        scr_Tischname.setFont(new java.awt.Font("SansSerif", 0, 10));
        scr_Tischname.setForeground(java.awt.Color.black);
        scr_Tischname.setVerticalAlignment(SwingConstants.CENTER);

        // The group passes its null text as the value whenever it asks the renderer for a
        // component.
        ColumnGroup g_Tischname = new ColumnGroup(scr_Tischname, null);

        SpieltischCellRenderer scr_Datum = new SpieltischCellRenderer("Datum",
                                                                      false);
        datum = scr_Datum;
        scr_Datum.setFont(new java.awt.Font("SansSerif", 0, 10));
        scr_Datum.setForeground(java.awt.Color.black);
        scr_Datum.setVerticalAlignment(SwingConstants.CENTER);

        ColumnGroup g_Datum = new ColumnGroup(scr_Datum, null);

        SpieltischCellRenderer scr_Spielwert = new SpieltischCellRenderer("Spielwert",
                                                                          false);
        scr_Spielwert.setFont(new java.awt.Font("SansSerif", 0, 10));
        scr_Spielwert.setForeground(java.awt.Color.black);
        // ColumnGroup.getSize uses only the height of the renderer component's preferred size. A
        // group's width always comes from its columns.
        scr_Spielwert.setPreferredSize(new java.awt.Dimension(50, 50));
        scr_Spielwert.setVerticalAlignment(SwingConstants.CENTER);

        ColumnGroup g_Spielwert = new ColumnGroup(scr_Spielwert, null);
        g_Spielwert.add(cm.getColumn(10));
        g_Spielwert.add(cm.getColumn(11));

        SpieltischCellRenderer scr_Gewinnstufen = new SpieltischCellRenderer("Gewinnstufen",
                                                                             false);
        scr_Gewinnstufen.setFont(new java.awt.Font("SansSerif", 0, 10));
        scr_Gewinnstufen.setForeground(java.awt.Color.black);
        // Columns 4 to 9 stack Tisch above Gewinnstufen, 10 and 11 stack Tisch above Spielwert,
        // and 0 to 3 sit under Tisch alone. With preferred heights of 18 for Gewinnstufen and 50
        // for Spielwert, columns 4 to 9 keep more room for their own captions than 10 and 11.
        scr_Gewinnstufen.setPreferredSize(new java.awt.Dimension(18, 18));
        scr_Gewinnstufen.setVerticalAlignment(SwingConstants.CENTER);

        ColumnGroup g_Gewinnstufen = new ColumnGroup(scr_Gewinnstufen, null);
        g_Gewinnstufen.add(cm.getColumn(4));
        g_Gewinnstufen.add(cm.getColumn(5));
        g_Gewinnstufen.add(cm.getColumn(6));
        g_Gewinnstufen.add(cm.getColumn(7));
        g_Gewinnstufen.add(cm.getColumn(8));
        g_Gewinnstufen.add(cm.getColumn(9));

        // A group is painted from the x of its first column with the sum of all its parts' widths,
        // so each group must cover neighbouring columns, as Tisch does with 0 to 11.
        g_Tischname.add(cm.getColumn(0));
        g_Tischname.add(cm.getColumn(1));
        g_Tischname.add(cm.getColumn(2));
        g_Tischname.add(cm.getColumn(3));
        g_Tischname.add(g_Gewinnstufen);
        g_Tischname.add(g_Spielwert);

        // Player captions are bold 12 point, with the text centred below any icon.
        spieler[0] = new SpieltischCellRenderer(null, false);
        spieler[0].setFont(new java.awt.Font("SansSerif", 1, 12));
        spieler[0].setPreferredSize(new java.awt.Dimension(50, 50));
        spieler[0].setVerticalAlignment(SwingConstants.CENTER);
        spieler[0].setVerticalTextPosition(SwingConstants.BOTTOM);
        spieler[0].setHorizontalTextPosition(SwingConstants.CENTER);

        spieler[1] = new SpieltischCellRenderer(null, false);
        spieler[1].setFont(new java.awt.Font("SansSerif", 1, 12));
        spieler[1].setPreferredSize(new java.awt.Dimension(50, 50));
        spieler[1].setVerticalAlignment(SwingConstants.CENTER);
        spieler[1].setVerticalTextPosition(SwingConstants.BOTTOM);
        spieler[1].setHorizontalTextPosition(SwingConstants.CENTER);

        // spieler[2] stays null in two-player panels, so code that sets its text must check for
        // null first.
        if (!isEn2)
        {
            spieler[2] = new SpieltischCellRenderer(null, false);
            spieler[2].setFont(new java.awt.Font("SansSerif", 1, 12));
            spieler[2].setPreferredSize(new java.awt.Dimension(50, 50));
            spieler[2].setVerticalAlignment(SwingConstants.CENTER);
            spieler[2].setVerticalTextPosition(SwingConstants.BOTTOM);
            spieler[2].setHorizontalTextPosition(SwingConstants.CENTER);
        }

        // Each player group spans its name, gew and verl columns: 12 to 14, 15 to 17 and, with
        // three players, 18 to 20.
        ColumnGroup g_Spieler1 = new ColumnGroup(spieler[0], null);
        g_Spieler1.add(cm.getColumn(12));
        g_Spieler1.add(cm.getColumn(13));
        g_Spieler1.add(cm.getColumn(14));

        ColumnGroup g_Spieler2 = new ColumnGroup(spieler[1], null);
        g_Spieler2.add(cm.getColumn(15));
        g_Spieler2.add(cm.getColumn(16));
        g_Spieler2.add(cm.getColumn(17));

        // Adding a null part would make ColumnGroup.getSize throw NullPointerException, so
        // g_Spieler3 is added only when it exists.
        ColumnGroup g_Spieler3 = null;

        if (!isEn2)
        {
            g_Spieler3 = new ColumnGroup(spieler[2], null);
            g_Spieler3.add(cm.getColumn(18));
            g_Spieler3.add(cm.getColumn(19));
            g_Spieler3.add(cm.getColumn(20));
        }

        g_Datum.add(g_Spieler1);
        g_Datum.add(g_Spieler2);

        if (!isEn2)
        {
            g_Datum.add(g_Spieler3);
        }

        // eingepasst is always the last column: 18 with two players, 21 with three.
        g_Datum.add(cm.getColumn(isEn2 ? 18 : 21));

        // Only the two outer groups are registered, and GroupableTableColumnModel searches into
        // them for the nested ones. Tisch covers columns 0 to 11 and Datum every later column, so
        // each column belongs to exactly one registered group.
        cm.addColumnGroup(g_Tischname);
        cm.addColumnGroup(g_Datum);

        ATM = new AuswertungTableModel(isEn2);

        JTAuswertung = new JTable(ATM);
        // Summary columns 1 to 3 and 4 to 6 start with the same 48, 23 and 23 widths as the player
        // columns 12 to 17 above them.
        JTAuswertung.getColumn("0").setPreferredWidth(322);
        JTAuswertung.getColumn("1").setPreferredWidth(48);
        JTAuswertung.getColumn("2").setPreferredWidth(23);
        JTAuswertung.getColumn("3").setPreferredWidth(23);
        JTAuswertung.getColumn("4").setPreferredWidth(48);
        JTAuswertung.getColumn("5").setPreferredWidth(23);
        JTAuswertung.getColumn("6").setPreferredWidth(23);

        if (isEn2)
        {
            JTAuswertung.getColumn("7").setPreferredWidth(23);
        }
        else
        {
            JTAuswertung.getColumn("7").setPreferredWidth(48);
            JTAuswertung.getColumn("8").setPreferredWidth(23);
            JTAuswertung.getColumn("9").setPreferredWidth(23);
            JTAuswertung.getColumn("10").setPreferredWidth(23);
        }

        // Every summary column uses DefaultCellRenderer, while most game list columns use
        // DefaultListCellRenderer.
        JTAuswertung.getColumn("0").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("1").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("2").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("3").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("4").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("5").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("6").setCellRenderer(new DefaultCellRenderer());
        JTAuswertung.getColumn("7").setCellRenderer(new DefaultCellRenderer());

        if (!isEn2)
        {
            JTAuswertung.getColumn("8").setCellRenderer(new DefaultCellRenderer());
            JTAuswertung.getColumn("9").setCellRenderer(new DefaultCellRenderer());
            JTAuswertung.getColumn("10").setCellRenderer(new DefaultCellRenderer());
        }

        JTAuswertung.setBorder(new LineBorder(Color.black, 1));
        JTSpielliste.setBorder(new LineBorder(Color.black, 1));
        // Summary columns are matched to game list columns by identifier, so a dragged game list
        // column would leave the summary order behind. Reordering therefore stays off.
        JTSpielliste.getTableHeader().setReorderingAllowed(false);
        // showGame reads a single selected row, so only one row can be selected at a time.
        JTSpielliste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JTAuswertung.getTableHeader().setReorderingAllowed(false);
        JTAuswertung.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane JSPSpielliste = new JScrollPane();
        JSPSpielliste.setViewportView(JTSpielliste);
        // The table's default auto-resize mode fits its columns to the viewport width, so resizing
        // the panel changes the column widths.
        JSPSpielliste.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        JSPSpielliste.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // JTable installs its header through setColumnHeaderView when it is placed in a scroll
        // pane. Ignoring that call keeps the summary table without a header.
        JScrollPane JSPAuswertung = new JScrollPane()
            {
                // Keine Spaltenbeschriftung für Auswertung
                public void setColumnHeaderView(Component view)
                {
                }
            };
        JSPAuswertung.setViewportView(JTAuswertung);
        JSPAuswertung.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        JSPAuswertung.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        JScrollBar bar = JSPAuswertung.getVerticalScrollBar();

        // The game list always shows a vertical scroll bar. This invisible, always-disabled bar
        // reserves the same width in the summary pane, so the columns of both tables line up.
        JScrollBar dummyBar = new JScrollBar()
            {
                public void paint(java.awt.Graphics g)
                {
                }

                public boolean isEnabled()
                {
                    return false;
                }

                public void setEnabled(boolean enabled)
                {
                    super.setEnabled(false);
                }
            };
        // The size is taken from the real bar before it is replaced, so the reserved width matches
        // the current look and feel.
        dummyBar.setPreferredSize(bar.getPreferredSize());

        JSPAuswertung.setVerticalScrollBar(dummyBar);

        addComponentListener(new java.awt.event.ComponentListener()
            {
                public void componentHidden(java.awt.event.ComponentEvent e)
                {
                }

                public void componentShown(java.awt.event.ComponentEvent e)
                {
                }

                public void componentMoved(java.awt.event.ComponentEvent e)
                {
                }

                // A resize changes the game list column widths, so the summary columns are
                // realigned to them.
                public void componentResized(java.awt.event.ComponentEvent e)
                {
                    updateAuswertung();
                }
            });


        // Both panes share the 660-pixel width. Inside dummy, the summary pane in SOUTH keeps its
        // 68-pixel height and the game list in CENTER gets the rest.
        JSPSpielliste.setPreferredSize(new java.awt.Dimension(660, 400));
        JSPAuswertung.setPreferredSize(new java.awt.Dimension(660, 68));

        JPanel dummy = new JPanel();
        dummy.setLayout(new BorderLayout(0, 0));
        dummy.setBackground(java.awt.Color.white);
        dummy.add(JSPSpielliste, BorderLayout.CENTER);
        dummy.add(JSPAuswertung, BorderLayout.SOUTH);

        JPCenter.add(dummy, BorderLayout.CENTER);

        // Any width change in columns 0 to 11 resizes summary column 0 to their sum. With the
        // starting widths that is 25+25+28+28+6*20+40+40 = 306, replacing the initial 322.
        JTSpielliste.getColumn("0")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                // The listener runs on any property change of the column, width among them, and
                // reads all twelve widths at call time.
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    // The data-changed event makes the summary table lay itself out again with the
                    // new preferred width and repaint.
                    ATM.fireTableDataChanged();
                }
            });
        // Columns 0 to 11 each carry an identical copy of this listener, so a change to the
        // formula has to be made in all twelve and in updateAuswertung.
        JTSpielliste.getColumn("1")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("2")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("3")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("4")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("5")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("6")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("7")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("8")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("9")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("10")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("11")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("0")
                                .setPreferredWidth(JTSpielliste.getColumn("0")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("1")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("2")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("3")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("4")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("5")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("6")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("7")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("8")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("9")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("10")
                                                               .getWidth() +
                                                   JTSpielliste.getColumn("11")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        // From column 12 on, each game list column maps one-to-one onto the summary column 11
        // places lower: 12 to 1, 18 to 7 and 21 to 10.
        JTSpielliste.getColumn("12")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("1")
                                .setPreferredWidth(JTSpielliste.getColumn("12")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("13")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("2")
                                .setPreferredWidth(JTSpielliste.getColumn("13")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("14")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("3")
                                .setPreferredWidth(JTSpielliste.getColumn("14")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("15")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("4")
                                .setPreferredWidth(JTSpielliste.getColumn("15")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("16")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("5")
                                .setPreferredWidth(JTSpielliste.getColumn("16")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("17")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    JTAuswertung.getColumn("6")
                                .setPreferredWidth(JTSpielliste.getColumn("17")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });
        JTSpielliste.getColumn("18")
                    .addPropertyChangeListener(new java.beans.PropertyChangeListener()
            {
                public void propertyChange(java.beans.PropertyChangeEvent e)
                {
                    // Summary column 7 therefore lines up with eingepasst in two-player panels but
                    // with the third player's name column in three-player panels.
                    JTAuswertung.getColumn("7")
                                .setPreferredWidth(JTSpielliste.getColumn("18")
                                                               .getWidth());
                    ATM.fireTableDataChanged();
                }
            });

        // Columns 19 to 21 exist only in three-player panels.
        if (!isEn2)
        {
            JTSpielliste.getColumn("19")
                        .addPropertyChangeListener(new java.beans.PropertyChangeListener()
                {
                    public void propertyChange(java.beans.PropertyChangeEvent e)
                    {
                        JTAuswertung.getColumn("8")
                                    .setPreferredWidth(JTSpielliste.getColumn("19")
                                                                   .getWidth());
                        ATM.fireTableDataChanged();
                    }
                });
            JTSpielliste.getColumn("20")
                        .addPropertyChangeListener(new java.beans.PropertyChangeListener()
                {
                    public void propertyChange(java.beans.PropertyChangeEvent e)
                    {
                        JTAuswertung.getColumn("9")
                                    .setPreferredWidth(JTSpielliste.getColumn("20")
                                                                   .getWidth());
                        ATM.fireTableDataChanged();
                    }
                });
            JTSpielliste.getColumn("21")
                        .addPropertyChangeListener(new java.beans.PropertyChangeListener()
                {
                    public void propertyChange(java.beans.PropertyChangeEvent e)
                    {
                        JTAuswertung.getColumn("10")
                                    .setPreferredWidth(JTSpielliste.getColumn("21")
                                                                   .getWidth());
                        ATM.fireTableDataChanged();
                    }
                });
        }


        // An empty list is installed so both tables can render before any series is loaded.
        liste = new Spielliste();
        ATM.setSpielliste(liste);
        STM.setSpielliste(liste);

        JBImportSerie.setVisible(true);
        JBSaveSerie.setVisible(true);
    }

    /**
     * This runs on every selection change, including a cleared selection. showGame checks for a
     * selected row before doing anything.
     */
    private final void tableValueChanged()
    {
        JBReviewGame.setEnabled(true);
    }

    /**
     * Applies the same width sync as the column listeners to all columns at once.
     */
    public final void updateAuswertung()
    {
        // Widths are read with getWidth, which is the laid-out width, not the preferred width set
        // in the constructor.
        JTAuswertung.getColumn("0")
                    .setPreferredWidth(JTSpielliste.getColumn("0").getWidth() +
                                       JTSpielliste.getColumn("1").getWidth() +
                                       JTSpielliste.getColumn("2").getWidth() +
                                       JTSpielliste.getColumn("3").getWidth() +
                                       JTSpielliste.getColumn("4").getWidth() +
                                       JTSpielliste.getColumn("5").getWidth() +
                                       JTSpielliste.getColumn("6").getWidth() +
                                       JTSpielliste.getColumn("7").getWidth() +
                                       JTSpielliste.getColumn("8").getWidth() +
                                       JTSpielliste.getColumn("9").getWidth() +
                                       JTSpielliste.getColumn("10")
                                                   .getWidth() +
                                       JTSpielliste.getColumn("11")
                                                   .getWidth());
        JTAuswertung.getColumn("1")
                    .setPreferredWidth(JTSpielliste.getColumn("12")
                                                   .getWidth());
        JTAuswertung.getColumn("2")
                    .setPreferredWidth(JTSpielliste.getColumn("13")
                                                   .getWidth());
        JTAuswertung.getColumn("3")
                    .setPreferredWidth(JTSpielliste.getColumn("14")
                                                   .getWidth());
        JTAuswertung.getColumn("4")
                    .setPreferredWidth(JTSpielliste.getColumn("15")
                                                   .getWidth());
        JTAuswertung.getColumn("5")
                    .setPreferredWidth(JTSpielliste.getColumn("16")
                                                   .getWidth());
        JTAuswertung.getColumn("6")
                    .setPreferredWidth(JTSpielliste.getColumn("17")
                                                   .getWidth());
        JTAuswertung.getColumn("7")
                    .setPreferredWidth(JTSpielliste.getColumn("18")
                                                   .getWidth());

        // Columns 19 to 21 exist only with three players, and getColumn would throw
        // IllegalArgumentException for them otherwise.
        if (!isEn2)
        {
            JTAuswertung.getColumn("8")
                        .setPreferredWidth(JTSpielliste.getColumn("19")
                                                       .getWidth());
            JTAuswertung.getColumn("9")
                        .setPreferredWidth(JTSpielliste.getColumn("20")
                                                       .getWidth());
            JTAuswertung.getColumn("10")
                        .setPreferredWidth(JTSpielliste.getColumn("21")
                                                       .getWidth());
        }

        // One data-changed event covers all the width changes above.
        ATM.fireTableDataChanged();
    }

    /**
     * Reads a series file written by saveSerie. Any error is only printed, with no dialog for the
     * user, and the series already shown stays in place.
     */
    public final void loadLocalSerie()
    {
        try
        {
            // A fresh chooser is built on each call, so only lastLoaded carries over from earlier
            // dialogs.
            JFileChooser jfc = new JFileChooser();
            // The filter only narrows what the dialog lists. A file name typed in is accepted
            // whatever its ending.
            jfc.setFileFilter(new FileFilter()
                {
                    public boolean accept(File f)
                    {
                        return f.isDirectory() ||
                               f.getName().endsWith(extension);
                    }

                    public String getDescription()
                    {
                        return "Skat-Online Serie (*" + extension + ")";
                    }
                });
            jfc.setDialogTitle("Serie laden");
            jfc.setDialogType(JFileChooser.OPEN_DIALOG);
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.setMultiSelectionEnabled(false);
            jfc.setCurrentDirectory(lastLoaded);

            int ant = jfc.showOpenDialog(this);

            if (ant == JFileChooser.APPROVE_OPTION)
            {
                // lastLoaded is static and shared across panels, so every open and save dialog in
                // this process starts in the folder of the last loaded file.
                lastLoaded = jfc.getSelectedFile();

                // lastLoaded is set before the file is read, so even a file that fails to parse
                // becomes the next starting folder.
                FileInputStream fis = new FileInputStream(lastLoaded);

                // The whole file is read into memory at once, in a buffer sized by available().
                byte[] data = new byte[fis.available()];
                fis.read(data);
                fis.close();

                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);

                // readUTF reads the two-byte length written by writeUTF, then exactly that many
                // bytes. The file is expected to hold this one string.
                String load = dis.readUTF();

                bais.close();

                // Exceptions from processLoad land in the catch below as well. By then serie or
                // serieZeit may already hold values from the new file, since processLoad assigns
                // them one after another.
                processLoad(load);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the tab-separated text written by saveSerie. All three reads share one tokenizer, so
     * serie, serieZeit and the game list are read in that order. Each deserialize must consume
     * exactly its own fields.
     */
    public final void processLoad(String load)
    {
        // StringTokenizer drops empty fields between tabs, so an empty serialized field would
        // shift every later read.
        StringTokenizer st = new StringTokenizer(load, "\t");

        // Only a leading "En2" selects the two-player classes; any other text is read as a
        // three-player series.
        if (load.startsWith("En2"))
        {
            isEnDeuxSerie = true;
            serie = En2Serie.deserialize(st);
            serieZeit = SerieZeit.deserialize(st);
            liste = En2Spielliste.deserialize(st);
        }
        else
        {
            isEnDeuxSerie = false;
            serie = Serie.deserialize(st);
            serieZeit = SerieZeit.deserialize(st);
            liste = Spielliste.deserialize(st);
        }

        // The names come from serie.spieler, and indexes 0 and 1 are read for both kinds of
        // series.
        spieler[0].setText(serie.spieler[0]);
        spieler[1].setText(serie.spieler[1]);
        // spieler[2] is null in two-player panels, so the third caption is set only when the panel
        // has one.
        if (spieler[2] != null)
        {
            // The conditional reads serie.spieler[2] only for a three-player series, and a
            // two-player series blanks the third caption.
            spieler[2].setText(isEnDeuxSerie ? "" : serie.spieler[2]);
        }

        // Player names are drawn by header group renderers, so the header must be revalidated and
        // repainted to show the new text.
        JTSpielliste.getTableHeader().revalidate();
        JTSpielliste.getTableHeader().repaint();

        // For table 5 and series 123 with 36 games, the caption reads "Tisch 5 Serie 123 (36)".
        tischname.setText("Tisch " + serie.tisch + " Serie " + serie.id + " (" +
                          serie.anzSpiele + ")");
        // This caption shows seconds, unlike the minute-only date built from a server result.
        datum.setText("Datum " + sdf.format(new Date(serieZeit.beginn)));

        // liste now refers to a new object, so both models have to be given it again; otherwise
        // they keep showing the previous list.
        ATM.setSpielliste(liste);
        STM.setSpielliste(liste);

        // Both models report a full data change, which lays out and repaints the two tables.
        ATM.fireTableDataChanged();
        STM.fireTableDataChanged();

        // Print becomes usable here after a file load. Review keeps its current state until a row
        // is selected.
        JBLoadSerie.setEnabled(true);
        JBSaveSerie.setEnabled(true);
        JBImportSerie.setEnabled(true);
        JBPrintSerie.setEnabled(true);
    }

    /**
     * Writes serie, serieZeit and the game list joined by tabs as one writeUTF string, the layout
     * processLoad reads back.
     */
    public final void saveSerie()
    {
        try
        {
            JFileChooser jfc = new JFileChooser();
            jfc.setFileFilter(new FileFilter()
                {
                    public boolean accept(File f)
                    {
                        return f.isDirectory() ||
                               f.getName().endsWith(extension);
                    }

                    public String getDescription()
                    {
                        return "Skat-Online Serie (*" + extension + ")";
                    }
                });
            jfc.setDialogTitle("Serie speichern");
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.setMultiSelectionEnabled(false);
            // lastLoaded is a file, not a folder, so JFileChooser opens in its parent directory. A
            // null value falls back to the chooser's default directory.
            jfc.setCurrentDirectory(lastLoaded);

            int ant = jfc.showSaveDialog(this);

            // Cancelling the dialog writes nothing.
            if (ant == JFileChooser.APPROVE_OPTION)
            {
                String file = jfc.getSelectedFile().getAbsolutePath();

                // The extension is appended when missing, so the file passes the load dialog's
                // filter.
                if (!file.endsWith(extension))
                {
                    file += extension;
                }

                // A file that already exists at this path is overwritten without a prompt.
                File f = new File(file);

                // The file is created or emptied here, before save is built, so a failure while
                // serializing leaves an empty file behind.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                DataOutputStream dos = new DataOutputStream(bos);

                String save;

                // The serializer follows isEnDeuxSerie, the kind of series last loaded, not the
                // isEn2 layout of the panel.
                if (isEnDeuxSerie)
                {
                    save = En2Serie.serialize(serie) + "\t" +
                           SerieZeit.serialize(serieZeit) + "\t" +
                           En2Spielliste.serialize(liste);
                }
                else
                {
                    save = Serie.serialize(serie) + "\t" +
                           SerieZeit.serialize(serieZeit) + "\t" +
                           Spielliste.serialize(liste);
                }

                // writeUTF stores a two-byte length prefix and cannot exceed 65,535 encoded bytes.
                // A larger series throws and ends in the error dialog below.
                try
                {
                    dos.writeUTF(save);
                }
                finally
                {
                    // Closing the DataOutputStream also flushes and closes the buffered file
                    // stream beneath it. An exception from close also reaches the dialog below.
                    dos.close();
                }
            }
        }
        catch (Exception e2)
        {
            // The message appends the exception's toString, which starts with its class name.
            JOptionPane.showMessageDialog(this,
                                          "Beim Speichern der Serie ist ein Fehler aufgetreten: " +
                                          e2, "Fehler",
                                          JOptionPane.ERROR_MESSAGE);

            e2.printStackTrace();
        }
    }

    public final void loadSerie()
    {
        // Each call creates a new LoadSerie dialog owned by parent and hands it this panel.
        new LoadSerie(parent, true, this).setVisible(true);
    }

    /**
     * Disables every toolbar action and shows a non-modal wait dialog while LoadSerieThread runs.
     * Afterwards processResult or printError has to run to restore the buttons and the cursor.
     */
    public final void doLoadSerie(String id)
    {
        // All five buttons go off, so none of them can be used while the thread runs.
        JBLoadSerie.setEnabled(false);
        JBImportSerie.setEnabled(false);
        JBSaveSerie.setEnabled(false);
        JBPrintSerie.setEnabled(false);
        JBReviewGame.setEnabled(false);

        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The dialog is non-modal, so setVisible returns at once and the thread starts right
        // after.
        wd = new WaitDialog(parent, false);
        wd.setVisible(true);

        // The thread is started last, after the buttons, cursor and wd are set, so whatever ends
        // the load finds them already in the loading state.
        new LoadSerieThread(this, id).start();
    }

    /**
     * This is the failure path of a server load. It re-enables loading and saving but leaves print
     * and review disabled, as doLoadSerie set them.
     */
    public final void printError(String fehler)
    {
        // The error message is modal, so the buttons, the cursor and the wait dialog are restored
        // only after the user closes it.
        JOptionPane.showMessageDialog(this, fehler, "Fehler",
                                      JOptionPane.ERROR_MESSAGE);
        JBLoadSerie.setEnabled(true);
        JBImportSerie.setEnabled(true);
        JBSaveSerie.setEnabled(true);

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // wd is null when no wait dialog is open, for example after processResult has already
        // closed it.
        if (wd != null)
        {
            wd.closeDialog();
        }

        // Clearing wd makes the next load create a fresh dialog, and a later close does not reach
        // this one.
        wd = null;
    }

    /**
     * Called when a server load has finished. The wait dialog and wait cursor are cleared before
     * parsing, so any error dialog from parseResult appears after they are gone.
     */
    public final void processResult(String result)
    {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        if (wd != null)
        {
            wd.closeDialog();
        }

        wd = null;

        // If parseResult throws on a malformed token, the buttons below stay disabled. An Error
        // command returns normally, so they are re-enabled.
        parseResult(result);

        // Print is enabled even when the reply held only an Error command, since these lines run
        // once parseResult has returned.
        JBLoadSerie.setEnabled(true);
        JBSaveSerie.setEnabled(true);
        JBImportSerie.setEnabled(true);
        JBPrintSerie.setEnabled(true);
        // The review button stays off after a new series is loaded; the next row selection enables
        // it through tableValueChanged.
        JBReviewGame.setEnabled(false);
    }

    /**
     * The result is a ","-separated list of "command:value" tokens. Processing stops at the first
     * token that starts with "Ende", and unknown commands are skipped. A series command must come
     * before the games that belong to it.
     */
    private void parseResult(String result)
    {
        // For "Serie:X,Spiel:Y,Ende,Spiel:Z" the text X goes to parseSerie and Y to parseSpiel,
        // and Z is never read.
        StringTokenizer st1 = new StringTokenizer(result, ",");

        while (st1.hasMoreTokens())
        {
            String token = st1.nextToken();

            // Any token beginning with Ende stops parsing, whatever follows those four letters.
            if (token.startsWith("Ende"))
            {
                break;
            }

            // The value is only the text up to the next ':'; anything after a second colon is
            // dropped. A token with no ':' makes nextToken throw, and the exception propagates out
            // of processResult.
            StringTokenizer st2 = new StringTokenizer(token, ":");

            String command = st2.nextToken();
            // A token such as "Spiel:" with nothing after the colon also throws here, because
            // StringTokenizer returns no empty tokens.
            String value = st2.nextToken();

            // An Error command shows its text and stops parsing. Anything parsed before it stays
            // in place, and processResult still re-enables the buttons afterwards.
            if (command.equals("Error"))
            {
                JOptionPane.showMessageDialog(this,
                                              "Folgender Fehler wurde gemeldet: " +
                                              value, "Fehler",
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }

            if (command.equals("Serie"))
            {
                // isEnDeuxSerie decides which serializer saveSerie uses, so it has to follow the
                // kind of series received last.
                isEnDeuxSerie = false;
                parseSerie(value);
            }
            else if (command.equals("Spiel"))
            {
                // Game records read player names from serie, so a game that arrives before any
                // series has been loaded fails inside its parser and is only printed.
                parseSpiel(value);
            }
            else if (command.equals("En2Serie"))
            {
                // The flag is set before parsing, so it already marks the new series even if
                // parseEn2Serie then throws.
                isEnDeuxSerie = true;
                parseEn2Serie(value);
            }
            else if (command.equals("En2Spiel"))
            {
                parseEn2Spiel(value);
            }
        }
    }

    /**
     * Builds the series header from a ";"-separated record: nine fields, then begin and end times.
     * It updates the header captions and clears the game list for the games that follow.
     * StringTokenizer skips empty fields, so an empty field shifts every later one.
     */
    private void parseSerie(String result)
    {
        StringTokenizer st = new StringTokenizer(result, ";");

        // Fields three, seven, eight and nine must parse as integers, and the other five are
        // passed on as text.
        serie = new Serie(st.nextToken(),
                          st.nextToken(), Integer.parseInt(st.nextToken()),
                          st.nextToken(), st.nextToken(), st.nextToken(),
                          Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()));

        // Begin and end are fields ten and eleven, and anything after them is ignored.
        String beginn = st.nextToken();
        String ende = st.nextToken();

        spieler[0].setText(serie.spieler[0]);
        spieler[1].setText(serie.spieler[1]);
        // spieler[2] is null in two-player panels.
        if (spieler[2] != null)
          spieler[2].setText(serie.spieler[2]);

        JTSpielliste.getTableHeader().revalidate();
        JTSpielliste.getTableHeader().repaint();

        tischname.setText("Tisch " + serie.tisch + " Serie " + serie.id + " (" +
                          serie.anzSpiele + ")");

        // beginn is read by character position. Characters 0-3 are the year, 5-6 the month, 8-9
        // the day, and 11-15 the hour and minute with a dot that becomes a colon. "YYYY-MM-DD
        // hh.mm.ss" is shown as "DD.MM.YYYY, hh:mm Uhr", without seconds. A string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        String beginnDate = beginn.substring(8, 10) + "." +
                            beginn.substring(5, 7) + "." +
                            beginn.substring(0, 4) + ", " +
                            beginn.substring(11, 16).replace('.', ':') +
                            " Uhr";
        datum.setText("Datum " + beginnDate);

        // Jahr, Monat, Tag, Stunde, Minute, Sekunde
        StringTokenizer st4 = new StringTokenizer(beginn, "-:. ");

        // The split is on '-', ':', '.' and ' ', so times parse whether they use dots or colons.
        // All six fields are required.
        int j = Integer.parseInt(st4.nextToken());
        // A month field of 3 is passed below as 2, which GregorianCalendar reads as March.
        int m = Integer.parseInt(st4.nextToken());
        int t = Integer.parseInt(st4.nextToken());
        int s = Integer.parseInt(st4.nextToken());
        int M = Integer.parseInt(st4.nextToken());
        int S = Integer.parseInt(st4.nextToken());

        // GregorianCalendar counts months from zero, hence m - 1. The fourth to sixth arguments
        // are hour, minute and second, and the time is taken in this machine's default time zone.
        Timestamp tsbeginn = new Timestamp(new GregorianCalendar(j, m - 1, t, s, M,
                                                                 S).getTime()
                                                                   .getTime());

        // The end is split the same way, so it also needs year, month, day, hour, minute and
        // second.
        st4 = new StringTokenizer(ende, "-:. ");

        j = Integer.parseInt(st4.nextToken());
        m = Integer.parseInt(st4.nextToken());
        t = Integer.parseInt(st4.nextToken());
        s = Integer.parseInt(st4.nextToken());
        M = Integer.parseInt(st4.nextToken());
        S = Integer.parseInt(st4.nextToken());

        Timestamp tsende = new Timestamp(new GregorianCalendar(j, m - 1, t, s, M,
                                                               S).getTime()
                                                                 .getTime());

        // serieZeit holds begin and end as epoch milliseconds. showGame estimates each game's time
        // from their difference.
        serieZeit = new SerieZeit(tsbeginn.getTime(), tsende.getTime());

        // The game list is reset for the new serie, so games from an earlier load are not mixed
        // in.
        liste.resetAll(serie);

        ATM.fireTableDataChanged();
        STM.fireTableDataChanged();
    }

    /**
     * Runs the same steps as parseSerie for a two-player record: captions, begin and end times,
     * and a reset of the game list for the games that follow.
     */
    private void parseEn2Serie(String result)
    {
        StringTokenizer st = new StringTokenizer(result, ";");

        // The two-player record has eight fields before the times, not nine. The sixth constructor
        // slot is filled with "Dummy" instead.
        serie = new Serie(st.nextToken(),
                          st.nextToken(), Integer.parseInt(st.nextToken()),
                          st.nextToken(), st.nextToken(), "Dummy",
                          Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()));

        String beginn = st.nextToken();
        String ende = st.nextToken();

        spieler[0].setText(serie.spieler[0]);
        spieler[1].setText(serie.spieler[1]);
        // spieler[2] exists only when the panel was built for three players.
        if(spieler[2] != null)
          spieler[2].setText("");

        JTSpielliste.getTableHeader().revalidate();
        JTSpielliste.getTableHeader().repaint();

        tischname.setText("Tisch " + serie.tisch + " Serie " + serie.id + " (" +
                          serie.anzSpiele + ")");

        // This is the same character-position date conversion as in parseSerie, so beginn needs at
        // least 16 characters here as well.
        String beginnDate = beginn.substring(8, 10) + "." +
                            beginn.substring(5, 7) + "." +
                            beginn.substring(0, 4) + ", " +
                            beginn.substring(11, 16).replace('.', ':') +
                            " Uhr";
        datum.setText("Datum " + beginnDate);

        // Jahr, Monat, Tag, Stunde, Minute, Sekunde
        StringTokenizer st4 = new StringTokenizer(beginn, "-:. ");

        int j = Integer.parseInt(st4.nextToken());
        int m = Integer.parseInt(st4.nextToken());
        int t = Integer.parseInt(st4.nextToken());
        int s = Integer.parseInt(st4.nextToken());
        int M = Integer.parseInt(st4.nextToken());
        int S = Integer.parseInt(st4.nextToken());

        Timestamp tsbeginn = new Timestamp(new GregorianCalendar(j, m - 1, t, s, M,
                                                                 S).getTime()
                                                                   .getTime());

        st4 = new StringTokenizer(ende, "-:. ");

        j = Integer.parseInt(st4.nextToken());
        m = Integer.parseInt(st4.nextToken());
        t = Integer.parseInt(st4.nextToken());
        s = Integer.parseInt(st4.nextToken());
        M = Integer.parseInt(st4.nextToken());
        S = Integer.parseInt(st4.nextToken());

        Timestamp tsende = new Timestamp(new GregorianCalendar(j, m - 1, t, s, M,
                                                               S).getTime()
                                                                 .getTime());

        serieZeit = new SerieZeit(tsbeginn.getTime(), tsende.getTime());

        liste.resetAll(serie);

        ATM.fireTableDataChanged();
        STM.fireTableDataChanged();
    }

    /**
     * Builds one three-player game from a ";"-separated record read strictly by position and
     * appends it to liste. A complete record has 62 fields: one skipped, the game number, 32
     * cards, three bids, grundwert and four flags, two pushed cards, the tricks field, and 17
     * result and status fields.
     */
    private void parseSpiel(String result)
    {
        try
        {
            // A NumberFormatException or a missing field anywhere in the record ends in the catch
            // below, so the game is dropped as a whole.
            StringTokenizer st = new StringTokenizer(result, ";");

            // The first field of a game record is skipped; the game number follows it.
            st.nextToken();

            // spielserie is used only for the first constructor argument below. The row a game
            // gets comes from the order in which the records arrive.
            int spielserie = Integer.parseInt(st.nextToken());

            // Game numbers start at 1, so the first constructor argument cycles 0, 1, 2, 0, and so
            // on. Game 1 gives 0, game 3 gives 2, and game 4 gives 0 again.
            Spiel spiel = new Spiel((spielserie - 1) % 3,
                                    new Spieler(serie.spieler[0]),
                                    new Spieler(serie.spieler[1]),
                                    new Spieler(serie.spieler[2]));

            int[] karten = new int[32];

            // Exactly 32 card values are expected. If the record is short, nextToken throws and
            // the catch drops only this game, while later commands are still processed.
            for (int i = 0; i < 32; i++)
            {
                karten[i] = Integer.parseInt(st.nextToken());
            }

            spiel.setKarten(karten);

            spiel.reizgebot[0] = Integer.parseInt(st.nextToken());
            spiel.reizgebot[1] = Integer.parseInt(st.nextToken());
            spiel.reizgebot[2] = Integer.parseInt(st.nextToken());

            int grundwert = Integer.parseInt(st.nextToken());
            // A flag is true only for the exact text "t". Any other text, such as "T" or "true",
            // reads as false.
            boolean hand = st.nextToken().equals("t");
            boolean schneiderAn = st.nextToken().equals("t");
            boolean schwarzAn = st.nextToken().equals("t");
            boolean ouvert = st.nextToken().equals("t");

            int[] skatgedr = new int[2];

            skatgedr[0] = Integer.parseInt(st.nextToken());
            skatgedr[1] = Integer.parseInt(st.nextToken());

            String stiche = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(stiche, ".");

            // The literal text "null" marks a game with no tricks. Without this check, parseInt
            // would throw on it and the whole game would be lost.
            if (!stiche.equals("null"))
            {
                int i = 0;

                while (st2.hasMoreTokens())
                {
                    // A seat outside 0 to 2 that is followed by a card throws at kst[k] and drops
                    // the game.
                    int k = Integer.parseInt(st2.nextToken());
                    int[] kst = { -1, -1, -1 };

                    // A short last trick leaves its unplayed seats at -1.
                    if (st2.hasMoreTokens())
                    {
                        kst[k] = Integer.parseInt(st2.nextToken());
                    }

                    // A trick with fewer than three cards can only come last, because otherwise
                    // the next trick's seat would be read as one of its cards.
                    if (st2.hasMoreTokens())
                    {
                        kst[(k + 1) % 3] = Integer.parseInt(st2.nextToken());
                    }

                    if (st2.hasMoreTokens())
                    {
                        kst[(k + 2) % 3] = Integer.parseInt(st2.nextToken());
                    }

                    // aktStich ends as the index of the last trick read. If there are more tricks
                    // than spiel.stiche holds, an exception is thrown and the catch below leaves
                    // the game out.
                    spiel.stiche[i] = new Stich(k, kst[0], kst[1], kst[2]);
                    spiel.aktStich = i;
                    i++;
                }
            }


            // The fields after the tricks are stored as read, with no range checks here.
            spiel.zeigtKarten = Integer.parseInt(st.nextToken());
            spiel.aufgeberPuffer = Integer.parseInt(st.nextToken());
            spiel.aufgabeRunde = Integer.parseInt(st.nextToken());
            spiel.grund = Integer.parseInt(st.nextToken());
            spiel.aufgeber = Integer.parseInt(st.nextToken());

            spiel.augen[0] = Integer.parseInt(st.nextToken());
            spiel.augen[1] = Integer.parseInt(st.nextToken());
            spiel.augen[2] = Integer.parseInt(st.nextToken());

            spiel.gewonnen = st.nextToken().equals("t");
            spiel.ueberreizt = st.nextToken().equals("t");
            spiel.schneider = st.nextToken().equals("t");
            spiel.schwarz = st.nextToken().equals("t");

            spiel.status = Integer.parseInt(st.nextToken());

            spiel.spielerStatus[0] = Integer.parseInt(st.nextToken());
            spiel.spielerStatus[1] = Integer.parseInt(st.nextToken());
            spiel.spielerStatus[2] = Integer.parseInt(st.nextToken());

            spiel.skatAufgenommen = st.nextToken().equals("t");

            // grundwert, hand, schneiderAn, schwarzAn and ouvert are assigned after
            // setKartenAlleinspieler. Whatever that call sets, the parsed values are the ones left
            // in place.
            spiel.setKartenAlleinspieler();

            spiel.grundwert = grundwert;
            spiel.hand = hand;
            spiel.schneiderAn = schneiderAn;
            spiel.schwarzAn = schwarzAn;
            spiel.ouvert = ouvert;

            // A -1 in either slot means the pushed cards are not recorded. In that case the
            // original skat is taken as the pushed cards.
            if ((skatgedr[0] != -1) && (skatgedr[1] != -1))
            {
                spiel.setSkatGedrueckt(skatgedr);
            }
            else
            {
                spiel.setSkatGedrueckt(spiel.skat);
            }

            // Only grund values AUSSTIEG and NICHT_REAGIERT trigger a further call with aufgeber. Any other value
            // leaves the game exactly as parsed.
            if(spiel.grund == Spiel.AUSSTIEG)
              spiel.setAusstieg(spiel.aufgeber);
            else if(spiel.grund == Spiel.NICHT_REAGIERT)
              spiel.setNichtReagiert(spiel.aufgeber);

            // Games are appended in the order their commands arrive, so a game's table row is its
            // position in that sequence.
            liste.addSpiel(spiel);

            // Each game fires both models, so a reply with 36 games refreshes each table 36 times.
            ATM.fireTableDataChanged();
            STM.fireTableDataChanged();
        }
        catch (Exception e)
        {
            // A parse failure is only printed. The game is left out of the list and the user sees
            // no message.
            e.printStackTrace();
        }
    }

    /**
     * Two-player counterpart of parseSpiel. Its game number cycles over two, it reads two bids and
     * two player states, and eight more fields follow skatAufgenommen, for 68 fields in a complete
     * record.
     */
    private void parseEn2Spiel(String result) {
        try {
            StringTokenizer st = new StringTokenizer(result, ";");

            st.nextToken();

            final int spielserie = Integer.parseInt(st.nextToken());

            // With two players the cycle is 0, 1. Game 1 gives 0, game 2 gives 1, and game 3 gives
            // 0.
            final En2Spiel spiel = new En2Spiel((spielserie - 1) % 2,
                    new Spieler(serie.spieler[0]),
                    new Spieler(serie.spieler[1]));

            final int[] karten = new int[32];

            for (int i = 0; i < 32; i++) {
                karten[i] = Integer.parseInt(st.nextToken());
            }

            spiel.setKarten(karten);

            // The two-player record carries two bids, but augen still has three entries.
            spiel.reizgebot[0] = Integer.parseInt(st.nextToken());
            spiel.reizgebot[1] = Integer.parseInt(st.nextToken());
            final int grundwert = Integer.parseInt(st.nextToken());
            final boolean hand = st.nextToken().equals("t");
            final boolean schneiderAn = st.nextToken().equals("t");
            final boolean schwarzAn = st.nextToken().equals("t");
            final boolean ouvert = st.nextToken().equals("t");

            final int[] skatgedr = new int[2];

            skatgedr[0] = Integer.parseInt(st.nextToken());
            skatgedr[1] = Integer.parseInt(st.nextToken());

            final String stiche = st.nextToken();
            final StringTokenizer st2 = new StringTokenizer(stiche, ".");

            if (!stiche.equals("null")) {
                int i = 0;

                while (st2.hasMoreTokens()) {
                    // As with three players, k must be 0, 1 or 2 whenever a card follows it.
                    final int k = Integer.parseInt(st2.nextToken());
                    final int[] kst = {
                            -1, -1, -1
                    };

                    if (st2.hasMoreTokens()) {
                        // The trick slots wrap modulo 3 even in the two-player game, so kst is
                        // filled in the same seat order as with three players.
                        kst[k] = Integer.parseInt(st2.nextToken());
                    }

                    if (st2.hasMoreTokens()) {
                        kst[(k + 1) % 3] = Integer.parseInt(st2.nextToken());
                    }

                    if (st2.hasMoreTokens()) {
                        kst[(k + 2) % 3] = Integer.parseInt(st2.nextToken());
                    }

                    spiel.stiche[i] = new Stich(k, kst[0], kst[1], kst[2]);
                    spiel.aktStich = i;
                    i++;
                }
            }

            spiel.zeigtKarten = Integer.parseInt(st.nextToken());
            spiel.aufgeberPuffer = Integer.parseInt(st.nextToken());
            spiel.aufgabeRunde = Integer.parseInt(st.nextToken());
            spiel.grund = Integer.parseInt(st.nextToken());
            spiel.aufgeber = Integer.parseInt(st.nextToken());

            spiel.augen[0] = Integer.parseInt(st.nextToken());
            spiel.augen[1] = Integer.parseInt(st.nextToken());
            spiel.augen[2] = Integer.parseInt(st.nextToken());

            spiel.gewonnen = st.nextToken().equals("t");
            spiel.ueberreizt = st.nextToken().equals("t");
            spiel.schneider = st.nextToken().equals("t");
            spiel.schwarz = st.nextToken().equals("t");

            spiel.status = Integer.parseInt(st.nextToken());

            spiel.spielerStatus[0] = Integer.parseInt(st.nextToken());
            // Only two player states are read here, against three in the three-player record.
            spiel.spielerStatus[1] = Integer.parseInt(st.nextToken());

            spiel.skatAufgenommen = st.nextToken().equals("t");

            // The fields from here on exist only in the two-player record. Their order must match
            // the record exactly, because every field is read by position.
            spiel.kontra = st.nextToken().equals("t");
            spiel.re = st.nextToken().equals("t");
            spiel.offenOffen = st.nextToken().equals("t");

            spiel.geschenktSpiel = Integer.parseInt(st.nextToken());
            spiel.schenkenSpielAngenommen = st.nextToken().equals("t");
            spiel.geschenktSchneider = Integer.parseInt(st.nextToken());
            spiel.schenkenSchneiderAngenommen = st.nextToken().equals("t");
            spiel.handnichtdoppelt = st.nextToken().equals("t");

            // As in parseSpiel, the parsed grundwert and flags are written back after
            // setKartenAlleinspieler.
            spiel.setKartenAlleinspieler();

            spiel.grundwert = grundwert;
            spiel.hand = hand;
            spiel.schneiderAn = schneiderAn;
            spiel.schwarzAn = schwarzAn;
            spiel.ouvert = ouvert;

            if ((skatgedr[0] != -1) && (skatgedr[1] != -1)) {
                spiel.setSkatGedrueckt(skatgedr);
            } else {
                spiel.setSkatGedrueckt(spiel.skat);
            }

            if(spiel.grund == Spiel.AUSSTIEG)
              spiel.setAusstieg(spiel.aufgeber);
            else if(spiel.grund == Spiel.NICHT_REAGIERT)
              spiel.setNichtReagiert(spiel.aufgeber);

            liste.addSpiel(spiel);

            ATM.fireTableDataChanged();
            STM.fireTableDataChanged();
        } catch (final Exception e) {
            // A malformed two-player record is likewise only printed, and the game is left out.
            e.printStackTrace();
        }
    }

    public final void printSerie() {
        // The tables are printed with their current column widths and captions, so resizing the
        // panel before printing changes the scale.
        LocalData.printScoreSheet(JTSpielliste, JTAuswertung);
    }

    public final void showGame()
    {
        // -1 means no row is selected. The review button can still be enabled after the selection
        // has been cleared.
        if (JTSpielliste.getSelectedRow() != -1)
        {
            // This is the same linear estimate as the double-click handler, and row 0 always maps
            // to the series start. Both paths must stay in step, or the shown time would depend on
            // how the game was opened.
            long diff = (serieZeit.ende - serieZeit.beginn) *
                        JTSpielliste.getSelectedRow() / liste.getAktSpiel();

            // The selected row indexes liste directly, as in the double-click handler.
            Spiel spiel = liste.getSpiel(JTSpielliste.getSelectedRow());

            showGame(spiel, diff);
        }
    }


    // diff: Zeitabstand des Spiels vom Serienbeginn
    private final void showGame(Spiel spiel, long diff)
    {
        // The game number passed on comes from the current table selection, not from the spiel
        // argument. The time shown is the series start plus diff, written with the shared sdf
        // pattern.
        SpielEinsicht se = new SpielEinsicht(false, false, java.util.Locale.GERMANY,
                                             1, false);
        // The game number is the selected row plus one, so row 0 shows as game 1.
        se.initialize(spiel, serie.tisch, JTSpielliste.getSelectedRow() + 1,
                      serie.id, "N/A", sdf.format(new Date(serieZeit.beginn + diff)));
        se.setVisible(true);
    }
}
