/*
 * Replays a recorded Skat game in a Swing panel. It shows the three hands, the bidding, the skat,
 * the game announcement and each trick in turn, beside a summary of card points, declarations and
 * the result. loadFile reads a tab-separated record into a Spiel, and initialize(Spiel, ...) fills
 * the summary labels, enables the navigation buttons and then calls doShowReizvorgang. The buttons
 * call doSkataufnahme, doSpielansage and doStich, which rebuild the three GKartenPanels from the
 * shared spiel and track the shown trick in stich. The rotate counter decides which panel shows
 * which seat, and writeMessage applies the same shift to notes. The static bundle lr must be
 * loaded before any label text is read.
 */
package de.cyvevel.spieleinsicht;

import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Stich;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class MainPanel extends JPanel {

    /**
     * Shared check-mark icon. initialize sets it on a label to show that a flag such as hand,
     * schneider or won is true, and clears the icon with null when the flag is false.
     */
    private static final Icon okimage = GetGraphics.getImage("okh");

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every instance shares the last bundle loaded by a constructor. The static
     * getSpielansageText also reads it, so it needs at least one constructed MainPanel first.
     */
    public static ResourceBundle lr;

    /**
     * File suffix used by both file choosers' filters and appended by saveSpiel when the user
     * omits it.
     */
    private static final String extension = ".sog";

    /**
     * The three hand panels by screen place: kartenSpieler1 top left, kartenSpieler2 top right,
     * kartenSpieler3 at the bottom of the centre area. Which player each one shows depends on
     * rotate.
     */
    protected GKartenPanel kartenSpieler1 = null;
    protected GKartenPanel kartenSpieler2 = null;
    protected GKartenPanel kartenSpieler3 = null;
    private JToolBar jToolBar = null;
    private JSOButton jBLoad = null;
    private JPanel jPEast = null;
    private JSOButton jBReizen = null;
    private JKartenPanel jPMain = null;
    private JSOButton jBSave = null;
    private JSOButton jBPrint = null;
    /**
     * Card images indexed by card number. The skat and trick cards are looked up here, as in
     * skatblatt[spiel.skat[0]].
     */
    private GraphicKarte[] skatblatt;
    private JSOButton jBSkataufnahme = null;
    private JSOButton jBSkatGedr = null;
    private JSOButton jBSpielansage = null;
    /**
     * The game currently shown. It stays null until the first initialize(Spiel, ...) call, and the
     * save, print and rotate handlers check it before use.
     */
    private Spiel spiel;
    private JSOButton jBPrev = null;
    private JLabel jLStich = null;
    private JSOButton jBNext = null;
    private JPanel jPanel = null;
    private JLabel jLabel1 = null;
    private JLabel jLGrundwert = null;
    private JLabel jLabel2 = null;
    private JLabel jLSpitzen = null;
    private JLabel jLabel3 = null;
    private JLabel jLReizwert = null;
    private JLabel jLabel4 = null;
    private JLabel jLHand = null;
    private JLabel jLabel5 = null;
    private JLabel jLSchneider = null;
    private JLabel jLabel6 = null;
    private JLabel jLSchneiderAn = null;
    private JLabel jLabel7 = null;
    private JLabel jLSchwarz = null;
    private JLabel jLabel8 = null;
    private JLabel jLSchwarzAn = null;
    private JLabel jLabel9 = null;
    private JLabel jLOuvert = null;
    private JLabel jLabel16 = null;
    private JLabel jLOffenOffen = null;
    private JLabel jLabel17 = null;
    private JLabel jLKontra = null;
    private JLabel jLabel18 = null;
    private JLabel jLRe = null;
    private JLabel jLabel19 = null;
    private JLabel jLSchenkenSpiel = null;
    private JLabel jLabel20 = null;
    private JLabel jLSchenkenSchneider = null;
    private JLabel jLabel10 = null;
    private JLabel jLUeberreizt = null;
    private JLabel jLabel11 = null;
    private JLabel jLGewonnen = null;
    private JLabel jLabel12 = null;
    private JLabel jLSpielende = null;
    private JPanel jPanel1 = null;
    private JLabel jLAugenSpL1 = null;
    private JLabel jLAugenSp1 = null;
    private JLabel jLAugenSpL2 = null;
    private JLabel jLAugenSp2 = null;
    private JLabel jLAugenSpL3 = null;
    private JLabel jLAugenSp3 = null;
    private JLabel jLabel13 = null;
    private JLabel jLAugenGegen = null;
    private JLabel jLabel14 = null;
    private JLabel jLAugenAllein = null;
    private JLabel jLSpielbewertung = null;
    private JLabel jLabel15 = null;
    private JLabel jLSpielergebnis = null;


    /**
     * Index of the trick on display. -1 means no trick is shown, which holds after the bidding,
     * skat and announcement views. doStich adds its step to this value.
     */
    private int stich = -1;

    /**
     * Thread started by doStich for the current trick. Every view method first shuts down a live
     * one, so at most one runs while the panels are rebuilt.
     */
    private KartenThread kartenThread = null;
    /**
     * File last loaded. It is passed to both file choosers as the starting location. It is null
     * until the first load, and the chooser then opens in its default directory.
     */
    private File lastLoaded = null;

    /**
     * Metadata from the loaded record, stored so that save, print and rotate can pass it on or
     * write it back in the same field order that loadFile reads.
     */
    private String zeitpunkt;
    private String tischname;
    private String spielId;
    private String spielerName;
    private int spielSerie;
    private Frame parentFrame = null;

    /**
     * Sort flag passed to Spiel.sortKarten whenever the hands are sorted for the bidding view.
     */
    private boolean sort;

    private JPanel northPanel;

    /**
     * Flags set through setFunctions. They take effect only at the end of the next
     * initialize(Spiel, ...) call, where the save and print buttons are enabled from them.
     */
    private boolean saveGame = true;
    private boolean printGame = true;
    /**
     * Seat rotation from 0 to 2. Each view method shifts the three hand panels by this amount, and
     * writeMessage shifts message slots the same way, so a player's note lands on the panel that
     * shows that player.
     */
    private int rotate = 0;
    private JSOButton jBRotate;

    /**
     * Creates the panel with the given locale, card set and sort mode.
     */
    public MainPanel(Locale locale, int set, boolean sort) {
        // The order matters here: the static card settings and the bundle must exist before
        // initialize(), because the toolbar and side-panel getters read lr for their texts and
        // need skatblatt for the card panels.
        super();
        this.sort = sort;

        // These are static fields, so the card set and size adjustment apply process-wide and not
        // only to this panel.
        GraphicSkatblatt.kartenSet = set;
        GraphicKarte.adjustSize = true;

        this.skatblatt = GraphicSkatblatt.getSkatblatt(set);
        lr = ResourceBundleUtf8.getBundle(
                "SkatEinsichtResource", locale, this.getClass().getClassLoader());


        initialize();
    }

    /**
     * Must be called after construction, since jBLoad is created by initialize(). The load flag
     * applies at once, while the save and print flags are only remembered until the next game is
     * shown.
     */
    public final void setFunctions(boolean saveGame, boolean loadGame,
            boolean printGame) {
        this.saveGame = saveGame;
        this.printGame = printGame;
        jBLoad.setEnabled(loadGame);
    }

    /**
     * Only detaches the toolbar. The label jLSpielbewertung created with it still exists and is
     * still updated by initialize(Spiel, ...).
     */
    public final void removeToolbar() {
        this.remove(this.getJToolBar());
    }

    public void setParentFrame(Frame f) {
        this.parentFrame = f;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // Builds the fixed layout: toolbar north, east control panel, and a centre panel holding
        // two hand panels above the trick area and one below it. It also hooks resizing.
        this.setBackground(SpieleinsichtConstants.BACKGROUNDCOLOR_NEW);
        this.setLayout(new BorderLayout());

        northPanel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        // Columns 0 and 1 share the width equally. The trailing Double.MIN_VALUE column takes no
        // extra space.
        layout.columnWeights = new double[]{1, 1, Double.MIN_VALUE};
        northPanel.setLayout(layout);
        northPanel.setOpaque(false);

        // gbcRight and gbcLeft place kartenSpieler2 and kartenSpieler1 side by side in row 0, each
        // with half the weight. The insets keep a small gap between them and a wider margin on the
        // left edge.
        GridBagConstraints gbcRight = new GridBagConstraints();
        gbcRight.gridx = 1;
        gbcRight.fill = GridBagConstraints.BOTH;
        gbcRight.gridy = 0;
        gbcRight.anchor = GridBagConstraints.EAST;
        gbcRight.weightx = 0.5;
        gbcRight.weighty = 0.5;
        gbcRight.insets = new Insets(0, 2, 0, 0);
        GridBagConstraints gbcLeft = new GridBagConstraints();
        gbcLeft.fill = GridBagConstraints.BOTH;
        gbcLeft.gridx = 0;
        gbcLeft.gridy = 0;
        gbcLeft.anchor = GridBagConstraints.WEST;
        gbcLeft.weightx = 0.5;
        gbcLeft.weighty = 0.5;
        gbcLeft.insets = new Insets(0, 5, 0, 2);


        kartenSpieler1 = new GKartenPanel(skatblatt, true);
        northPanel.add(kartenSpieler1, gbcLeft);
        kartenSpieler2 = new GKartenPanel(skatblatt, true);
        northPanel.add(kartenSpieler2, gbcRight);

        // getJToolBar and getJPEast create the labels that initialize(Spiel, ...) fills later.
        // Both getters must run here, before any game is shown.
        this.add(getJToolBar(), BorderLayout.NORTH);
        this.add(getJPEast(), BorderLayout.EAST);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(northPanel, BorderLayout.NORTH);
        centerPanel.add(getJPMain(), BorderLayout.CENTER);
        centerPanel.setBackground(SpieleinsichtConstants.BACKGROUNDCOLOR_NEW);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The bottom hand panel goes to the south of the centre panel, with getJPMain in the
        // middle. It uses the same card set as the two top panels.
        kartenSpieler3 = new GKartenPanel(skatblatt, true);
        centerPanel.add(kartenSpieler3, BorderLayout.SOUTH);

        // Card sizes follow the panel height, so they are recomputed when the panel is resized and
        // again when it becomes visible.
        this.addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                resizeCards();
            }

            @Override
            public void componentShown(ComponentEvent e) {
                resizeCards();
            }
        });


        this.add(centerPanel, BorderLayout.CENTER);

    }


    /**
     * Sets each hand panel's height to a quarter of this panel's height and keeps its current
     * width. For example, a 800-pixel-high panel gives each hand 200 pixels.
     */
    protected void resizeCards() {
        Dimension size = this.getSize();
        int cardheight = size.height / 4;
        Dimension ks1 = kartenSpieler1.getSize();
        ks1.height = cardheight;
        kartenSpieler1.setPreferredSize(ks1);
        kartenSpieler1.setSize(ks1);

        Dimension ks2 = kartenSpieler2.getSize();
        ks2.height = cardheight;
        kartenSpieler2.setPreferredSize(ks2);
        kartenSpieler2.setSize(ks2);

        Dimension ks3 = kartenSpieler3.getSize();
        ks3.height = cardheight;
        kartenSpieler3.setPreferredSize(ks3);
        kartenSpieler3.setSize(ks3);
        // Only the bottom panel recomputes its card dimension. The trick area jPMain takes that
        // size, so trick cards match the bottom hand.
        kartenSpieler3.determineKartenDimension();

        // Requires jPMain to exist, which holds once initialize() has run, since the listener is
        // added after getJPMain is called there.
        jPMain.setDimension(kartenSpieler3.getKartenDimension());
    }

    /**
     * This method initializes jToolBar
     *
     * @return javax.swing.JToolBar
     */
    private JToolBar getJToolBar() {
        // Created lazily on the first call and reused afterwards. The load, save and print buttons
        // come first, then a separator, the rotate button, another separator, and the result label
        // at the end.
        if (jToolBar == null) {
            // The label starts with only the result caption. initialize(Spiel, ...) appends the
            // breakdown from getSpielbewertung.
            jLSpielbewertung = new JLabel();
            jLSpielbewertung.setText(lr.getString("review.result"));
            jToolBar = new JToolBar();
            jToolBar.setBorder(BorderFactory.createBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
            jToolBar.add(getJBLoad());
            jToolBar.add(getJBSave());
            jToolBar.add(getJBPrint());

            jToolBar.addSeparator();
            jToolBar.add(getJBRotate());

            jToolBar.addSeparator();
            jToolBar.add(jLSpielbewertung);
        }
        return jToolBar;
    }

    /**
     * Evaluates the game. Returns a string describing how the game value is
     * made up.
     */
    private String getSpielbewertung() {
        // Builds the one-line value breakdown for the toolbar. There are three cases: a passed-in
        // game gives a fixed text, a Null game gives a fixed value, and a suit or grand game gives
        // the matadors followed by one extra step per declaration.
        String ergebnis = "";
        if (spiel.grundwert == Spiel.EINGEPASST) {
            ergebnis = lr.getString("review.gamepassedin");
        } else if (spiel.grundwert == Spiel.NULL) { // Nullspiel
            ergebnis = lr.getString("review.null");
            int wert = 23;
            if (spiel.ouvert) {
                ergebnis += " " + lr.getString("review.ouvert");
                wert = 46;
            }
            if (spiel.hand) {
                ergebnis += " " + lr.getString("review.hand");
                wert = 35;
                if (spiel.ouvert) {
                    wert = 59;
                }
            }
            ergebnis += " = " + wert;
        } else {
            // A negative getSpitzen means "without", shown as a positive count. The playing level
            // is the matador count plus one. For example, -2 gives "without 2 plays 3" and 1 gives
            // "with 1 plays 2".
            ergebnis = (spiel.getSpitzen() < 0 ? lr.getString("review.without") + " " + (spiel.getSpitzen() * -1) : lr.getString("review.with") + " " + spiel.getSpitzen())
                    + " " + lr.getString("review.plays") + " " + (Math.abs(spiel.getSpitzen()) + 1);
            // zaehlsumme starts at the playing level and rises by one for each true flag below, in
            // a fixed order. For example, "with 1", hand and schneider give "with 1 plays 2, hand
            // 3, schneider 4 = " followed by getSpielwertErgebnis().
            int zaehlsumme = Math.abs(spiel.getSpitzen()) + 1;
            // An overbid game skips the per-declaration steps and shows the final value from
            // getSpielwertErgebnis with the overbid note.
            if (spiel.ueberreizt) {
                ergebnis = ergebnis + " = " + spiel.getSpielwertErgebnis() + " (" + lr.getString("review.overbid") + ")";
            } else {
                if (spiel.hand) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.hand") + " " + zaehlsumme;
                }
                if (spiel.schneider) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.schneider") + " " + zaehlsumme;
                }
                if (spiel.schneiderAn) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.schneider") + " " + lr.getString("review.announced") + "  " + zaehlsumme;
                }
                if (spiel.schwarz) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.schwarz") + " " + zaehlsumme;
                }
                if (spiel.schwarzAn) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.schwarz") + " " + lr.getString("review.announced") + " " + zaehlsumme;
                }
                if (spiel.ouvert) {
                    zaehlsumme++;
                    ergebnis = ergebnis + ", " + lr.getString("review.ouvert") + " " + zaehlsumme;
                }
                // A lost game adds only the "x 2" text. The number after "=" still comes from
                // getSpielwertErgebnis and is not computed here.
                if (!spiel.gewonnen) { // Lost
                    ergebnis = ergebnis + ", " + lr.getString("review.lost") + " x 2";
                }

                ergebnis = ergebnis + " = " + spiel.getSpielwertErgebnis();
            }
        }
        return ergebnis;
    }

    /**
     * This method initializes jBLoad
     *
     * @return javax.swing.JButton
     */
    private JButton getJBLoad() {
        // Load button. It is enabled by default and can be switched off through setFunctions.
        // Clicking it opens the file chooser through loadSpiel.
        if (jBLoad == null) {
            jBLoad = new JSOButton();
            jBLoad.setBackgroundIcon(GetGraphics.getImage("load"));
            jBLoad.setBackgroundPressedIcon(GetGraphics.getImage(
                    "load_aktiv"));
            jBLoad.setToolTipText(lr.getString("review.load"));
            jBLoad.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    loadSpiel();
                }
            });
        }
        return jBLoad;
    }

    /**
     * This method initializes jPEast
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPEast() {
        // East control column. Row 0 holds the card-points panel, rows 1 to 4 the bidding,
        // skat-taken, skat-laid and announcement buttons, row 5 the previous button, the trick
        // label and the next button, and row 6 the result panel.
        if (jPEast == null) {
            // The two panels in rows 0 and 6 take 0.3 and 0.7 of the spare height, so the result
            // panel grows more when the window is taller.
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.fill = GridBagConstraints.BOTH;
            gridBagConstraints81.gridwidth = 3;
            gridBagConstraints81.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints81.gridy = 0;
            gridBagConstraints81.weighty = .3;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints5.gridy = 6;
            gridBagConstraints5.weighty = .7;
            // Row 5 constraints: column 0 anchors the previous button west, column 2 anchors the
            // next button east, and column 1 has weightx 1 so the trick label takes the free width
            // between them.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.insets = new Insets(3, 5, 10, 5);
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridy = 5;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new Insets(3, 5, 10, 5);
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.gridy = 5;
            jLStich = new JLabel();
            jLStich.setText(lr.getString("review.trick"));
            jLStich.setHorizontalAlignment(SwingConstants.CENTER);
            jLStich.setPreferredSize(DarstellungHelper.getSize(new Dimension(
                    45, 16)));
            jLStich.setForeground(Color.white);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.insets = new Insets(3, 5, 10, 5);
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridy = 5;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.insets = new Insets(10, 0, 3, 0);
            gridBagConstraints11.gridwidth = 3;
            gridBagConstraints11.gridy = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.gridy = 4;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints1.gridwidth = 3;
            gridBagConstraints1.gridy = 3;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.gridy = 2;
            // The buttons are added in top-to-bottom row order, but their placement comes from
            // each constraint's gridy and not from the order of the add calls.
            jPEast = new JPanel();
            jPEast.setLayout(new GridBagLayout());
            jPEast.setOpaque(false);
            jPEast.setBorder(BorderFactory.createBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
            jPEast.add(getJBReizen(), gridBagConstraints11);
            jPEast.add(getJBSkataufnahme(), gridBagConstraints);
            jPEast.add(getJBSkatGedr(), gridBagConstraints1);
            jPEast.add(getJBSpielansage(), gridBagConstraints2);
            jPEast.add(getJBPrev(), gridBagConstraints21);
            jPEast.add(jLStich, gridBagConstraints3);
            jPEast.add(getJBNext(), gridBagConstraints4);
            jPEast.add(getJPanel1(), gridBagConstraints81);
            jPEast.add(getJPanel(), gridBagConstraints5);
        }
        return jPEast;
    }

    /**
     * This method initializes jBReizen
     *
     * @return javax.swing.JButton
     */
    private JButton getJBReizen() {
        // Bidding button. It starts disabled and initialize(Spiel, ...) enables it unless the game
        // was passed in.
        if (jBReizen == null) {
            jBReizen = new JSOButton();
            jBReizen.setText(lr.getString("review.bidding"));
            jBReizen.setTextOnlyGray();
            jBReizen.setEnabled(false);
            jBReizen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doShowReizvorgang();
                }
            });
        }
        return jBReizen;
    }

    /**
     * Redraws the bidding view: sorts all hands, resets trick navigation, titles the three panels
     * with name and seat, marks the dealer, writes each player's bid as a note, and lays the
     * original skat in the trick area. It returns at once when no game is loaded.
     */
    protected void doShowReizvorgang() {
        if (spiel == null) {
            return;
        }

        // Asks a still-running trick thread to shut down before the panels are rebuilt under it.
        if (kartenThread != null && kartenThread.isAlive()) {
            kartenThread.shutdown();
        }

        // index1 and index2 are the player indices shown in slots 1 and 2. In an En2Spiel dealt by
        // player 1 they swap, so slot 1 shows player 2 and slot 2 shows player 1.
        int index1 = 1;
        int index2 = 2;
        if (spiel instanceof En2Spiel && spiel.kartengeber == 1) {
            index1 = 2;
            index2 = 1;
        }

        // mark stich as none...
        stich = -1;

        // sort the cards
        if (spiel.getAlleinspieler() != -1) {
            // Sorting uses the game's base value as the trump order. If that value is 0 or the
            // game was passed in, KREUZ is used as the fallback. The declarer's separate hand is
            // sorted only when there is a declarer.
            Spiel.sortKarten(spiel.kartenAlleinspieler, (spiel.grundwert != 0 && spiel.grundwert != Spiel.EINGEPASST ? spiel.grundwert : Spiel.KREUZ), sort);
        }
        for (int i = 0; i < 3; i++) {
            Spiel.sortKarten(spiel.karten[i], (spiel.grundwert != 0 && spiel.grundwert != Spiel.EINGEPASST ? spiel.grundwert : Spiel.KREUZ), sort);
        }

        // setze aktiv auf korrekte Einträge
        jLStich.setText(lr.getString("review.trick"));
        jBPrev.setEnabled(false);
        // Next is enabled only when the game was played and a first trick exists. A passed-in
        // game, a null or empty trick array, or a null first entry all leave it disabled.
        jBNext.setEnabled(spiel.grundwert != Spiel.EINGEPASST && spiel.stiche != null
                && spiel.stiche.length > 0 && spiel.stiche[0] != null);

        delAllMessages();

        // Titles are the player name plus the seat. For dealer 0, slot 0 is hindhand, slot 1
        // forehand and slot 2 midhand. For dealer 1 outside En2Spiel, the seats run midhand,
        // hindhand, forehand. Any other case runs forehand, midhand, hindhand.
        String title1 = getName(spiel.spieler[0].name);
        String title2 = getName(spiel.spieler[index1].name);
        String title3 = getName(spiel.spieler[index2].name);
        if (spiel.kartengeber == 0) {
            title1 += " " + lr.getString("review.hindhand");
            title2 += " " + lr.getString("review.forehand");
            title3 += " " + lr.getString("review.midhand");
        } else if (spiel.kartengeber == 1 && !(spiel instanceof En2Spiel)) {
            title1 += " " + lr.getString("review.midhand");
            title2 += " " + lr.getString("review.hindhand");
            title3 += " " + lr.getString("review.forehand");
        } else {
            title1 += " " + lr.getString("review.forehand");
            title2 += " " + lr.getString("review.midhand");
            title3 += " " + lr.getString("review.hindhand");
        }

        // ks1 to ks3 are the panels for slots 0 to 2 after rotation. With rotate 1, slot 0 is
        // drawn on kartenSpieler2 and slot 2 on kartenSpieler1, matching the shift in
        // writeMessage.
        GKartenPanel ks1 = kartenSpieler1;
        GKartenPanel ks2 = kartenSpieler2;
        GKartenPanel ks3 = kartenSpieler3;
        if (rotate == 1) {
            ks1 = kartenSpieler2;
            ks2 = kartenSpieler3;
            ks3 = kartenSpieler1;
        } else if (rotate == 2) {
            ks1 = kartenSpieler3;
            ks2 = kartenSpieler1;
            ks3 = kartenSpieler2;
        }

        ks1.setName(title1);
        ks2.setName(title2);
        ks3.setName(title3);
        // Every panel first loses its dealer and skat-taken marks, so that only the marks set
        // below remain from any earlier view.
        ks1.setKartengeber(false);
        ks2.setKartengeber(false);
        ks3.setKartengeber(false);
        ks1.setSkataufnahme(false);
        ks2.setSkataufnahme(false);
        ks3.setSkataufnahme(false);

        // The dealer mark follows the same three cases as the seat titles. Slot 0 is marked for
        // dealer 0, slot 1 for dealer 1 outside En2Spiel, and slot 2 otherwise.
        if (spiel.kartengeber == 0) {
            ks1.setKartengeber(true);
        } else if (spiel.kartengeber == 1 && !(spiel instanceof En2Spiel)) {
            ks2.setKartengeber(true);
        } else {
            ks3.setKartengeber(true);
        }

        ks3.setShowSkatGedrueckt(false);
        ks2.setShowSkatGedrueckt(false);
        ks1.setShowSkatGedrueckt(false);

        // Each slot panel is filled from the game with its player index. Slot 0 always shows
        // player 0.
        ks1.initialize(spiel, 0);
        ks2.initialize(spiel, index1);
        ks3.initialize(spiel, index2);
        // A bid of 0 means that player made no bid value. It reads "says 18" only when the game
        // was played and that player is the declarer, and "passed at once" otherwise. A nonzero
        // bid reads "bids up to N" for the declarer and "passes at N" for anyone else.
        if (spiel.reizgebot[0] == 0) {
            if (spiel.grundwert == Spiel.EINGEPASST || spiel.getAlleinspieler() != 0) {
                writeMessage(0, lr.getString("review.passedimm"));
            } else {
                writeMessage(0, lr.getString("review.says18"));
            }
        } else {
            if (spiel.getAlleinspieler() == 0) {
                writeMessage(0,
                        lr.getString("review.bidsupto")
                        + " " + spiel.reizgebot[0]);
            } else {
                writeMessage(0,
                        lr.getString("review.passesat")
                        + " " + spiel.reizgebot[0]);
            }
        }

        // Player 1's note goes to slot index1, which is the slot that displays player 1 after the
        // En2Spiel swap.
        if (spiel.reizgebot[1] == 0) {
            if (spiel.grundwert == Spiel.EINGEPASST || spiel.getAlleinspieler() != 1) {
                writeMessage(index1, lr.getString("review.passedimm"));
            } else {
                writeMessage(index1, lr.getString("review.says18"));
            }
        } else {
            if (spiel.getAlleinspieler() == 1) {
                writeMessage(index1,
                        lr.getString("review.bidsupto")
                        + " " + spiel.reizgebot[1]);
            } else {
                writeMessage(index1,
                        lr.getString("review.passesat")
                        + " " + spiel.reizgebot[1]);
            }
        }

        // The third bid is written only when the bid array has three entries. A two-entry array
        // leaves slot index2 without a bidding note.
        if (spiel.reizgebot.length == 3) {
            if (spiel.reizgebot[2] == 0) {
                if (spiel.grundwert == Spiel.EINGEPASST || spiel.getAlleinspieler() != 2) {
                    writeMessage(index2, lr.getString("review.passedimm"));
                } else {
                    writeMessage(index2, lr.getString("review.says18"));
                }
            } else {
                if (spiel.getAlleinspieler() == 2) {
                    writeMessage(index2,
                            lr.getString("review.bidsupto")
                            + " " + spiel.reizgebot[2]);
                } else {
                    writeMessage(index2,
                            lr.getString("review.passesat")
                            + " " + spiel.reizgebot[2]);
                }
            }
        }

        // Skatblatt legen...
        jPMain.delStich();
        // Positions 1 and 2 of the trick area hold the two skat cards, after delStich has cleared
        // the previous content.
        jPMain.add(skatblatt[spiel.skat[0]], 1);
        jPMain.add(skatblatt[spiel.skat[1]], 2);
    }

    /**
     * This method initializes jPMain
     *
     * @return JKartenPanel
     */
    private JKartenPanel getJPMain() {
        // Trick area. It is created lazily and starts with the preferred size of the first card
        // image, until resizeCards sets it from the bottom hand.
        if (jPMain == null) {
            jPMain = new JKartenPanel();
            jPMain.setOpaque(false);
            jPMain.setDimension(skatblatt[0].getPreferredSize());
        }
        return jPMain;
    }

    /**
     * This method initializes jBSave
     *
     * @return javax.swing.JButton
     */
    private JButton getJBSave() {
        // Save button. It starts disabled and is enabled at the end of initialize(Spiel, ...) when
        // saveGame is true.
        if (jBSave == null) {
            jBSave = new JSOButton();
            jBSave.setBackgroundIcon(GetGraphics.getImage("save"));
            jBSave.setBackgroundPressedIcon(GetGraphics.getImage(
                    "save_aktiv"));
            jBSave.setToolTipText(lr.getString("review.saveas"));
            jBSave.setEnabled(false);
            jBSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    saveSpiel();
                }
            });
        }
        return jBSave;
    }

    /**
     * Saves the current game.
     */
    protected void saveSpiel() {
        // With no game there is nothing to write, so an error dialog is shown and no chooser
        // opens.
        if (spiel == null) {
            MessageDialog.showOkDialog(this, lr.getString("review.nogameloaded"), lr.getString("review.error"));
            return;
        }

        try {
            // Any exception from the chooser or from writing is caught below and reported in a
            // dialog with its text. The method never throws to the button handler.
            JFileChooser jfc = new JFileChooser();
            jfc.setFileFilter(new javax.swing.filechooser.FileFilter() {

                @Override
                public boolean accept(File f) {
                    return (f.isDirectory() || f.getName().endsWith(extension));
                }

                @Override
                public String getDescription() {
                    return lr.getString("review.soext");
                }
            });
            jfc.setDialogTitle(lr.getString("review.saveas"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.setMultiSelectionEnabled(false);
            // If lastLoaded is a file rather than a directory, the chooser starts in that file's
            // parent directory.
            jfc.setCurrentDirectory(lastLoaded);
            int ant = jfc.showSaveDialog(this);
            if (ant == JFileChooser.APPROVE_OPTION) {
                String file = jfc.getSelectedFile().getAbsolutePath();
                // The suffix is added when missing. For example, "game" becomes "game.sog", while
                // "game.sog" is kept as is. An existing file is overwritten without a prompt.
                if (!file.endsWith(extension)) {
                    file = file + extension;
                }
                File f = new File(file);
                doSaveAktSpiel(f);
            }
        } catch (Exception e2) {
            MessageDialog.showOkDialog(this, lr.getString("review.savenotdone")
                    + " " + e2, lr.getString("review.error"));
            e2.printStackTrace();
        }
    }

    /**
     * Writes one modified-UTF string through DataOutputStream.writeUTF. The string is the
     * serialized game followed by five tab-separated fields: table name, series, game id, player
     * name and time. loadFile reads them back in the same order.
     */
    private void doSaveAktSpiel(File f) throws IOException {
        BufferedOutputStream bos =
                new BufferedOutputStream(new FileOutputStream(f));
        DataOutputStream dos = new DataOutputStream(bos);
        String save;
        // The serializer is chosen by runtime type, and loadFile picks the matching deserializer
        // from the leading token of the saved text.
        if (spiel instanceof En2Spiel) {
            save = En2Spiel.serealize(spiel);
        } else {
            save = Spiel.serealize(spiel);
        }
        // Tab is the field separator, so these metadata values must not contain a tab, or loadFile
        // would read misaligned tokens.
        save = save + "\t" + tischname + "\t" + spielSerie + "\t"
                + spielId + "\t" + spielerName + "\t" + zeitpunkt;
        // writeUTF fails with UTFDataFormatException if the encoded string exceeds 65535 bytes.
        // The finally block closes the stream chain either way.
        try {
            dos.writeUTF(save);
        } finally {
            dos.close();
        }
    }

    /**
     * This method initializes jBPrint
     *
     * @return javax.swing.JButton
     */
    private JButton getJBPrint() {
        // Print button. It starts disabled and is enabled at the end of initialize(Spiel, ...)
        // when printGame is true.
        if (jBPrint == null) {
            jBPrint = new JSOButton();
            jBPrint.setBackgroundIcon(GetGraphics.getImage("print"));
            jBPrint.setBackgroundPressedIcon(GetGraphics.getImage(
                    "print_aktiv"));
            jBPrint.setToolTipText(lr.getString("review.print"));
            jBPrint.setEnabled(false);
            jBPrint.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    printGame();
                }
            });
        }
        return jBPrint;
    }

    /**
     * Rotate button. It starts disabled and is enabled once a game has been shown.
     */
    private JButton getJBRotate() {
        if (jBRotate == null) {
            jBRotate = new JSOButton();
            jBRotate.setBackgroundIcon(GetGraphics.getImage("rotate"));
            jBRotate.setBackgroundPressedIcon(GetGraphics.getImage(
                    "rotate_aktiv"));
            jBRotate.setToolTipText(lr.getString("review.rotate"));
            jBRotate.setEnabled(false);
            jBRotate.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    rotateGame();
                }
            });
        }
        return jBRotate;
    }

    /**
     * Advances the seat rotation and redraws the whole game with the stored metadata. This
     * restarts from the bidding view, because initialize(Spiel, ...) ends in doShowReizvorgang.
     */
    private void rotateGame() {
        if (spiel == null) {
            MessageDialog.showOkDialog(this, lr.getString("review.nogameloaded"), lr.getString("review.error"));
            return;
        }

        // The rotation cycles 0, 1, 2, 0. Three presses bring the layout back to the start.
        rotate = (rotate + 1) % 3;
        initialize(spiel, tischname, spielSerie, spielId, spielerName, zeitpunkt);
    }

    /**
     * Shows a print preview of the game and prints only if the preview reports that printing was
     * chosen. The wait cursor covers the whole sequence.
     */
    protected void printGame() {
        if (spiel == null) {
            MessageDialog.showOkDialog(this, lr.getString("review.nogameloaded"), lr.getString("review.error"));
            return;
        }
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        PrintSpiel pane = new PrintSpiel(spielId, spiel, zeitpunkt, tischname,
                spielSerie);
        // The preview gets parentFrame, which is null unless setParentFrame was called first.
        PrintPreview pp = new PrintPreview(parentFrame, pane);
        pp.setVisible(true);
        // The page-format dialog opens before the document is printed.
        if (pp.doPrint()) {
            DocumentRenderer dr = new DocumentRenderer();
            dr.pageDialog();
            dr.print(pane);

        }

        // Restores the normal cursor on the normal path. An exception thrown above would skip this
        // line.
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Lädt ein Spiel.
     */
    boolean loadSpiel() {
        // Returns true only when a file was chosen and loaded without an exception. Cancel returns
        // false, and a failure shows the error text and also returns false.
        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setFileFilter(new javax.swing.filechooser.FileFilter() {

                @Override
                public boolean accept(File f) {
                    return (f.isDirectory() || f.getName().endsWith(extension));
                }

                @Override
                public String getDescription() {
                    return lr.getString("review.soext");
                }
            });
            jfc.setDialogTitle(lr.getString("review.load"));
            jfc.setDialogType(JFileChooser.OPEN_DIALOG);
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.setMultiSelectionEnabled(false);
            jfc.setCurrentDirectory(lastLoaded);
            int ant = jfc.showOpenDialog(this);
            if (ant == JFileChooser.APPROVE_OPTION) {
                loadFile(jfc.getSelectedFile());
                return true;
            } else {
                return false;
            }
        } catch (Exception e2) {
            MessageDialog.showOkDialog(this, lr.getString("review.loadnotdone")
                    + " " + e2, lr.getString("review.error"));
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the whole file, decodes one writeUTF string and splits it on tabs. The game
     * deserializer consumes its own tokens from the shared tokenizer first, then the five metadata
     * tokens follow. Parse errors propagate to the caller.
     */
    protected void loadFile(File file) throws IOException {
        // lastLoaded is updated before reading, so even a failed load moves the next chooser to
        // this file's location.
        lastLoaded = file;

        FileInputStream fis = new FileInputStream(lastLoaded);
        // The buffer is sized from available(), which for a local file stream is the number of
        // bytes left in the file.
        byte[] data = new byte[fis.available()];
        fis.read(data);
        fis.close();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream ois = new DataInputStream(bais);
        String load = ois.readUTF();
        StringTokenizer st = new StringTokenizer(load, "\t");
        Spiel sp = null;
        // Records whose first token is En2, En2V3 or En2V8 are read as En2Spiel. Every other
        // prefix goes to the plain Spiel deserializer.
        if (load.startsWith("En2\t") || load.startsWith("En2V3\t")
                || load.startsWith("En2V8\t")) {
            sp = En2Spiel.deserialize(st);
        } else {
            sp = Spiel.deserialize(st);
        }
        // The five metadata fields are read in the same order that doSaveAktSpiel writes them. A
        // non-numeric series throws NumberFormatException, and missing tokens throw from
        // nextToken.
        String neuTischname = st.nextToken();
        int neuSpielSerie = Integer.parseInt(st.nextToken());
        String neuspielId = st.nextToken();
        String neuSpielerName = st.nextToken();
        String neuZeitpunkt = st.nextToken();

        // Each newly loaded game starts unrotated.
        rotate = 0;

        initialize(sp, neuTischname, neuSpielSerie, neuspielId, neuSpielerName,
                neuZeitpunkt);
    }

    /**
     * Shows a game. It stores the game and its metadata, fills every summary label, hides rows
     * that do not apply to passed-in, Null or non-En2 games, enables the controls, draws the
     * bidding view, and finally enables the toolbar buttons. The labels must already exist, which
     * the constructor ensures.
     */
    public void initialize(Spiel spiel, String tischname, int spielSerie,
            String spielId, String spielerName, String zeitpunkt) {

        // The fields are stored first, because getSpielbewertung and doShowReizvorgang read
        // this.spiel rather than the parameter.
        this.spiel = spiel;
        this.zeitpunkt = zeitpunkt;
        this.spielId = spielId;
        this.spielerName = spielerName;
        this.spielSerie = spielSerie;
        this.tischname = tischname;
        jLSpielbewertung.setText(lr.getString("review.result") + " "
                + getSpielbewertung());

        // The three points rows list players 0, 1 and 2 in fixed order, independent of rotation
        // and of the En2Spiel slot swap.
        jLAugenSpL1.setText(getName(spiel.spieler[0].name)
                + ":");
        jLAugenSpL2.setText(getName(spiel.spieler[1].name)
                + ":");
        jLAugenSpL3.setText(getName(spiel.spieler[2].name)
                + ":");

        // Alleinspieler -> rot
        jLAugenSpL1.setForeground(Color.black);
        jLAugenSpL2.setForeground(Color.black);
        jLAugenSpL3.setForeground(Color.black);
        // The declarer's name is shown in red after all three are reset to black. The final else
        // colours the third row for index 2 and for any other result.
        if (spiel.getAlleinspieler() == 0) {
            jLAugenSpL1.setForeground(Color.red);
        } else if (spiel.getAlleinspieler() == 1) {
            jLAugenSpL2.setForeground(Color.red);
        } else {
            jLAugenSpL3.setForeground(Color.red);
        }

        // Augen
        jLAugenSp1.setText("" + spiel.augen[0]);
        jLAugenSp2.setText("" + spiel.augen[1]);
        jLAugenSp3.setText("" + spiel.augen[2]);

        // For suit and grand games, the declarer's points stand against the sum of the other two.
        // With declarer 1, the opponents are (1+1)%3 = 2 and (1+2)%3 = 0. Passed-in and Null games
        // leave both fields empty.
        if (spiel.grundwert != Spiel.EINGEPASST && spiel.grundwert != Spiel.NULL) {
            jLAugenAllein.setText("" + spiel.augen[spiel.getAlleinspieler()]);
            jLAugenGegen.setText(""
                    + (spiel.augen[(spiel.getAlleinspieler() + 1) % 3] + spiel.augen[(spiel.getAlleinspieler() + 2) % 3]));
        } else {
            jLAugenAllein.setText("");
            jLAugenGegen.setText("");
        }

        // Ansagen, Ereignisse usw
        jLHand.setIcon(spiel.hand ? okimage : null);
        jLSchneider.setIcon(spiel.schneider ? okimage : null);
        jLSchneiderAn.setIcon(spiel.schneiderAn ? okimage : null);
        jLSchwarz.setIcon(spiel.schwarz ? okimage : null);
        jLSchwarzAn.setIcon(spiel.schwarzAn ? okimage : null);
        jLOuvert.setIcon(spiel.ouvert ? okimage : null);
        // The En2Spiel-only rows (offen-offen, kontra, re and the two gift rows) are shown only
        // for a played En2Spiel and hidden otherwise. A gift row is checked when a gift round was
        // recorded (not -1) and the gift was not accepted.
        if ((spiel instanceof En2Spiel) && spiel.grundwert != Spiel.EINGEPASST) {
            jLabel16.setVisible(true);
            jLabel17.setVisible(true);
            jLabel18.setVisible(true);
            jLabel19.setVisible(true);
            jLabel20.setVisible(true);
            jLOffenOffen.setVisible(true);
            jLKontra.setVisible(true);
            jLRe.setVisible(true);
            jLSchenkenSpiel.setVisible(true);
            jLSchenkenSchneider.setVisible(true);
            En2Spiel espiel = (En2Spiel) spiel;
            jLOffenOffen.setIcon((espiel.offenOffen ? okimage : null));
            jLKontra.setIcon((espiel.kontra ? okimage : null));
            jLRe.setIcon((espiel.re ? okimage : null));
            jLSchenkenSpiel.setIcon((espiel.geschenktSpiel != -1
                    && !espiel.schenkenSpielAngenommen ? okimage : null));
            jLSchenkenSchneider.setIcon(
                    (espiel.geschenktSchneider != -1
                    && !espiel.schenkenSchneiderAngenommen ? okimage : null));
        } else {
            jLabel16.setVisible(false);
            jLabel17.setVisible(false);
            jLabel18.setVisible(false);
            jLabel19.setVisible(false);
            jLabel20.setVisible(false);
            jLOffenOffen.setVisible(false);
            jLKontra.setVisible(false);
            jLRe.setVisible(false);
            jLSchenkenSpiel.setVisible(false);
            jLSchenkenSchneider.setVisible(false);
        }

        jLGewonnen.setIcon(spiel.gewonnen ? okimage : null);
        jLUeberreizt.setIcon(spiel.ueberreizt ? okimage : null);
        // A passed-in game keeps whatever result text the label already had, and its row is hidden
        // further below.
        if (spiel.grundwert != Spiel.EINGEPASST) {
            jLSpielergebnis.setText("" + spiel.getSpielwertErgebnis());
        }
        // Maps the base value to a localized game name. Any value outside the six listed ones
        // falls back to the passed-in text. Played games show the number followed by that name in
        // brackets.
        String farbe;
        if (spiel.grundwert == Spiel.KARO) {
            farbe = lr.getString("review.diamonds");
        } else if (spiel.grundwert == Spiel.PIK) {
            farbe = lr.getString("review.spades");
        } else if (spiel.grundwert == Spiel.HERZ) {
            farbe = lr.getString("review.hearts");
        } else if (spiel.grundwert == Spiel.KREUZ) {
            farbe = lr.getString("review.clubs");
        } else if (spiel.grundwert == Spiel.GRAND) {
            farbe = lr.getString("review.grand");
        } else if (spiel.grundwert == Spiel.NULL) {
            farbe = lr.getString("review.null");
        } else {
            farbe = lr.getString("review.gamepassedin");
        }
        if (spiel.grundwert == Spiel.EINGEPASST) {
            jLGrundwert.setText(farbe);
        } else {
            jLGrundwert.setText("" + spiel.grundwert + " (" + farbe + ")");
        }

        // Matadors are shown only for suit and grand games, written as "without N" for a negative
        // count and "with N" otherwise.
        if (spiel.grundwert != Spiel.NULL && spiel.grundwert != Spiel.EINGEPASST) {
            if (spiel.getSpitzen() < 0) {
                jLSpitzen.setText(lr.getString("review.without")
                        + " " + (spiel.getSpitzen() * -1));
            } else {
                jLSpitzen.setText(lr.getString("review.with") + " " + spiel.getSpitzen());
            }
        } else {
            jLSpitzen.setText("");
        }
        // A highest bid of 0 is shown as 18.
        jLReizwert.setText("" + (spiel.getReizgebot() == 0 ? 18 : spiel.getReizgebot()));

        // Reasons NORMAL to AUSSTIEG apply to every game; GESTRECKT and GESCHENKT only to En2Spiel.
        // Any other value shows the no-reaction text.
        if (spiel.grund == Spiel.NORMAL) {
            jLSpielende.setText(lr.getString("review.finished"));
        } else if (spiel.grund == Spiel.AUFGABE) {
            jLSpielende.setText(lr.getString("review.gaveup"));
        } else if (spiel.grund == Spiel.AUSSTIEG) {
            jLSpielende.setText(lr.getString("review.exited"));
        } else if (spiel instanceof En2Spiel && spiel.grund == En2Spiel.GESTRECKT) {
            jLSpielende.setText(lr.getString("review.gestreckt"));
        } else if (spiel instanceof En2Spiel
                && spiel.grund == En2Spiel.GESCHENKT) {
            if (((En2Spiel) spiel).schenkenSpielAngenommen) {
                jLSpielende.setText(lr.getString("review.endowed1"));
            } else {
                jLSpielende.setText(lr.getString("review.endowed2"));
            }
        } else {
            jLSpielende.setText(lr.getString("review.noreaction"));
        }

        // Menu
        jPanel1.setVisible(true);
        // Everything is first enabled and made visible here. The passed-in and Null blocks below
        // then turn parts off, so this order lets them override the defaults for each new game.
        jBReizen.setEnabled(true); // Reizvorgang
        jBSpielansage.setEnabled(true); // Spielansage
        jBSkataufnahme.setEnabled(true); // Skat Aufnahme
        jBSkatGedr.setEnabled(true); // Skat eingelegt
        jBSkatGedr.setVisible(true); // Skat eingelegt
        jLStich.setText(lr.getString("review.trick"));
        jBPrev.setEnabled(false); // <
        // Same rule as in doShowReizvorgang: next is available only for a played game with a first
        // trick.
        jBNext.setEnabled(spiel.grundwert != Spiel.EINGEPASST && spiel.stiche != null
                && spiel.stiche.length > 0 && spiel.stiche[0] != null); // >
        jLStich.setEnabled(true); // 1
        jLabel2.setVisible(true); // // Gereizt mit Spitzen
        jLSpitzen.setVisible(true);
        jLabel3.setVisible(true); // // Höchstreiz
        jLReizwert.setVisible(true);
        jLabel4.setVisible(true); // // Hand
        jLHand.setVisible(true);
        jLabel5.setVisible(true); // // Schneider
        jLSchneider.setVisible(true);
        jLabel6.setVisible(true); // // Schneider angesagt
        jLSchneiderAn.setVisible(true);
        jLabel7.setVisible(true); // // Schwarz
        jLSchwarz.setVisible(true);
        jLabel8.setVisible(true); // // Schwarz angesagt
        jLSchwarzAn.setVisible(true);
        jLabel9.setVisible(true); // // Ouvert
        jLOuvert.setVisible(true);
        jLabel10.setVisible(true); // // Überreizt
        jLUeberreizt.setVisible(true);
        jLabel11.setVisible(true); // //Gewonnen
        jLGewonnen.setVisible(true);
        jLabel12.setVisible(true); // // Spielende
        jLSpielende.setVisible(true);
        jLabel15.setVisible(true); // Spielergebnis
        jLSpielergebnis.setVisible(true);

        // The skat button's label is reset on every call. doSkataufnahme compares this text to
        // decide whether to show only the skat or the declarer's hand with the skat.
        jBSkataufnahme.setText(lr.getString("review.skattaken"));

        // A passed-in game hides the points panel and every summary row except the base value, and
        // disables all view buttons, since there is no bidding, skat or trick to show.
        if (spiel.grundwert == Spiel.EINGEPASST) {
            jPanel1.setVisible(false);
            jBReizen.setEnabled(false); // Reizvorgang
            jBSpielansage.setEnabled(false); // Spielansage
            jBSkataufnahme.setEnabled(false); // Skat Aufnahme
            jBSkatGedr.setEnabled(false); // Skat eingelegt
            jBPrev.setEnabled(false); // <
            jBNext.setEnabled(false); // >
            jLStich.setEnabled(false); // 1
            jLabel2.setVisible(false); // // Gereizt mit Spitzen
            jLSpitzen.setVisible(false);
            jLabel3.setVisible(false); // // Höchstreiz
            jLReizwert.setVisible(false);
            jLabel4.setVisible(false); // // Hand
            jLHand.setVisible(false);
            jLabel5.setVisible(false); // // Schneider
            jLSchneider.setVisible(false);
            jLabel6.setVisible(false); // // Schneider angesagt
            jLSchneiderAn.setVisible(false);
            jLabel7.setVisible(false); // // Schwarz
            jLSchwarz.setVisible(false);
            jLabel8.setVisible(false); // // Schwarz angesagt
            jLSchwarzAn.setVisible(false);
            jLabel9.setVisible(false); // // Ouvert
            jLOuvert.setVisible(false);
            jLabel10.setVisible(false); // // Überreizt
            jLUeberreizt.setVisible(false);
            jLabel11.setVisible(false); // //Gewonnen
            jLGewonnen.setVisible(false);
            jLabel12.setVisible(false); // // Spielende
            jLSpielende.setVisible(false);
            jLabel15.setVisible(false); // Spielergebnis
            jLSpielergebnis.setVisible(false);
        } else {
            // The skat counts as not taken in three cases: a hand game, skatAufgenommen false, or
            // a game that ended with a reason other than NORMAL before any trick while the laid-down
            // cards still equal the original skat. Then the button only shows the skat, and the
            // laid-skat button is hidden because there is nothing different to show.
            if (spiel.hand || !spiel.skatAufgenommen
                    || (spiel.grund != Spiel.NORMAL
                    && (spiel.stiche == null || spiel.stiche.length == 0 || spiel.stiche[0] == null)
                    && spiel.skat[0] == spiel.skatGedrueckt[0] && spiel.skat[1] == spiel.skatGedrueckt[1])) {
                jBSkataufnahme.setText(lr.getString("review.skat"));
                jBSkatGedr.setVisible(false);
            }
        }

        // Null games drop the points panel and the matador, schneider and schwarz rows. The hand,
        // ouvert and result rows stay visible.
        if (spiel.grundwert == Spiel.NULL) {
            jPanel1.setVisible(false);
            jLabel2.setVisible(false); // // Gereizt mit Spitzen
            jLSpitzen.setVisible(false);
            jLabel5.setVisible(false); // // Schneider
            jLSchneider.setVisible(false);
            jLabel6.setVisible(false); // // Schneider angesagt
            jLSchneiderAn.setVisible(false);
            jLabel7.setVisible(false); // // Schwarz
            jLSchwarz.setVisible(false);
            jLabel8.setVisible(false); // // Schwarz angesagt
            jLSchwarzAn.setVisible(false);
        }

        // The bidding view is drawn before the toolbar flags are applied, so the save, print and
        // rotate buttons become enabled only once the game is on screen.
        doShowReizvorgang();

        // Toolbar vorbereiten:
        jBSave.setEnabled(saveGame);
        jBPrint.setEnabled(printGame);
        jBRotate.setEnabled(true);
    }

    /**
     * This method initializes jBSkataufnahme
     *
     * @return javax.swing.JButton
     */
    private JButton getJBSkataufnahme() {
        // Skat-taken button. It calls doSkataufnahme with false, so the declarer is shown with the
        // original skat cards.
        if (jBSkataufnahme == null) {
            jBSkataufnahme = new JSOButton();
            jBSkataufnahme.setTextOnlyGray();
            jBSkataufnahme.setText(lr.getString("review.skattaken"));
            jBSkataufnahme.setEnabled(false);
            jBSkataufnahme.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSkataufnahme(false);
                }
            });
        }
        return jBSkataufnahme;
    }

    /**
     * Shows the skat pickup. If the button text says skat only, the original skat is laid in the
     * trick area. Otherwise trick navigation resets, and the declarer's panel gets two extra
     * cards: the original skat, or the laid-down skat when skatgedrueckt is true. Without a
     * declarer, all hands are redrawn plainly.
     */
    protected void doSkataufnahme(boolean skatgedrueckt) {
        if (kartenThread != null && kartenThread.isAlive()) {
            kartenThread.shutdown();
        }

        // The slot mapping and seat titles repeat doShowReizvorgang, but this view sets no dealer
        // marks.
        int index1 = 1;
        int index2 = 2;
        if (spiel instanceof En2Spiel && spiel.kartengeber == 1) {
            index1 = 2;
            index2 = 1;
        }

        delAllMessages();

        String title1 = getName(spiel.spieler[0].name);
        String title2 = getName(spiel.spieler[index1].name);
        String title3 = getName(spiel.spieler[index2].name);
        if (spiel.kartengeber == 0) {
            title1 += " " + lr.getString("review.hindhand");
            title2 += " " + lr.getString("review.forehand");
            title3 += " " + lr.getString("review.midhand");
        } else if (spiel.kartengeber == 1 && !(spiel instanceof En2Spiel)) {
            title1 += " " + lr.getString("review.midhand");
            title2 += " " + lr.getString("review.hindhand");
            title3 += " " + lr.getString("review.forehand");
        } else {
            title1 += " " + lr.getString("review.forehand");
            title2 += " " + lr.getString("review.midhand");
            title3 += " " + lr.getString("review.hindhand");
        }
        GKartenPanel ks1 = kartenSpieler1;
        GKartenPanel ks2 = kartenSpieler2;
        GKartenPanel ks3 = kartenSpieler3;
        if (rotate == 1) {
            ks1 = kartenSpieler2;
            ks2 = kartenSpieler3;
            ks3 = kartenSpieler1;
        } else if (rotate == 2) {
            ks1 = kartenSpieler3;
            ks2 = kartenSpieler1;
            ks3 = kartenSpieler2;
        }
        ks1.setName(title1);
        ks2.setName(title2);
        ks3.setName(title3);

        // The button text serves as the mode. It equals the skat-only text when initialize found
        // the skat not taken.
        if (jBSkataufnahme.getText().equals(lr.getString("review.skat"))) {
            // Skatblatt legen...
            jPMain.delStich();
            jPMain.add(skatblatt[spiel.skat[0]], 1);
            jPMain.add(skatblatt[spiel.skat[1]], 2);
        } else {
            // The trick area border is removed, and stich returns to -1, so the next forward step
            // starts again at trick 1.
            jPMain.setBorder(null);
            stich = -1;
            jLStich.setText(lr.getString("review.trick"));
            jBPrev.setEnabled(false);
            jBNext.setEnabled(spiel.grundwert != Spiel.EINGEPASST && spiel.stiche != null
                    && spiel.stiche.length > 0 && spiel.stiche[0] != null); // >
            jPMain.delStich();

            // Anzeigen zurücksetzen
            ks1.setSkataufnahme(false);
            ks2.setSkataufnahme(false);
            ks3.setSkataufnahme(false);
            ks1.setShowSkatGedrueckt(false);
            ks2.setShowSkatGedrueckt(false);
            ks3.setShowSkatGedrueckt(false);

            // Each case initializes all three panels first and then adds the skat cards to the
            // declarer's panel at indices 10 and 11, after the ten hand positions 0 to 9.
            if (spiel.getAlleinspieler() != -1) {
                switch (spiel.getAlleinspieler()) {
                    case 0:
                        ks1.setSkataufnahme(true);
                        ks1.setShowSkatGedrueckt(skatgedrueckt);
                        ks1.initialize(spiel, 0);
                        ks2.initialize(spiel, index1);
                        ks3.initialize(spiel, index2);
                        ks1.addKarte(
                                10,
                                (skatgedrueckt ? spiel.skatGedrueckt[0]
                                : spiel.skat[0]));
                        ks1.addKarte(
                                11,
                                (skatgedrueckt ? spiel.skatGedrueckt[1]
                                : spiel.skat[1]));
                        break;
                    case 1:
                        // In an En2Spiel dealt by player 1, player 1 sits in slot 2, so the
                        // bottom-slot panel ks3 receives the skat instead of ks2.
                        GKartenPanel temp = ks2;
                        if (spiel instanceof En2Spiel
                                && spiel.kartengeber == 1) {
                            temp = ks3;
                        }
                        temp.setSkataufnahme(true);
                        temp.setShowSkatGedrueckt(skatgedrueckt);
                        ks1.initialize(spiel, 0);
                        ks2.initialize(spiel, index1);
                        ks3.initialize(spiel, index2);
                        temp.addKarte(
                                10,
                                (skatgedrueckt ? spiel.skatGedrueckt[0]
                                : spiel.skat[0]));
                        temp.addKarte(
                                11,
                                (skatgedrueckt ? spiel.skatGedrueckt[1]
                                : spiel.skat[1]));
                        break;
                    case 2:
                        ks3.setSkataufnahme(true);
                        ks3.setShowSkatGedrueckt(skatgedrueckt);
                        ks1.initialize(spiel, 0);
                        ks2.initialize(spiel, index1);
                        ks3.initialize(spiel, index2);
                        ks3.addKarte(
                                10,
                                (skatgedrueckt ? spiel.skatGedrueckt[0]
                                : spiel.skat[0]));
                        ks3.addKarte(
                                11,
                                (skatgedrueckt ? spiel.skatGedrueckt[1]
                                : spiel.skat[1]));
                        break;
                }
            } else {
                // With no declarer, there is no one to hand the skat to, and the hands are only
                // redrawn.
                ks1.initialize(spiel, 0);
                ks2.initialize(spiel, index1);
                ks3.initialize(spiel, index2);
            }
        }
    }

    /**
     * This method initializes jBSkatGedr
     *
     * @return javax.swing.JButton
     */
    private JButton getJBSkatGedr() {
        // Skat-laid button. It calls doSkataufnahme with true to show the declarer with the cards
        // laid down. initialize hides it when the skat was not taken.
        if (jBSkatGedr == null) {
            jBSkatGedr = new JSOButton();
            jBSkatGedr.setTextOnlyGray();
            jBSkatGedr.setText(lr.getString("review.skatlayed"));
            jBSkatGedr.setEnabled(false);
            jBSkatGedr.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSkataufnahme(true);
                }
            });
        }
        return jBSkatGedr;
    }

    /**
     * This method initializes jBSpielansage
     *
     * @return javax.swing.JButton
     */
    private JButton getJBSpielansage() {
        // Announcement button. It starts disabled and is enabled by initialize for played games.
        if (jBSpielansage == null) {
            jBSpielansage = new JSOButton();
            jBSpielansage.setTextOnlyGray();
            jBSpielansage.setText(lr.getString("review.gameannounced"));
            jBSpielansage.setEnabled(false);
            jBSpielansage.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSpielansage();
                }
            });
        }
        return jBSpielansage;
    }

    /**
     * Shows the announcement. Navigation resets to before trick 1, the announcement text is
     * written at the declarer's slot, the declarer's panel is flagged to show the laid skat, the
     * hands are redrawn, and the laid-down skat is laid in the trick area.
     */
    protected void doSpielansage() {
        if (kartenThread != null && kartenThread.isAlive()) {
            kartenThread.shutdown();
        }

        int index1 = 1;
        int index2 = 2;
        if (spiel instanceof En2Spiel && spiel.kartengeber == 1) {
            index1 = 2;
            index2 = 1;
        }

        delAllMessages();

        String title1 = getName(spiel.spieler[0].name);
        String title2 = getName(spiel.spieler[index1].name);
        String title3 = getName(spiel.spieler[index2].name);
        if (spiel.kartengeber == 0) {
            title1 += " " + lr.getString("review.hindhand");
            title2 += " " + lr.getString("review.forehand");
            title3 += " " + lr.getString("review.midhand");
        } else if (spiel.kartengeber == 1 && !(spiel instanceof En2Spiel)) {
            title1 += " " + lr.getString("review.midhand");
            title2 += " " + lr.getString("review.hindhand");
            title3 += " " + lr.getString("review.forehand");
        } else {
            title1 += " " + lr.getString("review.forehand");
            title2 += " " + lr.getString("review.midhand");
            title3 += " " + lr.getString("review.hindhand");
        }
        GKartenPanel ks1 = kartenSpieler1;
        GKartenPanel ks2 = kartenSpieler2;
        GKartenPanel ks3 = kartenSpieler3;
        if (rotate == 1) {
            ks1 = kartenSpieler2;
            ks2 = kartenSpieler3;
            ks3 = kartenSpieler1;
        } else if (rotate == 2) {
            ks1 = kartenSpieler3;
            ks2 = kartenSpieler1;
            ks3 = kartenSpieler2;
        }
        ks1.setName(title1);
        ks2.setName(title2);
        ks3.setName(title3);

        // stich becomes -1 here, so doStich treats the next step as starting from the first trick.
        stich = -1;
        jLStich.setText(lr.getString("review.trick"));
        jBPrev.setEnabled(false);
        jBNext.setEnabled(spiel.grundwert != Spiel.EINGEPASST && spiel.stiche != null
                && spiel.stiche.length > 0 && spiel.stiche[0] != null); // >
        if (spiel.getAlleinspieler() != -1) {

            // getIndex converts the declarer's player index to a display slot, and writeMessage
            // then applies the rotation.
            writeMessage(getIndex(spiel.getAlleinspieler()), getSpielansageText(spiel));
            // Anzeigen zurücksetzen
            ks3.setSkataufnahme(false);
            ks3.setShowSkatGedrueckt(false);
            ks2.setSkataufnahme(false);
            ks2.setShowSkatGedrueckt(false);
            ks1.setSkataufnahme(false);
            ks1.setShowSkatGedrueckt(false);
            // All panels are emptied before the flags are set and they are reinitialized. The
            // order is reset, clear, flag, initialize.
            ks3.removeAll();
            ks2.removeAll();
            ks1.removeAll();
            // The laid-skat flag goes to the declarer's slot. Players 1 and 2 swap slots in an
            // En2Spiel dealt by player 1, matching getIndex.
            switch (spiel.getAlleinspieler()) {
                case 0:
                    ks1.setShowSkatGedrueckt(true);
                    break;
                case 1:
                    if (spiel.kartengeber == 1 && spiel instanceof En2Spiel) {
                        ks3.setShowSkatGedrueckt(true);
                    } else {
                        ks2.setShowSkatGedrueckt(true);
                    }
                    break;
                case 2:
                    if (spiel.kartengeber == 1 && spiel instanceof En2Spiel) {
                        ks2.setShowSkatGedrueckt(true);
                    } else {
                        ks3.setShowSkatGedrueckt(true);
                    }
                    break;
            }
            ks1.initialize(spiel, 0);
            ks2.initialize(spiel, index1);
            ks3.initialize(spiel, index2);
        }

        // Unlike the bidding view, the trick area here shows the laid-down skat. This runs even
        // when there is no declarer.
        jPMain.delStich();
        jPMain.add(skatblatt[spiel.skatGedrueckt[0]], 1);
        jPMain.add(skatblatt[spiel.skatGedrueckt[1]], 2);
    }

    /**
     * Builds the announcement text from the game name and then the flags in order: hand, schneider
     * announced, schwarz announced, and the open-play note. For example, a grand hand with
     * schneider announced gives "Grand Hand, Schneider announced".
     */
    private static String getSpielansageText(Spiel spiel) {
        // An unknown base value, such as a passed-in game, leaves the name empty.
        String farbe = "";
        if (spiel.grundwert == Spiel.KARO) {
            farbe = lr.getString("review.diamonds");
        } else if (spiel.grundwert == Spiel.PIK) {
            farbe = lr.getString("review.spades");
        } else if (spiel.grundwert == Spiel.HERZ) {
            farbe = lr.getString("review.hearts");
        } else if (spiel.grundwert == Spiel.KREUZ) {
            farbe = lr.getString("review.clubs");
        } else if (spiel.grundwert == Spiel.GRAND) {
            farbe = lr.getString("review.grand");
        } else if (spiel.grundwert == Spiel.NULL) {
            farbe = lr.getString("review.null");
        }
        String text = farbe;
        if (spiel.hand) {
            text = text + " " + lr.getString("review.hand");
        }
        // Schneider and schwarz announcements are omitted for Null games and for ouvert games.
        if (spiel.schneiderAn && spiel.grundwert != Spiel.NULL && !spiel.ouvert) {
            text = text + ", " + lr.getString("review.schneider") + " " + lr.getString("review.announced");
        }
        if (spiel.schwarzAn && spiel.grundwert != Spiel.NULL && !spiel.ouvert) {
            text = text + ", " + lr.getString("review.schwarz") + " " + lr.getString("review.announced");
        }
        // Plain games append ouvert directly. En2Spiel games take the branch below, where
        // offen-offen replaces ouvert instead of adding to it.
        if (spiel.ouvert && !(spiel instanceof En2Spiel)) {
            text = text + " " + lr.getString("review.ouvert");
        }
        if (spiel instanceof En2Spiel) {
            En2Spiel espiel = (En2Spiel) spiel;
            if (espiel.ouvert && !espiel.offenOffen) {
                text = text + " " + lr.getString("review.ouvert");
            } else if (espiel.offenOffen) {
                text = text + " " + lr.getString("review.offenoffen");
            }
        }
        return text;
    }

    /**
     * Maps a player index to a display slot. In an En2Spiel dealt by player 1, players 1 and 2
     * swap slots. Every other index is returned unchanged. Rotation is not applied here but later
     * in writeMessage.
     */
    private int getIndex(int pos) {
        if (spiel.kartengeber == 1 && spiel instanceof En2Spiel && pos == 1) {
            return 2;
        } else if (spiel.kartengeber == 1 && spiel instanceof En2Spiel
                && pos == 2) {
            return 1;
        }
        return pos;
    }

    /**
     * This method initializes jBPrev
     *
     * @return javax.swing.JButton
     */
    private JButton getJBPrev() {
        // Previous-trick button. It steps stich back by one and is enabled only when stich is
        // above 0.
        if (jBPrev == null) {
            jBPrev = new JSOButton();
            jBPrev.setTextOnlyGray50();
            jBPrev.setText("<");
            jBPrev.setEnabled(false);
            jBPrev.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doStich(-1);
                }
            });
        }
        return jBPrev;
    }

    /**
     * This method initializes jBNext
     *
     * @return javax.swing.JButton
     */
    private JButton getJBNext() {
        // Next-trick button. It steps stich forward by one and is enabled only while stich is
        // below aktStich.
        if (jBNext == null) {
            jBNext = new JSOButton();
            jBNext.setTextOnlyGray50();
            jBNext.setText(">");
            jBNext.setEnabled(false);
            jBNext.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doStich(1);
                }
            });
        }
        return jBNext;
    }

    /**
     * Shows one trick. It moves stich by step, redraws all hands as they were before this trick,
     * collects the notes for this trick into parallel arrays, and hands the trick to a new
     * KartenThread together with the trick area, the card images and the rotation.
     */
    protected void doStich(int step) {
        // From a non-trick view, the announcement view is drawn first. That resets the panels,
        // leaves stich at -1, and lets a step of 1 land on trick 0.
        if (stich == -1) {
            doSpielansage();
        }
        int index1 = 1;
        int index2 = 2;
        if (spiel instanceof En2Spiel && spiel.kartengeber == 1) {
            index1 = 2;
            index2 = 1;
        }

        delAllMessages();

        // Titles here are the plain names. The seat suffixes used in the other views are dropped
        // once play begins.
        String title1 = getName(spiel.spieler[0].name);
        String title2 = getName(spiel.spieler[index1].name);
        String title3 = getName(spiel.spieler[index2].name);

        GKartenPanel ks1 = kartenSpieler1;
        GKartenPanel ks2 = kartenSpieler2;
        GKartenPanel ks3 = kartenSpieler3;
        if (rotate == 1) {
            ks1 = kartenSpieler2;
            ks2 = kartenSpieler3;
            ks3 = kartenSpieler1;
        } else if (rotate == 2) {
            ks1 = kartenSpieler3;
            ks2 = kartenSpieler1;
            ks3 = kartenSpieler2;
        }
        ks1.setName(title1);
        ks2.setName(title2);
        ks3.setName(title3);

        jPMain.setBorder(null);
        // For example, from -1 a step of 1 gives 0, shown as "Trick 1" with previous disabled. At
        // stich equal to aktStich, next is disabled.
        stich += step;
        jBPrev.setEnabled(stich > 0); // <
        jBNext.setEnabled(stich < spiel.aktStich); // >
        jLStich.setText(lr.getString("review.trick") + " " + (stich + 1)); // 1

        // Anzeigen zurücksetzen
        ks1.setSkataufnahme(false);
        ks1.setShowSkatGedrueckt(false);
        ks2.setSkataufnahme(false);
        ks2.setShowSkatGedrueckt(false);
        ks3.setSkataufnahme(false);
        ks3.setShowSkatGedrueckt(false);
        switch (spiel.getAlleinspieler()) {
            case 0:
                ks1.setShowSkatGedrueckt(true);
                break;
            case 1:
                if (spiel instanceof En2Spiel && spiel.kartengeber == 1) {
                    ks3.setShowSkatGedrueckt(true);
                } else {
                    ks2.setShowSkatGedrueckt(true);
                }
                break;
            case 2:
                ks3.setShowSkatGedrueckt(true);
                break;
        }
        ks1.initialize(spiel, 0);
        ks2.initialize(spiel, index1);
        ks3.initialize(spiel, index2);
        // Cards from every earlier trick are removed from all three hands. Showing trick 2 removes
        // the cards of tricks 0 and 1. Entries of -1 mark unplayed positions and are skipped.
        for (int i = 0; i < stich; i++) {
            for (int j = 0; j < 3; j++) {
                if (spiel.stiche[i].karte[j] != -1) {
                    ks1.removeKarte(spiel.stiche[i].karte[j]);
                    ks2.removeKarte(spiel.stiche[i].karte[j]);
                    ks3.removeKarte(spiel.stiche[i].karte[j]);
                }
            }
        }
        // The shown trick may be null. In that case no thread is started below, and the trick area
        // is left empty.
        Stich st = spiel.stiche[stich];
        if (kartenThread != null && kartenThread.isAlive()) {
            kartenThread.shutdown();
        }
        // Three parallel lists are built: a display slot for the note, a slot for the player it
        // concerns, and the text. Every branch below adds to all three, so they keep the same
        // length.
        Vector mesPos = new Vector();
        Vector mesSpielerPos = new Vector();
        Vector mesString = new Vector();
        // At the first trick, the announcement is attached to the leading player's slot, with the
        // declarer's slot as the player position.
        if (stich == 0) {
            mesPos.add(new Integer(getIndex(spiel.stiche[stich].ausspieler)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
            mesString.add(getSpielansageText(spiel));
        }
        if (spiel instanceof En2Spiel && stich == 0
                && ((En2Spiel) spiel).kontra) {
            // The opponent slot used for kontra is player 1 when the declarer is player 0, and
            // player 0 otherwise. Re uses the same slot but names the declarer.
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesString.add(lr.getString("review.kontra"));
            if (((En2Spiel) spiel).re) {
                mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
                mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
                mesString.add(lr.getString("review.re"));
            }
        }

        // Notes tied to a trick index appear only when that index equals the trick on display. A
        // stored value that no trick index reaches adds nothing.
        if (stich == spiel.aufgabeRunde) {
            mesPos.add(new Integer(getIndex(spiel.aufgeberPuffer)));
            mesSpielerPos.add(new Integer(getIndex(spiel.aufgeberPuffer)));
            mesString.add(lr.getString("review.hasgivenup"));
        }

        if (stich == spiel.zeigtKarten) {
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
            mesString.add(lr.getString("review.showedcards"));
        }
        // A game gift adds two notes: the gift at the opponent's slot, and the declarer's
        // acceptance or refusal, using the accept flag.
        if (spiel instanceof En2Spiel
                && stich == ((En2Spiel) spiel).geschenktSpiel) {
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesString.add(lr.getString("review.hasendowedgame"));
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
            mesString.add(((En2Spiel) spiel).schenkenSpielAngenommen
                    ? lr.getString("review.hasacceptgame")
                    : lr.getString("review.hasnotacceptgame"));
        }
        if (spiel instanceof En2Spiel
                && stich == ((En2Spiel) spiel).geschenktSchneider) {
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesString.add(lr.getString("review.hasendowedschneider"));
            mesPos.add(new Integer(getIndex(spiel.getAlleinspieler() == 0 ? 1 : 0)));
            mesSpielerPos.add(new Integer(getIndex(spiel.getAlleinspieler())));
            mesString.add(((En2Spiel) spiel).schenkenSchneiderAngenommen
                    ? lr.getString("review.hasacceptschneider")
                    : lr.getString("review.hasnotacceptschneider"));
        }

        // At the last trick of a game given up (AUFGABE), left (AUSSTIEG) or ended without reaction
        // (NICHT_REAGIERT), the note goes to the quitting player's slot. If the trick is complete
        // and that player won it, 3 is added to the slot, so slot 1 becomes 4. This lets
        // KartenThread tell that case apart.
        if (stich == spiel.aktStich && spiel.grund == Spiel.AUFGABE) { // Aufgeber
            // ermitteln
            if (st.stichComplete() && spiel.aufgeber == spiel.getGewinner(st.ausspieler)) {
                mesPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.hasgivenup"));
            } else {
                mesPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.hasgivenup"));
            }
        } else if (stich == spiel.aktStich && spiel.grund == Spiel.AUSSTIEG) { // Aufgeber
            // ermitteln
            if (st.stichComplete() && spiel.aufgeber == spiel.getGewinner(st.ausspieler)) {
                mesPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.exited"));
            } else {
                mesPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.exited"));
            }
        } else if (stich == spiel.aktStich && spiel.grund == Spiel.NICHT_REAGIERT) { // Aufgeber
            // ermitteln
            if (st.stichComplete() && spiel.aufgeber == spiel.getGewinner(st.ausspieler)) {
                mesPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(3 + getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.noreaction"));
            } else {
                mesPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesSpielerPos.add(new Integer(getIndex(spiel.aufgeber)));
                mesString.add(lr.getString("review.noreaction"));
            }
        }
        // The lists are copied into plain arrays for the KartenThread constructor. The array order
        // matches the order the notes were added above.
        int mp[] = new int[mesPos.size()];
        int msp[] = new int[mesSpielerPos.size()];
        String ms[] = new String[mesString.size()];

        for (int i = 0; i < msp.length; i++) {
            msp[i] = ((Integer) mesSpielerPos.get(i)).intValue();
        }
        for (int i = 0; i < mp.length; i++) {
            mp[i] = ((Integer) mesPos.get(i)).intValue();
        }
        mesString.toArray(ms);
        // The trick area is cleared before the thread starts. A null trick therefore leaves it
        // empty rather than showing a stale trick.
        jPMain.delStich();
        // The last constructor flag tells the thread whether the En2Spiel dealt-by-player-1 slot
        // swap applies.
        if (st != null) {
            kartenThread =
                    new KartenThread(st, jPMain, skatblatt, mp, msp, ms,
                    (spiel instanceof En2Spiel
                    && spiel.kartengeber == 1), this, rotate);
            kartenThread.start();
        }


    }

    /**
     * Substitutes "X" with lr.getString("review.dummy"). All other text is
     * returned unchanged.
     */
    private String getName(String name) {
        // Only the exact text "X" is replaced, and the comparison is case-sensitive. A null name
        // would throw here.
        if (name.equals("X")) {
            return lr.getString("review.dummy");
        } else {
            return name;
        }
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Game-result panel. It is a two-column grid of caption and value rows 0 to 17, in this
        // order: base value, matadors, highest bid, hand, schneider, schneider announced, schwarz,
        // schwarz announced, ouvert, the five En2Spiel rows, overbid, won, game end and result.
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 1;
            gridBagConstraints33.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints33.gridy = 17;
            gridBagConstraints33.weighty = 1;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints32.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints32.gridy = 17;
            gridBagConstraints32.weighty = 1;
            // The value labels start empty and are filled by initialize(Spiel, ...). The caption
            // labels get their localized text here once.
            jLSpielergebnis = new JLabel();
            jLabel15 = new JLabel(lr.getString("review.result"));
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 1;
            gridBagConstraints31.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.gridy = 16;
            jLSpielende = new JLabel();
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.anchor = GridBagConstraints.EAST;
            gridBagConstraints30.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints30.gridy = 16;
            jLabel12 = new JLabel();
            jLabel12.setText(lr.getString("review.gamefinish"));
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 1;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints29.gridy = 15;
            jLGewonnen = new JLabel();
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints28.anchor = GridBagConstraints.EAST;
            gridBagConstraints28.gridy = 15;
            jLabel11 = new JLabel();
            jLabel11.setText(lr.getString("review.won"));
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints27.gridy = 14;
            jLUeberreizt = new JLabel();
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints26.anchor = GridBagConstraints.EAST;
            gridBagConstraints26.gridy = 14;
            jLabel10 = new JLabel();
            jLabel10.setText(lr.getString("review.overbidl"));
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints25.gridy = 8;
            jLOuvert = new JLabel();
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints24.anchor = GridBagConstraints.EAST;
            gridBagConstraints24.gridy = 8;
            jLabel16 = new JLabel();
            jLabel16.setText(lr.getString("review.offenoffen") + ":");
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 1;
            gridBagConstraints34.anchor = GridBagConstraints.WEST;
            gridBagConstraints34.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints34.gridy = 9;
            jLOffenOffen = new JLabel();
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            gridBagConstraints35.gridx = 0;
            gridBagConstraints35.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints35.anchor = GridBagConstraints.EAST;
            gridBagConstraints35.gridy = 9;
            jLabel17 = new JLabel();
            jLabel17.setText(lr.getString("review.kontra") + ":");
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.gridx = 1;
            gridBagConstraints36.anchor = GridBagConstraints.WEST;
            gridBagConstraints36.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints36.gridy = 10;
            jLKontra = new JLabel();
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 0;
            gridBagConstraints37.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints37.anchor = GridBagConstraints.EAST;
            gridBagConstraints37.gridy = 10;
            jLabel18 = new JLabel();
            jLabel18.setText(lr.getString("review.re") + ":");
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 1;
            gridBagConstraints38.anchor = GridBagConstraints.WEST;
            gridBagConstraints38.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints38.gridy = 11;
            jLRe = new JLabel();
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 0;
            gridBagConstraints39.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints39.anchor = GridBagConstraints.EAST;
            gridBagConstraints39.gridy = 11;
            jLabel19 = new JLabel();
            jLabel19.setText(lr.getString("review.schenken1"));
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.gridx = 1;
            gridBagConstraints40.anchor = GridBagConstraints.WEST;
            gridBagConstraints40.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints40.gridy = 12;
            jLSchenkenSpiel = new JLabel();
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints41.anchor = GridBagConstraints.EAST;
            gridBagConstraints41.gridy = 12;
            jLabel20 = new JLabel();
            jLabel20.setText(lr.getString("review.schenken2"));
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 1;
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            gridBagConstraints42.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints42.gridy = 13;
            jLSchenkenSchneider = new JLabel();
            GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.gridx = 0;
            gridBagConstraints43.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints43.anchor = GridBagConstraints.EAST;
            gridBagConstraints43.gridy = 13;
            jLabel9 = new JLabel();
            jLabel9.setText(lr.getString("review.ouvertl"));
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 7;
            jLSchwarzAn = new JLabel();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints22.anchor = GridBagConstraints.EAST;
            gridBagConstraints22.gridy = 7;
            jLabel8 = new JLabel();
            jLabel8.setText(lr.getString("review.schwanl"));
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints20.gridy = 6;
            jLSchwarz = new JLabel();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints19.anchor = GridBagConstraints.EAST;
            gridBagConstraints19.gridy = 6;
            jLabel7 = new JLabel();
            jLabel7.setText(lr.getString("review.schwarzl"));
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints18.gridy = 5;
            jLSchneiderAn = new JLabel();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints17.anchor = GridBagConstraints.EAST;
            gridBagConstraints17.gridy = 5;
            jLabel6 = new JLabel();
            jLabel6.setText(lr.getString("review.schnanl"));
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints16.gridy = 4;
            jLSchneider = new JLabel();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints15.anchor = GridBagConstraints.EAST;
            gridBagConstraints15.gridy = 4;
            jLabel5 = new JLabel();
            jLabel5.setText(lr.getString("review.schneiderl"));
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints14.gridy = 3;
            jLHand = new JLabel();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints13.anchor = GridBagConstraints.EAST;
            gridBagConstraints13.gridy = 3;
            jLabel4 = new JLabel();
            jLabel4.setText(lr.getString("review.handl"));
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints12.gridy = 2;
            jLReizwert = new JLabel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.gridy = 2;
            jLabel3 = new JLabel();
            jLabel3.setText(lr.getString("review.highestbidl"));
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 1;
            jLSpitzen = new JLabel();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            gridBagConstraints8.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints8.gridy = 1;
            jLabel2 = new JLabel();
            jLabel2.setText(lr.getString("review.withwithoutl"));
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 0;
            jLGrundwert = new JLabel();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints6.gridy = 0;
            jLabel1 = new JLabel();
            jLabel1.setText(lr.getString("review.basicvaluel"));
            // The width is scaled through DarstellungHelper.getSize, while the height keeps the
            // panel's current preferred height.
            jPanel = new JPanel();
            jPanel.setPreferredSize(new Dimension(DarstellungHelper.getSize(230),
                    jPanel.getPreferredSize().height));
            jPanel.setLayout(new GridBagLayout());
            jPanel.setOpaque(true);
            jPanel.setBorder(BorderFactory.createTitledBorder(lr.getString("review.gameresult")));
            jPanel.setBackground(new Color(255, 255, 204));
            jPanel.add(jLabel1, gridBagConstraints6);
            jPanel.add(jLGrundwert, gridBagConstraints7);
            jPanel.add(jLabel2, gridBagConstraints8);
            jPanel.add(jLSpitzen, gridBagConstraints9);
            jPanel.add(jLabel3, gridBagConstraints10);
            jPanel.add(jLReizwert, gridBagConstraints12);
            jPanel.add(jLabel4, gridBagConstraints13);
            jPanel.add(jLHand, gridBagConstraints14);
            jPanel.add(jLabel5, gridBagConstraints15);
            jPanel.add(jLSchneider, gridBagConstraints16);
            jPanel.add(jLabel6, gridBagConstraints17);
            jPanel.add(jLSchneiderAn, gridBagConstraints18);
            jPanel.add(jLabel7, gridBagConstraints19);
            jPanel.add(jLSchwarz, gridBagConstraints20);
            jPanel.add(jLabel8, gridBagConstraints22);
            jPanel.add(jLSchwarzAn, gridBagConstraints23);
            jPanel.add(jLabel9, gridBagConstraints24);
            jPanel.add(jLOuvert, gridBagConstraints25);
            jPanel.add(jLabel10, gridBagConstraints26);
            jPanel.add(jLUeberreizt, gridBagConstraints27);
            jPanel.add(jLabel11, gridBagConstraints28);
            jPanel.add(jLGewonnen, gridBagConstraints29);
            jPanel.add(jLabel12, gridBagConstraints30);
            jPanel.add(jLSpielende, gridBagConstraints31);
            jPanel.add(jLabel15, gridBagConstraints32);
            jPanel.add(jLSpielergebnis, gridBagConstraints33);
            jPanel.add(jLabel16, gridBagConstraints35);
            jPanel.add(jLOffenOffen, gridBagConstraints34);
            jPanel.add(jLabel17, gridBagConstraints37);
            jPanel.add(jLKontra, gridBagConstraints36);
            jPanel.add(jLabel18, gridBagConstraints39);
            jPanel.add(jLRe, gridBagConstraints38);
            jPanel.add(jLabel19, gridBagConstraints41);
            jPanel.add(jLSchenkenSpiel, gridBagConstraints40);
            jPanel.add(jLabel20, gridBagConstraints43);
            jPanel.add(jLSchenkenSchneider, gridBagConstraints42);
        }
        return jPanel;
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        // Card-points panel. Rows 0 to 2 hold the points of players 0 to 2, row 3 the opponents'
        // total and row 4 the declarer's points. Its bottom row has weighty 1, so any spare height
        // collects there.
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 1;
            gridBagConstraints41.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints41.gridy = 4;
            gridBagConstraints41.weighty = 1;
            jLAugenAllein = new JLabel();
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.gridx = 0;
            gridBagConstraints40.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints40.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints40.gridy = 4;
            gridBagConstraints40.weighty = 1;
            jLabel14 = new JLabel();
            jLabel14.setText(lr.getString("review.singleplayer"));
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 1;
            gridBagConstraints39.insets = new Insets(5, 3, 0, 3);
            gridBagConstraints39.anchor = GridBagConstraints.WEST;
            gridBagConstraints39.gridy = 3;
            jLAugenGegen = new JLabel();
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 0;
            gridBagConstraints38.anchor = GridBagConstraints.EAST;
            gridBagConstraints38.insets = new Insets(5, 3, 0, 3);
            gridBagConstraints38.gridy = 3;
            jLabel13 = new JLabel();
            jLabel13.setText(lr.getString("review.opposits"));
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 1;
            gridBagConstraints37.anchor = GridBagConstraints.WEST;
            gridBagConstraints37.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints37.gridy = 2;
            jLAugenSp3 = new JLabel();
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.gridx = 0;
            gridBagConstraints36.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints36.anchor = GridBagConstraints.EAST;
            gridBagConstraints36.gridy = 2;
            jLAugenSpL3 = new JLabel();
            jLAugenSpL3.setText(lr.getString("review.player3") + ":");
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            gridBagConstraints35.gridx = 1;
            gridBagConstraints35.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints35.anchor = GridBagConstraints.WEST;
            gridBagConstraints35.gridy = 1;
            jLAugenSp2 = new JLabel();
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 0;
            gridBagConstraints34.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints34.anchor = GridBagConstraints.EAST;
            gridBagConstraints34.gridy = 1;
            jLAugenSpL2 = new JLabel();
            jLAugenSpL2.setText(lr.getString("review.player2") + ":");
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 1;
            gridBagConstraints33.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.gridy = 0;
            jLAugenSp1 = new JLabel();
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.anchor = GridBagConstraints.EAST;
            gridBagConstraints32.insets = new Insets(0, 3, 0, 3);
            gridBagConstraints32.gridy = 0;
            jLAugenSpL1 = new JLabel();
            jLAugenSpL1.setText(lr.getString("review.player1") + ":");
            // The player captions start as generic player labels. initialize(Spiel, ...) replaces
            // them with the real names.
            jPanel1 = new JPanel();
            jPanel1.setPreferredSize(new Dimension(DarstellungHelper.getSize(230),
                    jPanel1.getPreferredSize().height));
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.setBackground(new Color(255, 255, 204));
            jPanel1.setBorder(BorderFactory.createTitledBorder(lr.getString("review.cardpips")));
            jPanel1.setOpaque(true);
            jPanel1.add(jLAugenSpL1, gridBagConstraints32);
            jPanel1.add(jLAugenSp1, gridBagConstraints33);
            jPanel1.add(jLAugenSpL2, gridBagConstraints34);
            jPanel1.add(jLAugenSp2, gridBagConstraints35);
            jPanel1.add(jLAugenSpL3, gridBagConstraints36);
            jPanel1.add(jLAugenSp3, gridBagConstraints37);
            jPanel1.add(jLabel13, gridBagConstraints38);
            jPanel1.add(jLAugenGegen, gridBagConstraints39);
            jPanel1.add(jLabel14, gridBagConstraints40);
            jPanel1.add(jLAugenAllein, gridBagConstraints41);
        }
        return jPanel1;
    }

    /**
     * pos is a display slot from 0 to 2 before rotation. The rotation shifts it, so with rotate 1
     * slot 0 goes to kartenSpieler2 and slot 2 to kartenSpieler1, which is the same mapping the
     * view methods use for ks1 to ks3.
     */
    public void writeMessage(int pos, String message) {
        int npos = pos;
        // Any npos other than 0 or 1 falls through to the bottom panel.
        if (rotate == 1) {
            npos = (npos + 1) % 3;
        } else if (rotate == 2) {
            npos = (npos + 2) % 3;
        }
        GKartenPanel p;
        if (npos == 0) {
            p = kartenSpieler1;
        } else if (npos == 1) {
            p = kartenSpieler2;
        } else {
            p = kartenSpieler3;
        }
        p.setText(message);
    }

    /**
     * Clearing a slot means writing an empty note to it.
     */
    private void delMessage(int pos) {
        writeMessage(pos, "");
    }

    /**
     * Each view calls this first, so notes from the previous view never stay behind.
     */
    private void delAllMessages() {
        delMessage(0);
        delMessage(1);
        delMessage(2);
    }

    /**
     * Sets only this panel's background. Child panels that set their own background keep it.
     */
    public void updateBackground(Color newColor) {
        this.setBackground(newColor);
    }

    /**
     * Passes the card number to all three hand panels, so the caller does not need to know which
     * one holds it.
     */
    public void removeKarte(int karte) {
        kartenSpieler1.removeKarte(karte);
        kartenSpieler2.removeKarte(karte);
        kartenSpieler3.removeKarte(karte);
    }
}
