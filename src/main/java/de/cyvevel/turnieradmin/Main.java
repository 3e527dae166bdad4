package de.cyvevel.turnieradmin;

import de.beldedex.jecl.CommunicationService;
import de.cyvevel.skatonline.gui.BuddyNachricht;
import de.cyvevel.skatonline.gui.SOProperties;
import de.cyvevel.skatonline.gui.SkatOnlineConstants;
import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.skatonline.gui.SpielerListeModel;
import de.cyvevel.skatonline.net.message.GetSpielerLoginAntwort;
import de.cyvevel.skatonline.net.message.SerienVeranstalterAntwort;
import de.cyvevel.skatonline.objects.OffenerTisch;
import de.cyvevel.skatonline.objects.Server;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.StdPlusInfo;
import de.cyvevel.skatonline.objects.Tisch;
import de.cyvevel.skatonline.objects.Turnier;
import de.cyvevel.skatonline.objects.VeranstalterSerie;
import de.cyvevel.skatonline.objects.Wertung;
import de.cyvevel.skattools.serienprint.PrintSerie;
import de.cyvevel.turnieradmin.net.SkatProtocolHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The constructor hands this frame to SkatProtocolHandler, so the public methods below serve as
 * the callbacks through which the handler pushes server events into the UI.
 */
public class Main extends JFrame {

   /**
    * Messages file in the user's home directory; getJContentPane5 hands it to the
    * prepared-messages panel, and cleanUpBeforeClose asks that panel to save to it.
    */
   private static final File TURNIER_NACHRICHTEN =
      new File(System.getProperty("user.home") + "/so_turnieradmin_nachrichten.txt");

   private static final long serialVersionUID = -4676847815547100921L;
   public final static boolean LOKAL = false;
   
   /**
    * main compares this for exact string equality with the text readUrl returns; any mismatch
    * shows the update dialog and ends the program before the window is built.
    */
   private final static String VERSION = "1.0.4";
   private javax.swing.JPanel jContentPane = null;
   private javax.swing.JToolBar jToolBar = null;
   private javax.swing.JButton jBLogin = null;
   private javax.swing.JButton jBSerie = null;
   private javax.swing.JButton jBNachricht = null;
   private javax.swing.JButton jBVVisible = null;
   private javax.swing.JLabel jLAnzahlL = null;
   private javax.swing.JLabel jLAnzahl = null;
   private JSplitPane jSplitPane = null;
   private JLabel statusBar = null;
   private JTree spielerTree = null;
   private JScrollPane scrollPane = null;
   private JDesktopPane jDesktopPane = null;

   /**
    * Label model holding every player added by addSpieler, whatever the room; receiveMessage
    * searches it by sender name to find the icon style for a chat line, and delSpieler removes
    * from it.
    */
   private SpielerListeModel DLM = new SpielerListeModel();
   /**
    * Labels of players whose server value is 0 (the own room). The same vector is handed to the
    * message dialog nd, the series thread and the series dialogs, so it is emptied and refilled in
    * place rather than replaced.
    */
   private Vector spielerListe = new Vector();
   /**
    * Labels of players reported with a non-zero server value, i.e. from other rooms; existsSpieler
    * and delSpieler search it together with spielerListe.
    */
   private Vector fspielerListe = new Vector();
   /**
    * Distinct room numbers as Integer objects, collected in addSpieler from players in other
    * rooms; jBChRoom_actionPerformed offers them and resetAll clears them.
    */
   private Vector vrooms = new Vector();
   private ChatCellRenderer renderer = new ChatCellRenderer();
   /**
    * Tree root; getSpielerTree attaches the three folder nodes below it on its first call.
    */
   private ChatTreeNode root = new ChatTreeNode(new VerzeichnisChatNode("Spieler"));
   /**
    * Folder for player nodes: addSpieler inserts into it, and removeSpielerFromTree and sendKarte
    * search it by name.
    */
   private ChatTreeNode haupt = new ChatTreeNode(new VerzeichnisChatNode("Hauptbereich"));
   /**
    * Folder for table nodes created by neuTisch; neuSpielerTisch, delSpielerTisch,
    * veranstalterStartGame and sendKarte find a table among its children by exact name.
    */
   private ChatTreeNode tisch = new ChatTreeNode(new VerzeichnisChatNode("Tische"));
   /**
    * Folder for open-table nodes (type 3), which the open-table callbacks find by OffenerTisch id.
    */
   private ChatTreeNode oTisch = new ChatTreeNode(new VerzeichnisChatNode("Offene Tische"));
   /**
    * Tournaments received through sendTurnier; addOffenerTisch resolves an open table's turnierId
    * against this list, and the series dialogs receive it as well.
    */
   private List turnierListe = new Vector();
   /**
    * For a ChatTreeNode parent, insertNodeInto ignores the requested index and lets insertSorted
    * choose the position, so callers that pass getChildCount() or a running index still get sorted
    * children. Other parent types fall back to the standard behaviour.
    */
   private DefaultTreeModel dtm = new DefaultTreeModel(root) {
      private static final long serialVersionUID = 7845876761631879260L;

      public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
         if (parent instanceof ChatTreeNode) {
            // insertSorted both inserts the child and returns the index it used; announcing just
            // that index through nodesWereInserted keeps the JTree in step without reloading the
            // whole folder.
            int newIndex = ((ChatTreeNode) parent).insertSorted(newChild);
            int[] newIndexs = new int[1];
            newIndexs[0] = newIndex;
            nodesWereInserted(parent, newIndexs);
         } else {
            super.insertNodeInto(newChild, parent, index);
         }
      }
   };

   /**
    * Created in the constructor after the UI is built; every request to the server passes through
    * client.getServer().
    */
   private SkatProtocolHandler client;
   private javax.swing.JPanel jContentPane1 = null;
   private javax.swing.JInternalFrame jIFChatNachrichten = null;
   private javax.swing.JInternalFrame jIFHauptbereichChat = null;
   private javax.swing.JScrollPane jScrollPane = null;
   private JTextPane jTPChat = null;
   private javax.swing.JPanel jPanel = null;
   private javax.swing.JLabel jLabel = null;
   private javax.swing.JTextField jTFNachricht = null;
   private javax.swing.JButton jBSenden = null;
   private javax.swing.JPanel jContentPane2 = null;
   private javax.swing.JInternalFrame jIFSerienListe = null;
   private javax.swing.JPanel jContentPane3 = null;
   private javax.swing.JInternalFrame jIFTischChat = null;
   private javax.swing.JPanel jPanel1 = null;
   private javax.swing.JLabel jLSpieler1 = null;
   private javax.swing.JLabel jLSpieler2 = null;
   private javax.swing.JLabel jLSpieler3 = null;
   private javax.swing.JPanel jPanel2 = null;
   private javax.swing.JLabel jLabel1 = null;
   private javax.swing.JTextField jTFNachrichtTisch = null;
   private javax.swing.JButton jBSendenTisch = null;
   private javax.swing.JScrollPane jScrollPane1 = null;
   private JTextPane jTPChatTisch = null;
   private javax.swing.JLabel jLabel2 = null;
   private javax.swing.JLabel jLTisch = null;
   private javax.swing.JLabel jLabel3 = null;
   private javax.swing.JLabel jLSerie = null;
   private javax.swing.JLabel jLabel4 = null;
   private javax.swing.JPanel jContentPane4 = null;
   private javax.swing.JInternalFrame jIFNachrichtenListe = null;
   private javax.swing.JToolBar jToolBar1 = null;
   private javax.swing.JButton jBDelNachricht = null;
   private javax.swing.JButton jBDelReadNachricht;
   private javax.swing.JButton jBNachrichtAntwort = null;
   private JNachrichtListe jNachrichtListe = null;
   private javax.swing.JToolBar jToolBar2 = null;
   private javax.swing.JButton jBDelSerie = null;
   private javax.swing.JButton jBDelOldSerie = null;
   private javax.swing.JButton jBNewFromOldSerie = null;
   private javax.swing.JButton jBAddTisch = null;
   /**
    * Table whose chat the organizer has joined through addToTisch. Table callbacks compare against
    * it by object identity to refresh the table chat header; null means no table has been joined.
    */
   private de.cyvevel.skatonline.objects.Tisch veranstalterTisch;
   
   
   /**
    * The login button's current icon doubles as its state: loginImage means logged out, so a click
    * opens the login dialog, while logoutImage means a click shuts the session down.
    */
   private ImageIcon loginImage = new ImageIcon(Main.class.getResource("icons/login.gif"));
   private ImageIcon logoutImage = new ImageIcon(Main.class.getResource("icons/logout.gif"));
   /**
    * These two icons show the visibility the server last confirmed in sendVeranstalterVisible;
    * jBVVisible_actionPerformed requests the opposite of whatever is shown.
    */
   private ImageIcon vvisibleImage = new ImageIcon(Main.class.getResource("icons/vvisible.gif"));
   private ImageIcon vinvisibleImage = new ImageIcon(Main.class.getResource("icons/vinvisible.gif"));
   /**
    * The table-connect button uses the same icon-as-state pattern: totischImage means not
    * connected, so a click joins the selected table, while xtotischImage means a click leaves it.
    */
   private ImageIcon totischImage = new ImageIcon(Main.class.getResource("icons/totisch.gif"));
   private ImageIcon xtotischImage = new ImageIcon(Main.class.getResource("icons/totischx.gif"));
   /**
    * One dialog object is reused for every send; it is created during field initialization and
    * gets the same spielerListe vector the window keeps updating.
    */
   private NachrichtDialog nd = new NachrichtDialog(this, spielerListe);

   private JSerienTischVeranstalterListe veranstalterListe;
   /**
    * Series assignment thread, started lazily by jBSerie_actionPerformed, given every new label in
    * addSpieler, and stopped and cleared by resetAll.
    */
   private SerienTischVeranstalterThread veranstalterThread;
   private javax.swing.JButton jBKill = null;
   private javax.swing.JButton jBKarten = null;
   private JButton jBIP = null;
   private JButton jBToStd = null;
   private JButton jBStdPlus = null;
   private JButton jBAccountLimit = null;
   private javax.swing.JPanel jPanel3 = null;
   private javax.swing.JLabel jLabel5 = null;
   private javax.swing.JTextField jTFSpielerFinden = null;
   private javax.swing.JButton jBSpielerFinden = null;
   private javax.swing.JButton jBChRoom = null;
   /**
    * Counts successive login answers saying the player is logged in on another server;
    * getSpielerLoginAntwort resets it to 0 on success, and the third such answer ends the retries.
    */
   private int serverChangeTry;
   private javax.swing.JButton jBToTisch;
   /**
    * Built in getJContentPane5; cleanUpBeforeClose calls it, so it must exist before the window
    * closes, and the constructor ensures that.
    */
   private NachrichtChatPanel nachrichtChatPanel;

   private javax.swing.JButton jBSerieEinsicht;

   /**
    * Series view window, created on first use in serienEinsicht and reused from then on.
    */
   private PrintSerie printSerie;

   private JButton jBWartung;

   private JButton jBENachricht;
   /**
    * This method initializes jToolBar   
    *   
    * @return javax.swing.JToolBar   
    */
   private javax.swing.JToolBar getJToolBar() {
      // Builds the main toolbar once. The player-count label jLAnzahl is created here, so
      // sendLoginData, addSpieler and delSpieler depend on this having run, which the constructor
      // ensures through getJContentPane.
      if (jToolBar == null) {
         jLAnzahl = new javax.swing.JLabel();
         jLAnzahlL = new javax.swing.JLabel();
         jToolBar = new javax.swing.JToolBar();
         jLAnzahlL.setText("Anzahl Spieler:");
         jLAnzahl.setText("");
         jToolBar.add(getJBLogin());
         jToolBar.add(getJBChRoom());
         jToolBar.addSeparator();
         jToolBar.add(getJBSerie());
         jToolBar.add(getJBNachricht());
         jToolBar.add(getJBAddTisch());
         jToolBar.add(getJBToTisch());
         jToolBar.addSeparator();
         jToolBar.add(getJBVVisible());
         jToolBar.addSeparator();
         jToolBar.add(getJBKarten());
         jToolBar.add(getJBKill());
         jToolBar.add(getJBIP());
         jToolBar.add(getJBToStd());
         jToolBar.add(getJBStdPlus());
         jToolBar.addSeparator();
         jToolBar.add(getJBAccountLimit());
         jToolBar.add(getJBWartungsflag());
         jToolBar.add(getJBENachricht());
         jToolBar.add(getJBSerieEinsicht());
         jToolBar.addSeparator();
         jToolBar.add(getJPanel3());
         jToolBar.addSeparator();
         jToolBar.add(jLAnzahlL);
         jToolBar.add(jLAnzahl);
      }
      return jToolBar;
   }
   /**
    * This method initializes jBLogin   
    *    
    * @return javax.swing.JButton   
    */
   private javax.swing.JButton getJBLogin() {
      if (jBLogin == null) {
         jBLogin = new javax.swing.JButton();
         jBLogin.setIcon(loginImage);
         jBLogin.setToolTipText("An- und Abmeldung");
         jBLogin.setMargin(new Insets(1, 1, 1, 1));
         jBLogin.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBLogin_actionPerformed(e);
            }
         });
      }
      return jBLogin;
   }
   /**
    * This method initializes jBSerie   
    *    
    * @return javax.swing.JButton   
    */
   private javax.swing.JButton getJBSerie() {
      if (jBSerie == null) {
         jBSerie = new javax.swing.JButton();
         jBSerie.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/serie.gif")));
         // Like most server actions, this starts disabled. getSpielerLoginAntwort enables it after
         // a successful login, and lostConnection, exitProgram and prepareNewLogin disable it
         // again.
         jBSerie.setEnabled(false);
         jBSerie.setToolTipText("Tischzuteilung");
         jBSerie.setMargin(new Insets(1, 1, 1, 1));
         jBSerie.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBSerie_actionPerformed(e);
            }
         });
      }
      return jBSerie;
   }
   /**
    * This method initializes jBNachricht   
    *    
    * @return javax.swing.JButton   
    */
   private javax.swing.JButton getJBNachricht() {
      if (jBNachricht == null) {
         jBNachricht = new javax.swing.JButton();
         jBNachricht.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/psend.gif")));
         jBNachricht.setEnabled(false);
         jBNachricht.setToolTipText("Nachricht an selektierte Spieler verschicken");
         jBNachricht.setMargin(new Insets(1, 1, 1, 1));
         jBNachricht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBNachricht_actionPerformed(e);
            }
         });
      }
      return jBNachricht;
   }
   /**
    * This method initializes jBVVisible   
    *    
    * @return javax.swing.JButton   
    */
   private javax.swing.JButton getJBVVisible() {
      if (jBVVisible == null) {
         jBVVisible = new javax.swing.JButton();
         jBVVisible.setIcon(vvisibleImage);
         jBVVisible.setEnabled(false);
         jBVVisible.setToolTipText("Sichtbarkeit im Chat ein- und ausschalten");
         jBVVisible.setMargin(new Insets(1, 1, 1, 1));
         jBVVisible.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBVVisible_actionPerformed(e);
            }
         });
      }
      return jBVVisible;
   }
   /**
    * This method initializes jSplitPane	
    * 	
    * @return javax.swing.JSplitPane	
    */
   private JSplitPane getJSplitPane() {
      if (jSplitPane == null) {
         jSplitPane = new JSplitPane();
         // The player tree goes in the left pane and the desktop with the internal frames in the
         // right pane.
         jSplitPane.setLeftComponent(getScrollPane());
         jSplitPane.setRightComponent(getJDesktopPane());
      }
      return jSplitPane;
   }
   /**
    * This method initializes statusBar	
    * 	
    * @return javax.swing.JLabel	
    */
   private JLabel getStatusBar() {
      if (statusBar == null) {
         statusBar = new JLabel();
         statusBar.setText(" ");
      }
      return statusBar;
   }
   /**
    * This method initializes spielerTree	
    * 	
    * @return javax.swing.JTree	
    */
   private JTree getSpielerTree() {
      if (spielerTree == null) {
         // The folders are attached here on the first call only, so the root's children are main
         // area, tables and open tables in that order; resetAll empties the folders but keeps them
         // attached.
         root.add(haupt);
         root.add(tisch);
         root.add(oTisch);
         spielerTree = new JTree();
         spielerTree.setCellRenderer(renderer);
         spielerTree.setModel(dtm);
         // JTree shows the tooltips its cell renderer supplies only after it is registered with
         // the shared ToolTipManager.
         ToolTipManager.sharedInstance().registerComponent(spielerTree);
      }
      return spielerTree;
   }
   /**
    * This method initializes scrollPane	
    * 	
    * @return javax.swing.JScrollPane	
    */
   private JScrollPane getScrollPane() {
      if (scrollPane == null) {
         scrollPane = new JScrollPane(getSpielerTree());
      }
      return scrollPane;
   }
   /**
    * This method initializes jDesktopPane	
    * 	
    * @return javax.swing.JDesktopPane	
    */
   private JDesktopPane getJDesktopPane() {
      if (jDesktopPane == null) {
         jDesktopPane = new JDesktopPane();
         // With outline dragging, only a frame's outline is drawn while it moves, not its content.
         jDesktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
         // The add order sets only the stacking of the frames; their positions come from the
         // resize listener below.
         jDesktopPane.add(getJIFChatNachrichten(), null);
         jDesktopPane.add(getJIFHauptbereichChat(), null);
         jDesktopPane.add(getJIFSerienListe(), null);
         jDesktopPane.add(getJIFNachrichtenListe(), null);
         jDesktopPane.add(getJIFTischChat(), null);
         jDesktopPane.addComponentListener(
            new java.awt.event.ComponentAdapter() { 
               public void componentResized(java.awt.event.ComponentEvent e) {    
                  // Each resize lays out the five frames in a fixed grid, which discards any moves
                  // the user made: a full-width strip 200 pixels high on top and four quarters
                  // below. On a 1000x800 desktop the top frame gets 0,0,1000,200, the left frames
                  // 0,200,500,300 and 0,500,500,300, and the right frames the same sizes at x=500.
                  int width = jDesktopPane.getSize().width;
                  int height = jDesktopPane.getSize().height;
                  jIFChatNachrichten.setBounds(0,0,width,200);
                  jIFHauptbereichChat.setBounds(0,200,width/2,height/2-100);
                  jIFTischChat.setBounds(0,height/2+100,width/2,height/2-100);
                  jIFSerienListe.setBounds(width/2,200,width/2,height/2-100);
                  jIFNachrichtenListe.setBounds(width/2,height/2+100,width/2,height/2-100);
               }
         });
      }
      return jDesktopPane;
   }
   /**
    * This method initializes jContentPane1	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJContentPane1() {
      if (jContentPane1 == null) {
         jContentPane1 = new javax.swing.JPanel();
         jContentPane1.setLayout(new java.awt.BorderLayout());
         jContentPane1.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
         jContentPane1.add(getJPanel(), java.awt.BorderLayout.SOUTH);
      }
      return jContentPane1;
   }
   /**
    * This method initializes nachrichtChatPanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJContentPane5() {
      // The panel gets the messages file, both chat input fields and the player tree. Because the
      // fields come from their lazy getters, the panel receives the same instances the two chats
      // use, whichever getter runs first.
      if (nachrichtChatPanel == null) {
         nachrichtChatPanel = new NachrichtChatPanel(
            TURNIER_NACHRICHTEN,
            getJTFNachricht(),
            getJTFNachrichtTisch(),
            getSpielerTree());
      }
      return nachrichtChatPanel;
   }
   /**
    * This method initializes jIFChatNachrichten	
    * 	
    * @return javax.swing.JInternalFrame	
    */
   private javax.swing.JInternalFrame getJIFChatNachrichten() {
      if (jIFChatNachrichten == null) {
         jIFChatNachrichten = new javax.swing.JInternalFrame();
         jIFChatNachrichten.setFrameIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
         jIFChatNachrichten.setContentPane(getJContentPane5());
         jIFChatNachrichten.setIconifiable(true);
         jIFChatNachrichten.setMaximizable(true);
         jIFChatNachrichten.setResizable(true);
         jIFChatNachrichten.setTitle("Vorbereitete Nachrichten");
         jIFChatNachrichten.setVisible(true);
      }
      return jIFChatNachrichten;
   }
   /**
    * This method initializes jIFHauptbereichChat	
    * 	
    * @return javax.swing.JInternalFrame	
    */
   private javax.swing.JInternalFrame getJIFHauptbereichChat() {
      if (jIFHauptbereichChat == null) {
         jIFHauptbereichChat = new javax.swing.JInternalFrame();
         jIFHauptbereichChat.setFrameIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
         jIFHauptbereichChat.setContentPane(getJContentPane1());
         jIFHauptbereichChat.setIconifiable(true);
         jIFHauptbereichChat.setMaximizable(true);
         jIFHauptbereichChat.setResizable(true);
         jIFHauptbereichChat.setTitle("Hauptbereich Chat");
         jIFHauptbereichChat.setVisible(true);
      }
      return jIFHauptbereichChat;
   }
   /**
    * This method initializes jScrollPane	
    * 	
    * @return javax.swing.JScrollPane	
    */
   private javax.swing.JScrollPane getJScrollPane() {
      if (jScrollPane == null) {
         jScrollPane = new javax.swing.JScrollPane();
         jScrollPane.setViewportView(getJTPChat());
      }
      return jScrollPane;
   }
   /**
    * This method initializes jTPChat	
    * 	
    * @return javax.swing.JTextPane	
    */
   private JTextPane getJTPChat() {
      if (jTPChat == null) {
         jTPChat = new JTextPane();
         // The chat display is read-only; text arrives only through document inserts in
         // receiveMessage, sendLoginData, lostConnection and the login answer.
         jTPChat.setEditable(false); 
         // setStyles registers the named styles that receiveMessage looks up; JTextPane.getStyle
         // returns null for a name that was never added.
         setStyles(jTPChat);
      }
      return jTPChat;
   }
   /**
    * This method initializes jPanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJPanel() {
      if (jPanel == null) {
         jPanel = new javax.swing.JPanel();
         jLabel = new javax.swing.JLabel();
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         jPanel.setLayout(new GridBagLayout());
         jLabel.setText("Nachricht:");
         gridBagConstraints1.gridx = 0;
         gridBagConstraints1.gridy = 0;
         // Only the label gets outer insets. With weightx 1 and horizontal fill, the text field
         // takes all the spare width between label and button.
         gridBagConstraints1.insets = new java.awt.Insets(5,5,5,5);
         gridBagConstraints2.gridx = 1;
         gridBagConstraints2.gridy = 0;
         gridBagConstraints2.weightx = 1.0D;
         gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
         gridBagConstraints3.gridx = 2;
         gridBagConstraints3.gridy = 0;
         jPanel.add(jLabel, gridBagConstraints1);
         jPanel.add(getJTFNachricht(), gridBagConstraints2);
         jPanel.add(getJBSenden(), gridBagConstraints3);
      }
      return jPanel;
   }
   /**
    * This method initializes jTFNachricht	
    * 	
    * @return javax.swing.JTextField	
    */
   private javax.swing.JTextField getJTFNachricht() {
      if (jTFNachricht == null) {
         jTFNachricht = new javax.swing.JTextField();
         // Disabled until login succeeds. Pressing Enter in the field runs the same send action as
         // the button.
         jTFNachricht.setEnabled(false);
         jTFNachricht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBSenden_actionPerformed(e);
            }
         });
      }
      return jTFNachricht;
   }
   /**
    * This method initializes jBSenden	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBSenden() {
      if (jBSenden == null) {
         jBSenden = new javax.swing.JButton();
         jBSenden.setText("senden");
         jBSenden.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/send.gif")));
         jBSenden.setEnabled(false);
         jBSenden.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBSenden_actionPerformed(e);
            }
         });
      }
      return jBSenden;
   }
   /**
    * This method initializes jContentPane2	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJContentPane2() {
      if (jContentPane2 == null) {
         jContentPane2 = new javax.swing.JPanel();
         jContentPane2.setLayout(new BorderLayout());
         // The series list is created with a reference back to this window. The toolbar above it
         // acts on it through delSelectedRows, delOldRows and doReorg.
         jContentPane2.add(getVeranstalterListe(), java.awt.BorderLayout.CENTER);
         jContentPane2.add(getJToolBar2(), java.awt.BorderLayout.NORTH);
      }
      return jContentPane2;
   }
   /**
    * This method initializes veranstalterListe	
    * 	
    * @return JSerienTischVeranstalterListe	
    */
   private JSerienTischVeranstalterListe getVeranstalterListe() {
      if (veranstalterListe == null) {
         veranstalterListe = new JSerienTischVeranstalterListe(this);
      }
      return veranstalterListe;
   }
   /**
    * This method initializes jIFSerienListe	
    * 	
    * @return javax.swing.JInternalFrame	
    */
   private javax.swing.JInternalFrame getJIFSerienListe() {
      if (jIFSerienListe == null) {
         jIFSerienListe = new javax.swing.JInternalFrame();
         jIFSerienListe.setFrameIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
         jIFSerienListe.setContentPane(getJContentPane2());
         jIFSerienListe.setTitle("Serien-Liste");
         jIFSerienListe.setIconifiable(true);
         jIFSerienListe.setMaximizable(true);
         jIFSerienListe.setResizable(true);
         jIFSerienListe.setVisible(true);
      }
      return jIFSerienListe;
   }
   /**
    * This method initializes jContentPane3	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJContentPane3() {
      if (jContentPane3 == null) {
         jContentPane3 = new javax.swing.JPanel();
         jContentPane3.setLayout(new BorderLayout());
         jContentPane3.add(getJPanel1(), java.awt.BorderLayout.NORTH);
         jContentPane3.add(getJPanel2(), java.awt.BorderLayout.SOUTH);
         jContentPane3.add(getJScrollPane1(), java.awt.BorderLayout.CENTER);
      }
      return jContentPane3;
   }
   /**
    * This method initializes jIFTischChat	
    * 	
    * @return javax.swing.JInternalFrame	
    */
   private javax.swing.JInternalFrame getJIFTischChat() {
      if (jIFTischChat == null) {
         jIFTischChat = new javax.swing.JInternalFrame();
         jIFTischChat.setFrameIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
         jIFTischChat.setContentPane(getJContentPane3());
         jIFTischChat.setTitle("Tisch Chat");
         jIFTischChat.setIconifiable(true);
         jIFTischChat.setMaximizable(true);
         jIFTischChat.setResizable(true);
         jIFTischChat.setVisible(true);
      }
      return jIFTischChat;
   }
   /**
    * This method initializes jPanel1	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJPanel1() {
      if (jPanel1 == null) {
         jLSpieler3 = new javax.swing.JLabel();
         jLSpieler2 = new javax.swing.JLabel();
         jLSpieler1 = new javax.swing.JLabel();
         jLTisch = new javax.swing.JLabel();
         jLSerie = new javax.swing.JLabel();
         jLabel4 = new javax.swing.JLabel();
         jLabel3 = new javax.swing.JLabel();
         jLabel2 = new javax.swing.JLabel();
         jPanel1 = new javax.swing.JPanel();
         jLSpieler1.setText("");
         // These colours match the ones receiveTischMessage uses for seat 0, 1 and 2 senders (red,
         // blue, darker green), so the header shows who writes in which colour.
         jLSpieler1.setForeground(java.awt.Color.red);
         jLSpieler2.setText("");
         jLSpieler2.setForeground(java.awt.Color.blue);
         jLSpieler3.setText("");
         jLSpieler3.setForeground(java.awt.Color.green.darker());
         jLabel2.setText("Tisch: ");
         jLTisch.setText(" ");
         jLabel3.setText("Serie: ");
         jLSerie.setText(" ");
         jLabel4.setText("   ");
         jPanel1.add(jLabel2, null);
         jPanel1.add(jLTisch, null);
         jPanel1.add(jLabel3, null);
         jPanel1.add(jLSerie, null);
         jPanel1.add(jLabel4, null);
         jPanel1.add(jLSpieler1, null);
         jPanel1.add(jLSpieler2, null);
         jPanel1.add(jLSpieler3, null);
      }
      return jPanel1;
   }
   /**
    * This method initializes jPanel2	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJPanel2() {
      if (jPanel2 == null) {
         jPanel2 = new javax.swing.JPanel();
         jPanel2.setLayout(new GridBagLayout());
         jLabel1 = new javax.swing.JLabel();
         java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
         java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
         java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
         jLabel1.setText("Nachricht:");
         gridBagConstraints11.gridx = 0;
         gridBagConstraints11.gridy = 0;
         gridBagConstraints21.gridx = 1;
         gridBagConstraints21.gridy = 0;
         gridBagConstraints21.weightx = 1.0D;
         gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
         gridBagConstraints31.gridx = 2;
         gridBagConstraints31.gridy = 0;
         jPanel2.add(jLabel1, gridBagConstraints11);
         jPanel2.add(getJTFNachrichtTisch(), gridBagConstraints21);
         jPanel2.add(getJBSendenTisch(), gridBagConstraints31);
      }
      return jPanel2;
   }
   /**
    * This method initializes jTFNachrichtTisch	
    * 	
    * @return javax.swing.JTextField	
    */
   private javax.swing.JTextField getJTFNachrichtTisch() {
      if (jTFNachrichtTisch == null) {
         jTFNachrichtTisch = new javax.swing.JTextField();
         jTFNachrichtTisch.setEnabled(false);
         jTFNachrichtTisch.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               sendTischMessage();
            }
         });
      }
      return jTFNachrichtTisch;
   }
   
   /**
    * With a joined table, the typed text goes to that table's chat under veranstalterTisch.name.
    * Without one, the input is disabled and the header cleared instead, restoring the panel's
    * disconnected look.
    */
   protected void sendTischMessage() {
      if (veranstalterTisch != null) {
         String m = jTFNachrichtTisch.getText();
         client.getServer().sendTischMessage(m, veranstalterTisch.name);
      } else {
         jTFNachrichtTisch.setEnabled(false);
         jBSendenTisch.setEnabled(false);
         jLSpieler1.setText("");
         jLSpieler2.setText("");
         jLSpieler3.setText("");
         jLTisch.setText("");
         jLSerie.setText("");
      }
      // The field is cleared in both branches, so text typed while no table is joined is dropped.
      jTFNachrichtTisch.setText("");
   }
   /**
    * This method initializes jBSendenTisch	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBSendenTisch() {
      if (jBSendenTisch == null) {
         jBSendenTisch = new javax.swing.JButton();
         jBSendenTisch.setText("senden");
         jBSendenTisch.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/send.gif")));
         jBSendenTisch.setEnabled(false);
         jBSendenTisch.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               sendTischMessage(); 
            }
         });
      }
      return jBSendenTisch;
   }
   /**
    * This method initializes jScrollPane1	
    * 	
    * @return javax.swing.JScrollPane	
    */
   private javax.swing.JScrollPane getJScrollPane1() {
      if (jScrollPane1 == null) {
         jScrollPane1 = new javax.swing.JScrollPane();
         jScrollPane1.setViewportView(getJTPChatTisch());
      }
      return jScrollPane1;
   }
   /**
    * This method initializes jTPChatTisch	
    * 	
    * @return javax.swing.JTextPane	
    */
   private JTextPane getJTPChatTisch() {
      if (jTPChatTisch == null) {
         jTPChatTisch = new JTextPane();
         jTPChatTisch.setEditable(false); 
         // The table chat has its own style set from setTischStyles, which uses seat colours for
         // senders instead of player icons.
         setTischStyles(jTPChatTisch);
      }
      return jTPChatTisch;
   }
   /**
    * This method initializes jContentPane4	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJContentPane4() {
      if (jContentPane4 == null) {
         jContentPane4 = new javax.swing.JPanel();
         jContentPane4.setLayout(new BorderLayout());
         jContentPane4.add(getJToolBar1(), java.awt.BorderLayout.NORTH);
         jContentPane4.add(getJNachrichtListe(), java.awt.BorderLayout.CENTER);
      }
      return jContentPane4;
   }
   /**
    * This method initializes jIFNachrichtenListe	
    * 	
    * @return javax.swing.JInternalFrame	
    */
   private javax.swing.JInternalFrame getJIFNachrichtenListe() {
      if (jIFNachrichtenListe == null) {
         jIFNachrichtenListe = new javax.swing.JInternalFrame();
         jIFNachrichtenListe.setFrameIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
         jIFNachrichtenListe.setContentPane(getJContentPane4());
         jIFNachrichtenListe.setTitle("Nachrichten Liste");
         jIFNachrichtenListe.setIconifiable(true);
         jIFNachrichtenListe.setMaximizable(true);
         jIFNachrichtenListe.setResizable(true);
         jIFNachrichtenListe.setVisible(true);
      }
      return jIFNachrichtenListe;
   }
   /**
    * This method initializes jToolBar1	
    * 	
    * @return javax.swing.JToolBar	
    */
   private javax.swing.JToolBar getJToolBar1() {
      if (jToolBar1 == null) {
         jToolBar1 = new javax.swing.JToolBar();
         jToolBar1.add(getJBDelNachricht());
         jToolBar1.add(getJBDelReadNachricht());
         jToolBar1.addSeparator();
         jToolBar1.add(getJBNachrichtAntwort());
      }
      return jToolBar1;
   }
   /**
    * This method initializes jNachrichtListe	
    * 	
    * @return JNachrichtListe	
    */
   private JNachrichtListe getJNachrichtListe() {
      if (jNachrichtListe == null) {
         jNachrichtListe = new JNachrichtListe(this);
      }
      return jNachrichtListe;
   }
   /**
    * This method initializes jBDelNachricht	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBDelNachricht() {
      if (jBDelNachricht == null) {
         jBDelNachricht = new javax.swing.JButton();
         jBDelNachricht.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/del.gif")));
         jBDelNachricht.setMargin(new Insets(1, 1, 1, 1));
         jBDelNachricht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               // The delete buttons work directly on jNachrichtListe; getJContentPane4 creates it
               // while the UI is built, so it exists before any click arrives.
               jNachrichtListe.delSelectedRow();
            }
         });
         jBDelNachricht.setToolTipText("Ausgwählte Einträge löschen");
      }
      return jBDelNachricht;
   }
   /**
    * This method initializes jBDelReadNachricht	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBDelReadNachricht() {
      if (jBDelReadNachricht == null) {
         jBDelReadNachricht = new javax.swing.JButton();
         jBDelReadNachricht.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/delold.gif")));
         jBDelReadNachricht.setMargin(new Insets(1, 1, 1, 1));
         jBDelReadNachricht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jNachrichtListe.delReadRows();
            }
         });
         jBDelReadNachricht.setToolTipText("Gelesene Nachrichten löschen");
      }
      return jBDelReadNachricht;
   }
   /**
    * This method initializes jBNachrichtAntwort	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBNachrichtAntwort() {
      if (jBNachrichtAntwort == null) {
         jBNachrichtAntwort = new javax.swing.JButton();
         jBNachrichtAntwort.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/psend.gif")));
         jBNachrichtAntwort.setToolTipText("Spieler direkt antworten");
         jBNachrichtAntwort.setMargin(new Insets(1, 1, 1, 1));
         jBNachrichtAntwort.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               // Replying reuses the toolbar send action, so the recipients come from the tree
               // selection, not from the message selected in the list.
               jBNachricht_actionPerformed(e);
            }
         });
      }
      return jBNachrichtAntwort;
   }
   /**
    * This method initializes jToolBar2	
    * 	
    * @return javax.swing.JToolBar	
    */
   private javax.swing.JToolBar getJToolBar2() {
      if (jToolBar2 == null) {
         jToolBar2 = new javax.swing.JToolBar();
         jToolBar2.add(getJBDelSerie());
         jToolBar2.add(getJBDelOldSerie());
         jToolBar2.add(getJBNewFromOldSerie());
      }
      return jToolBar2;
   }
   /**
    * This method initializes jBDelSerie	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBDelSerie() {
      if (jBDelSerie == null) {
         jBDelSerie = new javax.swing.JButton();
         jBDelSerie.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/del.gif")));
         jBDelSerie.setToolTipText("Ausgewählte Einträge löschen");
         jBDelSerie.setMargin(new Insets(1, 1, 1, 1));
         jBDelSerie.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               veranstalterListe.delSelectedRows();
            }
         });
      }
      return jBDelSerie;
   }
   /**
    * This method initializes jBDelOldSerie	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBDelOldSerie() {
      if (jBDelOldSerie == null) {
         jBDelOldSerie = new javax.swing.JButton();
         jBDelOldSerie.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/delold.gif")));
         jBDelOldSerie.setToolTipText("Fertige Einträge löschen");
         jBDelOldSerie.setMargin(new Insets(1, 1, 1, 1));
         jBDelOldSerie.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               veranstalterListe.delOldRows();
            }
         });
      }
      return jBDelOldSerie;
   }
   /**
    * This method initializes jBNewFromOldSerie	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBNewFromOldSerie() {
      if (jBNewFromOldSerie == null) {
         jBNewFromOldSerie = new javax.swing.JButton();
         jBNewFromOldSerie.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/reorgseries.gif")));
         jBNewFromOldSerie.setToolTipText("Fertige Einträge löschen und Tische neu zuteilen");
         jBNewFromOldSerie.setMargin(new Insets(1, 1, 1, 1));
         jBNewFromOldSerie.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               doReorg();    
            }
         });
      }
      return jBNewFromOldSerie;
   }
   /**
    * Removes finished series and opens the table assignment with the
    * remaining players that are still online.
    */
   protected void doReorg() {
      // Finished rows go first, so only unfinished series feed into the new assignment.
      veranstalterListe.delOldRows();
      VeranstalterTableModel vtm = veranstalterListe.getListe();
      Vector v = new Vector();
      Vector t = new Vector();
      // The tournament id comes from the first remaining row and stays -1 when no rows remain.
      int turnier = -1;
      for (int i=0;i<vtm.getRowCount();i++) {
         VeranstalterSerie vs = vtm.getRow(i);
         if (i==0) {
            turnier = vs.turnier;
         }
         // Every remaining table name is kept, but a player is kept only if existsSpieler still
         // finds that name in one of the room lists, so players who have left are dropped.
         t.add(vs.tisch);
         if (existsSpieler(vs.spieler1)) {
            v.add(vs.spieler1);
         }
         if (existsSpieler(vs.spieler2)) {
            v.add(vs.spieler2);
         }
         if (existsSpieler(vs.spieler3)) {
            v.add(vs.spieler3);
         }
      }
      // The list is emptied only after tables, tournament and players have been copied out,
      // because resetAll removes the rows read above.
      veranstalterListe.resetAll();
      // Example: two remaining rows whose six players have all left give an empty v, so only the
      // notice appears and no dialog opens.
      if (v.isEmpty()) {
         JOptionPane.showMessageDialog(this,"Keine Überhang-Spieler gefunden.","Fehler",JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      // The dialog gets the same shared lists and client data as in jBSerie_actionPerformed;
      // initImport fills it with the collected tables, tournament and players before it is shown.
      JSerienTischVeranstalter jtv = new JSerienTischVeranstalter(this, veranstalterListe, spielerListe, fspielerListe, client.getSpieler(), client.getServerInfo(), client.getWertung(), turnierListe);
      jtv.initImport(t,turnier,v);
      jtv.setVisible(true);
   }

   /**
    * Linear search by exact name, first over spielerListe and then over fspielerListe; true on the
    * first match, false when neither list has the name.
    */
   private boolean existsSpieler(String spieler) {
      for (int i=0;i<spielerListe.size();i++) {
         SpielerListLabel sll = (SpielerListLabel) spielerListe.get(i);
         if (sll.getSpieler().name.equals(spieler)) {
            return true;
         }
      }
      for (int i=0;i<fspielerListe.size();i++) {
         SpielerListLabel sll = (SpielerListLabel) fspielerListe.get(i);
         if (sll.getSpieler().name.equals(spieler)) {
            return true;
         }
      }
      return false;
   }

   /**
    * This method initializes jBAddTisch	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBAddTisch() {
      if (jBAddTisch == null) {
         jBAddTisch = new javax.swing.JButton();
         jBAddTisch.setIcon(totischImage);
         jBAddTisch.setToolTipText("Zum Tisch-Chat verbinden");
         jBAddTisch.setEnabled(false);
         jBAddTisch.setMargin(new Insets(1, 1, 1, 1));
         jBAddTisch.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               // The button's current icon decides the direction: totischImage means join the
               // selected table, anything else means leave the current one.
               addToTisch(jBAddTisch.getIcon()==totischImage);
            }
         });
      }
      return jBAddTisch;
   }
   /**
    * This method initializes jBToTisch	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBToTisch() {
      if (jBToTisch == null) {
         jBToTisch = new javax.swing.JButton();
         jBToTisch.setIcon(new ImageIcon(this.getClass().getResource("icons/totischs.gif")));
         jBToTisch.setToolTipText("Spieler an einen Tisch setzen");
         jBToTisch.setEnabled(false);
         jBToTisch.setMargin(new Insets(1, 1, 1, 1));
         jBToTisch.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               toTisch();
            }
         });
      }
      return jBToTisch;
   }
   /**
    * This method initializes jBKarten	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBKarten() {
      if (jBKarten == null) {
         jBKarten = new javax.swing.JButton();
         jBKarten.setIcon(new ImageIcon(this.getClass().getResource("icons/karten.gif")));
         jBKarten.setToolTipText("Spieler verwarnen");
         jBKarten.setEnabled(false);
         jBKarten.setMargin(new Insets(1, 1, 1, 1));
         jBKarten.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               karteSpieler(e);
            }
         });
      }
      return jBKarten;
   }
   /**
    * This method initializes jBKill	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBKill() {
      if (jBKill == null) {
         jBKill = new javax.swing.JButton();
         jBKill.setIcon(new ImageIcon(this.getClass().getResource("icons/kill.gif")));
         jBKill.setToolTipText("Spieler sperren");
         jBKill.setEnabled(false);
         jBKill.setMargin(new Insets(1, 1, 1, 1));
         jBKill.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               killSpieler(e);
            }
         });
      }
      return jBKill;
   }
   /**
    * This method initializes jBWartung	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBWartungsflag() {
      if (jBWartung == null) {
         jBWartung = new javax.swing.JButton();
         jBWartung.setIcon(new ImageIcon(this.getClass().getResource("icons/wartung.gif")));
         jBWartung.setToolTipText("Wartungsflag setzen");
         jBWartung.setEnabled(false);
         jBWartung.setMargin(new Insets(1, 1, 1, 1));
         jBWartung.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               setWartung();    
            }
         });
      }
      return jBWartung;
   }
   /**
    * This method initializes jBENachricht	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBENachricht() {
      if (jBENachricht == null) {
         jBENachricht = new javax.swing.JButton();
         jBENachricht.setIcon(new ImageIcon(this.getClass().getResource("icons/nachricht.gif")));
         jBENachricht.setToolTipText("Einstiegsnachricht bearbeiten");
         jBENachricht.setEnabled(false);
         jBENachricht.setMargin(new Insets(1, 1, 1, 1));
         jBENachricht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               setENachricht();    
            }
         });
      }
      return jBENachricht;
   }
   /**
    * Requests the current entry message from the server; the answer opens the edit dialog.
    */
   protected void setENachricht() {
      client.getServer().sendMessage("/gen");
   }

   protected void setWartung() {
      // The flag is read once setVisible returns. -1 sends nothing; any other value goes out as
      // "/wf" plus the value, so 2 gives "/wf 2".
      JWartungsflagDialog jfwd = new JWartungsflagDialog(this);
      jfwd.setVisible(true);
      int wartungsflag = jfwd.getWartungsflag();
      if (wartungsflag != -1) {
         client.getServer().sendMessage("/wf "+wartungsflag);
      }
   }
   /**
    * This method initializes jBIP	
    * 	
    * @return javax.swing.JButton	
    */
   private JButton getJBIP() {
      if (jBIP == null) {
         jBIP = new JButton();
         jBIP.setIcon(new ImageIcon(this.getClass().getResource("icons/ip.gif")));
         jBIP.setToolTipText("IP des Spielers ermitteln");
         jBIP.setEnabled(false);
         jBIP.setMargin(new Insets(1, 1, 1, 1));
         jBIP.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               getIp(e);    
            }
         });
      }
      return jBIP;
   }
   /**
    * This method initializes jBToStd	
    * 	
    * @return javax.swing.JButton	
    */
   private JButton getJBToStd() {
      if (jBToStd == null) {
         jBToStd = new JButton();
         jBToStd.setIcon(new ImageIcon(this.getClass().getResource("icons/tostd.gif")));
         jBToStd.setToolTipText("Spieler auf Standard zurück setzen");
         jBToStd.setEnabled(false);
         jBToStd.setMargin(new Insets(1, 1, 1, 1));
         jBToStd.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               toStd(e);    
            }
         });
      }
      return jBToStd;
   }
   /**
    * This method initializes jBStdPlus	
    * 	
    * @return javax.swing.JButton	
    */
   private JButton getJBStdPlus() {
      if (jBStdPlus == null) {
         jBStdPlus = new JButton();
         jBStdPlus.setIcon(new ImageIcon(this.getClass().getResource("icons/sp.gif")));
         jBStdPlus.setToolTipText("Standard Plus-Werte abrufen");
         jBStdPlus.setEnabled(false);
         jBStdPlus.setMargin(new Insets(1, 1, 1, 1));
         jBStdPlus.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               stdPlus(e);
            }
         });
      }
      return jBStdPlus;
   }
   /**
    * This method initializes jBAccountLimit	
    * 	
    * @return javax.swing.JButton	
    */
   public JButton getJBAccountLimit() {
      if (jBAccountLimit == null) {
         jBAccountLimit = new JButton();
         jBAccountLimit.setIcon(new ImageIcon(this.getClass().getResource("icons/limit.gif")));
         jBAccountLimit.setToolTipText("Konto-Limit abfragen");
         jBAccountLimit.setEnabled(false);
         jBAccountLimit.setMargin(new Insets(1, 1, 1, 1));
         jBAccountLimit.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               accountLimit(e);    
            }
         });
      }
      return jBAccountLimit;
   }
   /**
    * This method initializes jBSerieEinsicht	
    * 	
    * @return javax.swing.JButton	
    */
   public JButton getJBSerieEinsicht() {
      if (jBSerieEinsicht == null) {
         jBSerieEinsicht = new JButton();
         jBSerieEinsicht.setIcon(new ImageIcon(this.getClass().getResource("icons/lupe.gif")));
         jBSerieEinsicht.setToolTipText("Serieneinsicht öffnen");
         jBSerieEinsicht.setEnabled(false);
         jBSerieEinsicht.setMargin(new Insets(1, 1, 1, 1));
         jBSerieEinsicht.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               serienEinsicht(e);    
            }
         });
      }
      return jBSerieEinsicht;
   }
   /**
    * 
    * @param e
    */
   protected void serienEinsicht(ActionEvent e) {
      // Three cases: a visible window is brought to the front, a hidden one is shown again, and on
      // first use a new one is created, so at most one series view exists.
      if (printSerie != null && printSerie.isVisible()) {
         printSerie.toFront();
      } else if (printSerie != null) {
         printSerie.setVisible(true);
         printSerie.toFront();
      } else {
         printSerie = new PrintSerie(null);
         printSerie.setVisible(true);
         printSerie.toFront();
      }
   }
   /**
    * 
    * @param e
    */
   protected void accountLimit(ActionEvent e) {
      // Cancelling returns null, and the method ends silently. Accepted input must parse as an int
      // from 0 to 1000 inclusive: "5" is sent, "1001" or "-1" gets the range message, and "5,50"
      // gets the number-format message.
      String result = JOptionPane.showInputDialog(this, "Mindestguthaben:", "Mindestguthaben", JOptionPane.QUESTION_MESSAGE);
      if (result == null) return;
      try {
         int euro = Integer.parseInt(result);
         if (euro < 0 || euro > 1000) {
            JOptionPane.showMessageDialog(this, "Bitte einen Wert zwischen 0 und 1000 eingeben.",
            "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
         }
         client.getServer().askAccountLimit(euro);
      } catch (NumberFormatException e1) {
         JOptionPane.showMessageDialog(this, "Bitte einen ganzzahligen Euro-Wert (z.B. 5) eingeben.",
         "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      
   }
   /**
    * 
    * @param e
    */
   protected void stdPlus(ActionEvent e) {
      // Same guard as the other single-player actions: no selection, or more than one selected
      // path, shows an error, so the request always targets exactly one node.
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      // Only type 0 nodes hold a player label; a selected table or folder falls through to the
      // default branch with its error.
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            // The status query is allowed only for players with STANDARD status who hold neither
            // the TURNIERLEITUNG nor the VERANSTALTER role.
            if (sll.getSpieler().status != Spieler.STANDARD || sll.getSpieler().rolle == Spieler.TURNIERLEITUNG || sll.getSpieler().rolle == Spieler.VERANSTALTER) {
               JOptionPane.showMessageDialog(this,"Du kannst nur den Status von Spielern abrufen,\ndie Standard sind.","Fehler",JOptionPane.ERROR_MESSAGE);
               return;
            }
            String name = sll.getSpieler().name;
            client.getServer().sendMessage("/spstatus "+name);
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * 
    * @param e
    */
   protected void toStd(ActionEvent e) {
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            // Only STDPLUS players outside those two roles can be set back to standard.
            if (sll.getSpieler().status != Spieler.STDPLUS || sll.getSpieler().rolle == Spieler.TURNIERLEITUNG || sll.getSpieler().rolle == Spieler.VERANSTALTER) {
               JOptionPane.showMessageDialog(this,"Nur Standard Plus-Spieler können wieder\nauf Standard gesetzt werden.","Fehler",JOptionPane.ERROR_MESSAGE);
               return;
            }
            String name = sll.getSpieler().name;
            String grund = JOptionPane.showInputDialog(
               this,"<html><h3>Spieler "+name+" auf Standard setzen</h3><p>Bitte gib eine Begründung ein.</p></html>",
               "Spieler "+name+" auf Standard setzen",JOptionPane.QUESTION_MESSAGE);
            // Cancelling (null) or a reason made only of spaces aborts the action. Otherwise name
            // and reason are joined with a tab, as in "/tostd name<TAB>reason".
            if (grund == null || grund.trim().length()==0) {
               return;
            }
            client.getServer().sendMessage("/tostd "+name+"\t"+grund);
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * 
    * @param e
    */
   protected void getIp(ActionEvent e) {
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            // A non-zero server value marks a player in another room, for whom the IP query is
            // refused.
            if (sll.server != 0) {
               JOptionPane.showMessageDialog(this,"Du kannst nur die IP von Spielern ermitteln,\ndie sich im selben Raum befinden.","Fehler",JOptionPane.ERROR_MESSAGE);
               return;
            }
            String name = sll.getSpieler().name;
            client.getServer().sendMessage("/getip "+name);
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * 
    * @param e
    */
   protected void killSpieler(ActionEvent e) {
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            String name = sll.getSpieler().name;
            // Nothing is sent when the dialog returns a null reason. Otherwise BEFRISTET maps to
            // "/kick", ENDGUELTIG_OHNE_MAC to "/blck", and every other type to "/kill".
            JKillDialog jkd = new JKillDialog(this, name);
            jkd.setVisible(true);
            if (jkd.getGrund() != null) {
               String text = "kill";
               if (jkd.getArt() == JKillDialog.BEFRISTET) {
                  text = "kick";
               } else if (jkd.getArt() == JKillDialog.ENDGUELTIG_OHNE_MAC) {
                  text = "blck";
               }
               String m = "/"+text+" "+name;
               // An empty reason drops the tab-separated part, so the command is just "/kick name"
               // or the like.
               if (jkd.getGrund().length() > 0) {
                  m += "\t"+jkd.getGrund();
               }
               client.getServer().sendMessage(m);
            }
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * 
    * @param e
    */
   protected void karteSpieler(ActionEvent e) {
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            String name = sll.getSpieler().name;
            JVerwarnDialog jvd = new JVerwarnDialog(this, name);
            jvd.setVisible(true);
            if (jvd.getGrund() != null) {
               // Yellow and red cards send the reason after a tab; any other type sends "/blank
               // name" without a reason.
               if (jvd.getArt() == JVerwarnDialog.GELBE_KARTE) {
                  client.getServer().sendMessage("/gelb "+name+"\t"+jvd.getGrund());
               } else if (jvd.getArt() == JVerwarnDialog.ROTE_KARTE) {
                  client.getServer().sendMessage("/rot "+name+"\t"+jvd.getGrund());
               } else {
                  client.getServer().sendMessage("/blank "+name);
               }
            }
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * This method initializes jPanel3	
    * 	
    * @return javax.swing.JPanel	
    */
   private javax.swing.JPanel getJPanel3() {
      if (jPanel3 == null) {
         // A left-aligned flow panel keeps label, field and button together inside the toolbar at
         // their preferred sizes.
         FlowLayout flowLayout = new FlowLayout();
         flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
         jLabel5 = new javax.swing.JLabel();
         jLabel5.setText("Spieler suchen:");
         jPanel3 = new javax.swing.JPanel();
         jPanel3.setLayout(flowLayout);
         jPanel3.add(jLabel5, null);
         jPanel3.add(getJTFSpielerFinden(), null); 
         jPanel3.add(getJBSpielerFinden(), null);
      }
      return jPanel3;
   }
   /**
    * This method initializes jTFSpielerFinden	
    * 	
    * @return javax.swing.JTextField	
    */
   private javax.swing.JTextField getJTFSpielerFinden() {
      if (jTFSpielerFinden == null) {
         jTFSpielerFinden = new javax.swing.JTextField();
         jTFSpielerFinden.setPreferredSize(new java.awt.Dimension(150,20));
         jTFSpielerFinden.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               // Enter in the search field and the search button both call findSpieler with the
               // trimmed text.
               findSpieler(jTFSpielerFinden.getText().trim());
            }
         });
      }
      return jTFSpielerFinden;
   }
   /**
    * This method initializes jBSpielerFinden	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBSpielerFinden() {
      if (jBSpielerFinden == null) {
         jBSpielerFinden = new javax.swing.JButton();
         jBSpielerFinden.setText("suchen");
         jBSpielerFinden.setPreferredSize(new java.awt.Dimension(56,20));
         jBSpielerFinden.setMargin(new java.awt.Insets(2,2,2,2));
         jBSpielerFinden.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               findSpieler(jTFSpielerFinden.getText().trim());
            }
         });
      }
      return jBSpielerFinden;
   }
   /**
    * @param spielername
    */
   protected void findSpieler(String spielername) {
      // selectSpieler searches and selects; this method only reports a miss.
      if (!selectSpieler(spielername)) {
         JOptionPane.showMessageDialog(this, "Spieler "+spielername+" nicht gefunden!","Spieler nicht gefunden",JOptionPane.ERROR_MESSAGE);
      }
   }
   /**
    * This method initializes jBChRoom	
    * 	
    * @return javax.swing.JButton	
    */
   private javax.swing.JButton getJBChRoom() {
      if (jBChRoom == null) {
         jBChRoom = new javax.swing.JButton();
         jBChRoom.setIcon(new ImageIcon(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/chroom.gif")));
         jBChRoom.setEnabled(false);
         jBChRoom.setToolTipText("Raum wechseln");
         jBChRoom.setMargin(new Insets(1, 1, 1, 1));
         jBChRoom.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               jBChRoom_actionPerformed(e);    
            }
         });
      }
      return jBChRoom;
   }
   /**
    * @param e
    */
   protected void jBChRoom_actionPerformed(ActionEvent e) {
      // Rooms are known only from players addSpieler has seen in other rooms, so the list is empty
      // until the first such player arrives.
      if (vrooms.size() == 0) {
         JOptionPane.showMessageDialog(this, "Es sind keine weiteren Räume bekannt!","Fehler",JOptionPane.ERROR_MESSAGE);
      } else {
         Integer[] rooms = new Integer[vrooms.size()];
         vrooms.toArray(rooms);
         JChangeRoomDialog jcrd = new JChangeRoomDialog(this,rooms);
         jcrd.setVisible(true);
         // -1 means no room was chosen, so nothing is sent.
         int room = jcrd.getRoom();
         if (room != -1) {
            client.getServer().changeRoom(room);
         }
      }
   }
   /**
    * Checks for a newer program version and starts the application.
    */
   public static void main(String[] args) {
      try {
         // Errors from setting the look and feel or opening the communication service are only
         // printed, and startup continues.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         CommunicationService.setDebug(false);
         CommunicationService.open();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      try {
         // The address comes from the system property turnieradmin.version.url if set, otherwise
         // from the built-in default. Only an exact mismatch with VERSION blocks the program.
         String newVersion = readUrl(System.getProperty("turnieradmin.version.url", "https://download.tournament-host.example/installer/tadminversion"));
         if (!newVersion.equals(VERSION)) {
            JOptionPane.showMessageDialog(null, "Zu diesem Programm liegt eine neue Version bereit "+
               "(installiert: Version"+VERSION+", verfügbar: Version "+newVersion+")\n\n"+
               "Bitte installiere die neue Version, bevor Du fortfährst.",
               "Update verfügbar", JOptionPane.ERROR_MESSAGE);
            // Once the dialog closes, the installer download opens in the default browser and the
            // program exits with status -1 without building the window.
            try {
               Desktop.getDesktop().browse(new URI("https://download.tournament-host.example/installer/Turnieradmin-Setup.msi"));
            } catch (URISyntaxException e) {
               e.printStackTrace();
            }
            System.exit(-1);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      // The window is built only after the version check has passed or could not be made.
      Main main = new Main();
      main.setVisible(true);
   }

   /**
    * 
    * @param urlString
    * @return
    * @throws IOException
    */
   private static String readUrl(String urlString) throws IOException {
      // Reads the whole response and joins its lines without separators, so "1.0.4\n" becomes
      // "1.0.4". The finally block closes the reader even if reading fails.
      try {
         StringBuilder sb = new StringBuilder();
         URL url = new URL(urlString);
         BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
         String line;
         try {
            while ((line = in.readLine()) != null) {
               sb.append(line);
            }
         } finally {
            in.close();
         }
         return sb.toString();
      } catch (MalformedURLException e) {
         // A malformed address yields the empty string instead of an exception.
         return "";
      }
   }
   /**
    * Connects to the chat of the selected table or disconnects from the current one.
    */
   public void addToTisch(boolean add) {
      // Joining needs a selected node of type 1 (only the first selection path is used) whose
      // table is not in a game. Each failed check shows an error and changes nothing.
      if (add) {
         TreePath selTP = spielerTree.getSelectionPath();
         if (selTP == null) {
            JOptionPane.showMessageDialog(this, "Bitte einen Tisch auswählen.",
                "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
         }
         ChatTreeNode ctn = (ChatTreeNode) selTP.getLastPathComponent();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 1) {
            JOptionPane.showMessageDialog(this, "Bitte einen Tisch auswählen.",
                "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
         }
         TischChatNode tcn = (TischChatNode)cn;
         if (tcn.isGame()) {
            JOptionPane.showMessageDialog(this, "Der Tisch ist z.Zt. im Spiel.",
                "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
         }
         // From here on, table callbacks that find this table by identity update the table chat
         // header.
         veranstalterTisch = tcn.getTisch();
         client.getServer().veranstalterAddTisch(true, veranstalterTisch.name);
         jBAddTisch.setIcon(xtotischImage);
         jTFNachrichtTisch.setEnabled(true);
         jBSendenTisch.setEnabled(true);
         jLSpieler1.setText(veranstalterTisch.spieler[0] == null ? "" : veranstalterTisch.spieler[0].name);
         jLSpieler2.setText(veranstalterTisch.spieler[1] == null ? "" : veranstalterTisch.spieler[1].name);
         jLSpieler3.setText(veranstalterTisch.spieler[2] == null ? "" : veranstalterTisch.spieler[2].name);
         // A name starting with "x" holds a series part at indices 1 to 13 and the table name from
         // index 14. For example "xABCDEFGHIJKLMT5" shows table "T5" and series "ABCDEFGHIJKLM";
         // any other name is shown whole with an empty series.
         if (veranstalterTisch.name.startsWith("x")) {
            jLTisch.setText(veranstalterTisch.name.substring(14));
            jLSerie.setText(veranstalterTisch.name.substring(1,14));
         } else {
            jLTisch.setText(veranstalterTisch.name);
            jLSerie.setText("");
         }
      } else {
         // Leaving tells the server only when a table is set, but always resets the panel to its
         // disconnected look; veranstalterTisch itself keeps its value.
         if (veranstalterTisch != null) {
            client.getServer().veranstalterAddTisch(false, veranstalterTisch.name);
         }
         jBAddTisch.setIcon(totischImage);
         jTFNachrichtTisch.setEnabled(false);
         jBSendenTisch.setEnabled(false);
         jLSpieler1.setText("");
         jLSpieler2.setText("");
         jLSpieler3.setText("");
         jLTisch.setText("");
         jLSerie.setText("");
      }
   }

   public void toTisch() {
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      } else if (tp.length > 1) {
         JOptionPane.showMessageDialog(this,"Bitte nur einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
      ChatNode cn = (ChatNode)ctn.getUserObject();
      switch(cn.getTyp()) {
         case 0: {
            SpielerListLabel sll = ((SpielerChatNode)cn).getSpieler();
            String name = sll.getSpieler().name;
            JOptionPane.showMessageDialog(this,"Der Spieler "+name+" wird an seinen Tisch gesetzt.","Spieler setzen",JOptionPane.INFORMATION_MESSAGE);
            client.getServer().setToTable(name);
            return;
         }
         default:
            JOptionPane.showMessageDialog(this,"Bitte einen Spieler selektieren!","Fehler",JOptionPane.ERROR_MESSAGE);
            return;
      }
   }
   /**
    * 
    * @param tisch
    */
   public void selectTisch(String tisch) {
      // Walks the visible rows and re-reads getRowCount on each pass, so rows that appear when a
      // folder (type 2) is expanded are visited later in the same loop.
      for (int i=0;i<spielerTree.getRowCount();i++) {
         TreePath tp = spielerTree.getPathForRow(i);
         ChatTreeNode ctn = (ChatTreeNode) tp.getLastPathComponent();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         switch(cn.getTyp()) {
            case 1: {
               TischChatNode tcn = (TischChatNode)cn;
               // A table matches on its full name or, for "x" names, on the part from index 14,
               // the same split addToTisch uses for display.
               if ((tcn.getTisch().name.startsWith("x") && tcn.getTisch().name.substring(14).equals(tisch))
                        || tcn.getTisch().name.equals(tisch)) {
                  spielerTree.expandPath(tp);
                  spielerTree.setSelectionPath(tp);
                  return;
               }
               break;
            }
            case 2: {
               spielerTree.expandPath(tp);
               break;
            }
         }
      }
   }
   /**
    * 
    * @param spielername
    */
   public boolean selectSpieler(String spielername) {
      // Same row walk as selectTisch: folders and tables seating the player (getSpielerPos not -1)
      // are expanded, so the player's own node becomes a row and is matched by exact name. The
      // first match is selected and true returned; false means no visible or expandable row had
      // that name.
      for (int i=0;i<spielerTree.getRowCount();i++) {
         TreePath tp = spielerTree.getPathForRow(i);
         ChatTreeNode ctn = (ChatTreeNode) tp.getLastPathComponent();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         switch(cn.getTyp()) {
            case 0: {
               SpielerChatNode scn = (SpielerChatNode)cn;
               if (scn.getSpieler().getSpieler().name.equals(spielername)) {
                  spielerTree.setSelectionPath(tp);
                  return true;
               }
               break;
            }
            case 1: {
               TischChatNode tcn = (TischChatNode)cn;
               // A table is expanded only when it seats the searched player, so the player's child
               // node becomes a row that a later pass of this loop can match.
               if (tcn.getTisch().getSpielerPos(spielername) != -1) {
                  spielerTree.expandPath(tp);
               }
               break;
            }
            case 2: {
               spielerTree.expandPath(tp);
               break;
            }
         }
      }
      return false;
   }

   /**
    * This is the default constructor
    */
   public Main() {
      // initialize builds the whole UI first, so the protocol handler gets a window whose
      // components and fields all exist.
      super();
      initialize();
      client = new SkatProtocolHandler(this);   
   }
   /**
    * This method initializes this
    * 
    * @return void
    */
   private void initialize() {
      ToolTipManager.sharedInstance().setDismissDelay(30000);
      // Closing does nothing by itself; the windowClosing listener passes control to
      // client.exitForm, which decides how to shut down.
      this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
      this.setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")));
      // This size applies when the window leaves the maximized state set on the next line.
      this.setSize(1077, 626);
      this.setExtendedState(JFrame.MAXIMIZED_BOTH);
      this.setContentPane(getJContentPane());
      this.setTitle("Skat-Online Turnierverwaltung");
      this.addWindowListener(new java.awt.event.WindowAdapter() { 
         public void windowClosing(java.awt.event.WindowEvent e) {    
            client.exitForm();
         }
      });
   }
   /**
    * This method initializes jContentPane
    * 
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getJContentPane() {
      if (jContentPane == null) {
         jContentPane = new javax.swing.JPanel();
         jContentPane.setLayout(new BorderLayout());
         jContentPane.add(getJToolBar(), java.awt.BorderLayout.NORTH);
         jContentPane.add(getJSplitPane(), java.awt.BorderLayout.CENTER);
         jContentPane.add(getStatusBar(), java.awt.BorderLayout.SOUTH);
      }
      return jContentPane;
   }
   
   /**
    * 
    * @param chat
    */
   private void setTischStyles(JTextPane chat) {
      // All styles derive from "regular", which derives from the default style. Setting the font
      // family on def after regular exists therefore still reaches every style through that parent
      // chain.
      Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
      Style regular = chat.addStyle("regular", def);
      StyleConstants.setFontSize(regular, 13);
      // The base size here is 13, while std and the c-prefixed formatting styles use 14.
      StyleConstants.setFontFamily(def, "SansSerif");
      Style st = chat.addStyle("italic", regular);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("bold", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 13);
      StyleConstants.setForeground(st, Color.black);         
      st = chat.addStyle("std", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.black);
      st = chat.addStyle("red", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 13);
      StyleConstants.setForeground(st, Color.red);
      st = chat.addStyle("blue", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 13);
      StyleConstants.setForeground(st, Color.blue);
      st = chat.addStyle("green", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 13);
      StyleConstants.setForeground(st, Color.green.darker());
      // The c-prefixed styles cover all seven combinations of bold, italic and underline that
      // receiveTischMessage picks from its flags.
      st = chat.addStyle("cbold", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      st = chat.addStyle("citalic", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("cunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("cbolditalic", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("cboldunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("citalicunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setItalic(st, true);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("cbolditalicunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setItalic(st, true);
      StyleConstants.setUnderline(st, true);
   }
   /**
    * 
    * @param chat
    */
   private void setStyles(JTextPane chat) {
      // Unlike setTischStyles, regular keeps the default size here, and the text styles set 14
      // explicitly.
      Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
      Style regular = chat.addStyle("regular", def);
      StyleConstants.setFontFamily(def, "SansSerif");
      Style st = chat.addStyle("italic", regular);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("text", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.black);         
      st = chat.addStyle("std", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.black);
      st = chat.addStyle("pctext", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.black);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("bold", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.black);         
      st = chat.addStyle("red", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.red);
      st = chat.addStyle("pcred", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.green.darker().darker());
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("blue", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.blue);
      st = chat.addStyle("pcblue", regular);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setForeground(st, Color.blue);
      StyleConstants.setItalic(st, true);
      // The title styles are centred paragraphs in larger type.
      st = chat.addStyle("titel", regular);
      StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 22);
      StyleConstants.setForeground(st, Color.red);
      st = chat.addStyle("subtitel", regular);
      StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
      StyleConstants.setBold(st, true);
      StyleConstants.setFontSize(st, 16);
      StyleConstants.setForeground(st, Color.black);
      st = chat.addStyle("cbold", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      st = chat.addStyle("citalic", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("cunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("cbolditalic", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setItalic(st, true);
      st = chat.addStyle("cboldunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("citalicunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setItalic(st, true);
      StyleConstants.setUnderline(st, true);
      st = chat.addStyle("cbolditalicunderline", regular);
      StyleConstants.setFontSize(st, 14);
      StyleConstants.setBold(st, true);
      StyleConstants.setItalic(st, true);
      StyleConstants.setUnderline(st, true);
      // Every player, server, card and wertung icon gets a style named after its toString();
      // receiveMessage finds a sender's icon style by the same key, through getIcon().toString().
      for (int i = 0;i < SpielerListLabel.images.length;i++) {
         st = chat.addStyle(SpielerListLabel.images[i].toString(), regular);
         StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
         StyleConstants.setIcon(st, SpielerListLabel.images[i]);
      }
      for (int i = 0;i < SpielerListLabel.serverImages.length;i++) {
         st = chat.addStyle(SpielerListLabel.serverImages[i].toString(), regular);
         StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
         StyleConstants.setIcon(st, SpielerListLabel.serverImages[i]);
      }
      for (int i = 0;i < SpielerListLabel.specialServerImages.length;i++) {
         st = chat.addStyle(SpielerListLabel.specialServerImages[i].toString(), regular);
         StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
         StyleConstants.setIcon(st, SpielerListLabel.specialServerImages[i]);
      }
      // Null entries in the card image table are skipped, so those positions get no style.
      for (int i = 0;i < SpielerListLabel.KARTEN_IMAGES.length;i++) {
         if (SpielerListLabel.KARTEN_IMAGES[i] != null) {
            st = chat.addStyle(SpielerListLabel.KARTEN_IMAGES[i].toString(), regular);
            StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
            StyleConstants.setIcon(st, SpielerListLabel.KARTEN_IMAGES[i]);
         }
      }
      // Each Wertung always registers its icon and vicon; the ok and t variants are registered
      // only when they are not null.
      Iterator it = SOProperties.getInstance().wertungen.values().iterator();
      while (it.hasNext()) {
         Wertung wertung = (Wertung)it.next();
         st = chat.addStyle(wertung.icon.toString(), regular);
         StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
         StyleConstants.setIcon(st, wertung.icon);
         st = chat.addStyle(wertung.vicon.toString(), regular);
         StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
         StyleConstants.setIcon(st, wertung.vicon);
         if (wertung.okicon != null) {
            st = chat.addStyle(wertung.okicon.toString(), regular);
            StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
            StyleConstants.setIcon(st, wertung.okicon);
         }
         if (wertung.okvicon != null) {
            st = chat.addStyle(wertung.okvicon.toString(), regular);
            StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
            StyleConstants.setIcon(st, wertung.okvicon);
         }
         if (wertung.ticon != null) {
            st = chat.addStyle(wertung.ticon.toString(), regular);
            StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
            StyleConstants.setIcon(st, wertung.ticon);
         }
         if (wertung.okticon != null) {
            st = chat.addStyle(wertung.okticon.toString(), regular);
            StyleConstants.setAlignment(st, StyleConstants.ALIGN_CENTER);
            StyleConstants.setIcon(st, wertung.okticon);
         }
      }

   }

   /**
    * 
    * @param filename
    * @return
    * @throws IOException
    */
   private static String readFile(String filename) throws IOException {
      // Reads props/<filename> below the working directory, joins the lines without separators and
      // trims the result. A missing file throws, and the login handler catches that.
      File dir = new File(System.getProperty("user.dir"),"props");
      File file = new File(dir,filename);
      BufferedReader in = new BufferedReader(new FileReader(file));
      StringBuffer buffer = new StringBuffer();
      String inputLine;
      try {
         while ((inputLine = in.readLine()) != null) {
            buffer.append(inputLine);
         }
      } finally {
         in.close();
      }
      // Trimming removes spaces at both ends of the joined text, for example a trailing blank
      // line's spaces.
      return buffer.toString().trim();
   }
   /**
    * 
    * @param filename
    * @param content
    * @throws IOException
    */
   private static void writeFile(String filename, String content) throws IOException {
      File dir = new File(System.getProperty("user.dir"),"props");
      // mkdir creates only this one directory level.
      if (!dir.exists()) {
         dir.mkdir();
      }
      File file = new File(dir,filename);
      // Die Datei enthält das Passwort: nur der Eigentümer darf sie lesen.
      file.createNewFile();
      // The order matters: the first call clears read access for everyone, and the second grants
      // it back to the owner only. Both run on the still-empty file, before any content is
      // written.
      file.setReadable(false, false);
      file.setReadable(true, true);
      // FileWriter replaces any earlier content of the file.
      BufferedWriter bw = new BufferedWriter(new FileWriter(file));
      bw.write(content);
      bw.close();
   }
   /**
    * @param e java.awt.event.ActionEvent
    */
   public void jBLogin_actionPerformed(ActionEvent e) {
      // The defaults are empty name, server and password and "0" for wertung and type. A missing
      // or short file still opens the dialog, filled as far as parsing got before the exception.
      if (jBLogin.getIcon() == loginImage) {
         String nameInCookie = "";
         String passwordInCookie = "";
         String wertungInCookie = "0";
         String serverInCookie = "";
         String typInCookie = "0";
         try {
            String ausgabe = readFile("SOLOGIN");
            StringTokenizer st = new StringTokenizer(ausgabe,":");
            // The expected line is name:wertung:server:type:password, as userLoggedIn writes it.
            // For "spieler:3:1:0:ab:cd" the first four tokens are read, and nextToken("") then
            // returns ":ab:cd", which substring(1) turns into "ab:cd".
            nameInCookie = st.nextToken();
            wertungInCookie = st.nextToken();
            serverInCookie = st.nextToken();
            typInCookie = st.nextToken();
            // Das Passwort ist der ganze Rest hinter dem Doppelpunkt und darf selbst Doppelpunkte enthalten.
            passwordInCookie = st.nextToken("").substring(1);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
         LoginDialog ld = new LoginDialog(this, true,this);
         ld.setInitData(nameInCookie,wertungInCookie,serverInCookie,typInCookie,passwordInCookie);
         ld.setVisible(true);
      } else {
         // In the logged-in state a click ends the session.
         client.shutdown(false);
      }
   }

   public void expandAll() {
      // Expanding a row adds its children as new rows, and getRowCount is re-read on each pass, so
      // nested levels are also expanded in this one loop.
      for (int i=0;i<spielerTree.getRowCount();i++) {
         spielerTree.expandRow(i);
      }
   }
   /**
    * Logindaten übertragen.
    */
   public void userLoggedIn(String spielername, String passwort, int typ, Wertung wertung, Server server, int ip) {
      // The login button stays disabled until getSpielerLoginAntwort or one of the failure
      // handlers enables it again.
      setCursor(SkatOnlineConstants.waitCursor);
      jBLogin.setEnabled(false);
      statusBar.setText("Sende Logindaten ...");
      try {
         // The line is saved before the request is sent. A null wertung is written as a single
         // space so the line keeps five fields; write errors are only printed, and login goes
         // ahead.
         writeFile("SOLOGIN",spielername + ":"+(wertung == null ? " " : wertung.id)+":"+server.id+":"+typ+":"+passwort);
      } catch (Exception e) {
         e.printStackTrace();
      }
      // The server's answer arrives later through getSpielerLoginAntwort.
      client.getSpielerLogin(spielername,passwort,typ, wertung, server, ip, false);
   }


   /**
    * 
    * @param id, version, max_clients, akt_clients
    * @return true wenn ok
    */
   public final boolean sendLoginData(int id, String version, int max_clients, int akt_clients) {
      try {
         setCursor(SkatOnlineConstants.waitCursor);
         writeMessage("Logindaten erhalten!\n");
         
         // id -1 disables login and chat, writes the error text and returns false; any other id
         // shows the current client count and returns true.
         if (id == -1) {
            writeMessage("FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER!\n\n");
            writeMessage("Du bist offensichtlich bereits auf dem Skat-Online Server eingeloggt. "+
               "Dieses Problem kann folgende Ursache haben: Dein Zugangsprovider hat die Verbindung zum "+
               "Skat-Online Server getrennt, was dort noch nicht registriert wurde.\n\n"+
               "Bitte beende das Programm, warte ein paar Minuten und versuche es anschließend erneut.\n\n\n");
            writeMessage("FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER! FEHLER!\n\n");
            jBLogin.setEnabled(false);
            jTPChat.setEnabled(false);
            setCursor(SkatOnlineConstants.defaultCursor);
            return false;
         }
         // The count shown comes from the server's akt_clients; later, addSpieler and delSpieler
         // replace it with their anzahl unless that is -1.
         jLAnzahl.setText(
               ""+akt_clients);
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }
   /**
    * 
    * @param message
    */
   public void writeMessage(String message) {
      // Local status lines have an empty sender, so receiveMessage takes its plain branch and
      // ignores the colour argument.
      receiveMessage(message,"",false,true,false,"444444");
   }

   /**
    * 
    * @param m, sender, bold, italic, underline, color
    */
   public final void receiveMessage(String m, String sender, boolean bold, boolean italic, boolean underline, String color) {
      // Two paths. With a sender, the line is the sender's icon, the coloured name and the
      // formatted text. Without one, the text is either a "/gen" control message or plain text.
      try {
         Document doc = null;
         if (sender != null && sender.length() > 0) {
            try {
               // Icon suchen
               for (int i=0;i<DLM.getSize();i++) {
                  if (((SpielerListLabel)DLM.getElementAt(i)).getSpieler().name.equals(sender)) {
                     doc  = jTPChat.getDocument();
                     // A style carrying an icon draws that icon in place of the inserted space;
                     // the regular space that follows separates the icon from the name.
                     doc.insertString(doc.getLength(), " ",jTPChat.getStyle(((SpielerListLabel)DLM.getElementAt(i)).getIcon().toString()));
                     doc.insertString(doc.getLength(), " ",jTPChat.getStyle("regular"));
                     break;
                  }
               }
               if (doc == null) {
                  doc = jTPChat.getDocument();
               }
               // Lines sent by the logged-in player get a blue name, everyone else a red one.
               if (client.getSpieler() != null && sender.equals(client.getSpieler().name)) {
                  doc.insertString(doc.getLength(), sender+": ",jTPChat.getStyle("blue"));
               } else {
                  doc.insertString(doc.getLength(), sender+": ",jTPChat.getStyle("red"));
               }
               doc.insertString(doc.getLength(), " ",jTPChat.getStyle("regular"));
               Style style = jTPChat.getStyle("std");
               // The flags select one of the seven combined styles, or "std" when none is set;
               // bold and underline, for example, give "cboldunderline".
               if (bold && italic && underline) {
                  style = jTPChat.getStyle("cbolditalicunderline");
               } else if (bold && italic) {
                  style = jTPChat.getStyle("cbolditalic");
               } else if (bold && underline) {
                  style = jTPChat.getStyle("cboldunderline");
               } else if (italic && underline) {
                  style = jTPChat.getStyle("citalicunderline");
               } else if (bold) {
                  style = jTPChat.getStyle("cbold");
               } else if (italic) {
                  style = jTPChat.getStyle("citalic");
               } else if (underline) {
                  style = jTPChat.getStyle("cunderline");
               }         
               // The colour is written into the shared named style, so every line sets it again
               // before inserting. For example, "ff8000" gives red 255, green 128, blue 0.
               StyleConstants.setForeground(style, getColorFromString(color));
               doc.insertString(doc.getLength(), m+"\n",style);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            // Control format: "/gen", a digit type at index 4, then the text with backslashes
            // standing for line breaks. "/gen2A\B" opens the dialog with type 2 and the text "A",
            // line break, "B". Nothing is written to the chat.
            if (m.startsWith("/gen")) {
               int typ = Character.getNumericValue(m.charAt(4));
               String message = m.substring(5).replace('\\','\n');
               JEinstiegsnachrichtDialog jed = new JEinstiegsnachrichtDialog(this, typ, message);
               jed.setVisible(true);
               if (jed.getTyp() != -1) {
                  // Unless the dialog returns type -1, the edited text goes back as "/sen" plus
                  // type plus text, with line breaks turned back into backslashes.
                  client.getServer().sendMessage("/sen"+jed.getTyp()+jed.getNachricht().replace('\n','\\'));
               }
               return;
            }
            doc = jTPChat.getDocument();
            try {
               // Plain text is inserted as given, without an added newline, so callers supply
               // their own.
               doc.insertString(doc.getLength(), m,jTPChat.getStyle("text"));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         // Scrolls the chat to the newest text.
         jTPChat.setCaretPosition(jTPChat.getDocument().getLength());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param color
    * @return
    */
   private Color getColorFromString(String color) {
      // Expects six hex digits: characters 0-1, 2-3 and from 4 on are red, green and blue. Shorter
      // or non-hex input throws NumberFormatException, which both callers catch and print.
      return new Color(Integer.parseInt(color.substring(0,2),16),
         Integer.parseInt(color.substring(2,4),16),Integer.parseInt(color.substring(4),16));            
   }
   /**
    * 
    * @param anzahl
    * @param grund
    */
   public final void getSpielerLoginAntwort(int anzahl, int grund) {
      try {
         // A non-null client player means success. The own player is added to the lists and the
         // tree first, then the logged-in controls are enabled.
         if (client.getSpieler() != null) {
            serverChangeTry = 0;
            addSpieler(client.getSpieler(),anzahl,0,0);
            jBVVisible.setIcon(vvisibleImage);
            jBLogin.setIcon(logoutImage);
            jBLogin.setEnabled(true);
            jBSenden.setEnabled(true);
            jBSerie.setEnabled(true);
            jBChRoom.setEnabled(true);
            jBNachricht.setEnabled(true);
            jBVVisible.setEnabled(true);
            jTPChat.setEnabled(true);
            jTFNachricht.setEnabled(true);
            jBAddTisch.setEnabled(true);
            jBToTisch.setEnabled(true);
            jBKarten.setEnabled(true);
            // Kill and IP are enabled only for wertung values up to 1, and account limit only for
            // wertung 1, 2 or 16; the other actions are enabled for any logged-in user.
            jBKill.setEnabled(client.getSpieler().wertung <= 1);
            jBWartung.setEnabled(true);
            jBENachricht.setEnabled(true);
            jBIP.setEnabled(client.getSpieler().wertung <= 1);
            jBToStd.setEnabled(true);
            jBStdPlus.setEnabled(true);
            jBSerieEinsicht.setEnabled(true);
            jBAccountLimit.setEnabled(
               (client.getSpieler().wertung == 1 || client.getSpieler().wertung == 2 || client.getSpieler().wertung == 16)
            );
            statusBar.setText("Login erfolgreich");
            try {
               Document doc = jTPChat.getDocument();
               doc.insertString(doc.getLength(), "Willkommen bei Skat-Online! "+client.getSpieler().name+", Dein Login war erfolgreich\n\nViel Spaß!\n\n",jTPChat.getStyle("text"));
            } catch (Exception e) {;}
            jTPChat.setCaretPosition(jTPChat.getDocument().getLength());
            // With wertung 0, sayVeranstalterVisible(false) is sent right after login; the
            // server's reply then sets the toggle through sendVeranstalterVisible.
            if (client.getSpieler().wertung == 0) {
               client.getServer().sayVeranstalterVisible(false);
            }
            jTFNachricht.requestFocus();
         } else {
            jBLogin.setEnabled(true);
            statusBar.setText("Login nicht erfolgreich");
            // Each failure reason shows its message and then falls through to client.shutdown
            // below; only the other-server case can leave early.
            switch (grund) {
               case GetSpielerLoginAntwort.SPIELER_BEREITS_EINGELOGGT:
                  JOptionPane.showMessageDialog(this, "Das Login war nicht erfolgreich.\nDer Spieler ist bereits eingeloggt.\n"+
                     "Versuche es in wenigen Minuten erneut und setze Dich ggf. mit uns in Verbindung.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.SPIELER_EXISTIERT_NICHT:
                  JOptionPane.showMessageDialog(this, "Das Login war nicht erfolgreich.\nEs existiert kein Spieler mit dem eingegebenen Namen!\n"+
                     "Überprüfe die Schreibweise und setze Dich ggf. mit uns in Verbindung.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.SPIELER_GESPERRT:
                  JOptionPane.showMessageDialog(this, "Das Login war nicht erfolgreich.\nDer Spieler mit dem eingegebenen Namen ist momentan gesperrt!\n"+
                     "überprüfe bitte, ob die bei der Anmeldung angegebenen Daten noch gültig sind\n"+
                     "und setze Dich mit uns in Verbindung.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.PASSWORT_FALSCH:
                  JOptionPane.showMessageDialog(this, "Das Login war nicht erfolgreich.\nDas eingegebene Passwort ist falsch!\n"+
                     "Achte bitte bei der Eingabe des Passworts auf Groß- und Kleinschreibung.\n"+
                     "Über den Menüpunkt \"Passwort vergessen\" kannst Du Dir das Passwort per Email zusenden lassen.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.DB_NOT_AVAILABLE:
                  JOptionPane.showMessageDialog(this, "Das Login war nicht erfolgreich.\nDie Datenbank ist nicht verfügbar!\n"+
                     "Bitte versuche es in einigen Minuten erneut.\n"+
                     "Bei längeren Ausfällen findest Du auf der Homepage weitere Informationen.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.SPIELER_NICHT_IN_GRUPPE:
                  JOptionPane.showMessageDialog(this, "Der Spieler ist der ausgewählten Bereich nicht zugeordnet.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.SPIELER_AUF_ANDEREM_SERVER:
                  // Trace: the first and second such answers wait 2.5 seconds on the calling
                  // thread and call retryLogin without shutting down. The third shows the error
                  // and shuts down like the other reasons.
                  serverChangeTry++;
                  if (serverChangeTry >= 3) {
                     JOptionPane.showMessageDialog(this, "Der Spieler ist bereits auf einem anderen Server eingeloggt.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                     break;
                  }
                  try {
                     Thread.sleep(2500);
                  } catch (Throwable t) {
                  }
                  client.retryLogin();
                  return;
               case GetSpielerLoginAntwort.SPIELER_NICHT_PREMIUM:
                  JOptionPane.showMessageDialog(this, "Der Spieler ist nicht für den Premium-Account zugelassen.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.LOGINTYP_NICHT_ERLAUBT:
                  JOptionPane.showMessageDialog(this, "Der Logintyp ist auf diesem Server nicht erlaubt.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.SPIELER_GESPERRT_IN_GRUPPE:
                  JOptionPane.showMessageDialog(this, "Der Spieler ist in dem ausgewählten Bereich gesperrt.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.IP_GESPERRT:
                  JOptionPane.showMessageDialog(this, "Die IP-Adresse ist vorübergehend gesperrt.",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case GetSpielerLoginAntwort.MAC_GESPERRT:
                  JOptionPane.showMessageDialog(this, "Dieser Computer ist für die Nutzung von Skat-Online gesperrt",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
               case SkatProtocolHandler.NUR_VERANSTALTER:
                  JOptionPane.showMessageDialog(this, "Dieses Tool kann nur von Veranstaltern genutzt werden!",
                     "Fehler", JOptionPane.ERROR_MESSAGE);
                  break;
            }
            // Every failed login, apart from a retry, ends the session, so the next attempt starts
            // from a fresh login.
            client.shutdown(false);
         }
         // The retry path returns before this line, so the wait cursor stays on while the retry
         // runs.
         setCursor(SkatOnlineConstants.defaultCursor);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param ot
    */
   public void addOffenerTisch(OffenerTisch ot) {
      // The selection is saved before the tree changes and restored afterwards, and exceptions
      // from restoring are ignored; the other tree-changing callbacks follow the same pattern.
      TreePath selTP = spielerTree.getSelectionPath();
      
      // Labels ermitteln
      for (int i=0;i<spielerListe.size();i++) {
         // Labels are looked up only in spielerListe. Because of the else-if, a label matched to
         // spieler1 is not also tested against spieler2.
         SpielerListLabel sll = (SpielerListLabel) spielerListe.get(i);
         if (ot.spieler1 != null && ot.spieler1.equals(sll.getSpieler().name)) {
            ot.spieler1Label = sll;
            sll.isOffenerTisch = true;
            sll.updateSpieler();
         } else if (ot.spieler2 != null && ot.spieler2.equals(sll.getSpieler().name)) {
            ot.spieler2Label = sll;
            sll.isOffenerTisch = true;
            sll.updateSpieler();
         }
      }
      // turnierId -1 means no tournament; otherwise the first tournament in turnierListe with that
      // id is linked.
      if (ot.turnierId != -1) {
         for (int i=0;i<turnierListe.size();i++) {
            Turnier t = (Turnier) turnierListe.get(i);
            if (t.id == ot.turnierId) {
               ot.turnier = t;
               break;
            }
         }
      }
      // The node and its player children are put together before insertion, so the model announces
      // one inserted subtree.
      ChatTreeNode ctn = new ChatTreeNode(new OffenerTischChatNode(ot));
      if (ot.spieler1Label != null) {
         ctn.add(new ChatTreeNode(new SpielerChatNode(ot.spieler1Label)));
      }
      if (ot.spieler2Label != null) {
         ctn.add(new ChatTreeNode(new SpielerChatNode(ot.spieler2Label)));
      }
      // The index passed is ignored; the sorting model picks the position.
      dtm.insertNodeInto(ctn,oTisch,oTisch.getChildCount());
      try {
         if (selTP != null) {
            spielerTree.setSelectionPath(selTP);
         }
      } catch (Exception e) {}
   }
   /**
    * @param tischId
    * @param spielername
    */
   public void delSpielerFromOffenerTisch(int tischId, String spielername) {
      TreePath selTP = spielerTree.getSelectionPath();
      OffenerTischChatNode otcn = null;
      ChatTreeNode mctn = null;
      // Only type 3 children are open tables. The first with a matching id is updated: the label's
      // open-table flag is cleared, the player is removed from the model object, and the first
      // child node with that name is removed from the tree.
      Enumeration en  = oTisch.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 3) {
            continue;
         }
         OffenerTischChatNode scn = (OffenerTischChatNode)cn;
         if (scn.getOffenerTisch().id == tischId) {
            SpielerListLabel sll = scn.getOffenerTisch().findSpieler(spielername);
            if (sll != null) {
               sll.isOffenerTisch = false;
               sll.updateSpieler();
            }
            // The model object is updated even when no label was found, so both stay in step.
            scn.getOffenerTisch().delSpieler(spielername);
            Enumeration en2 = ctn.children();
            while (en2.hasMoreElements()) {
               ChatTreeNode ctn2 = (ChatTreeNode)en2.nextElement();
               ChatNode cn2 = (ChatNode)ctn2.getUserObject();
               if (cn2.getTyp() != 0) {
                  continue;
               }
               SpielerChatNode scn2 = (SpielerChatNode)cn2;
               if (scn2.getSpieler().getSpieler().name.equals(spielername)) {
                  dtm.removeNodeFromParent(ctn2);
                  break;
               }
            }
            break;
         }
      }
      try {
         if (selTP != null) {
            spielerTree.setSelectionPath(selTP);
         }
      } catch (Exception e) {}
   }
   /**
    * @param tischId
    * @param spielername
    */
   public void addSpielerToOffenerTisch(int tischId, String spielername) {
      TreePath selTP = spielerTree.getSelectionPath();
      OffenerTischChatNode otcn = null;
      ChatTreeNode mctn = null;
      Enumeration en  = oTisch.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 3) {
            continue;
         }
         OffenerTischChatNode scn = (OffenerTischChatNode)cn;
         if (scn.getOffenerTisch().id == tischId) {
            otcn = scn;
            mctn = ctn;
            break;
         }
      }
      // An unknown table id, or a player missing from spielerListe, leaves the tree unchanged.
      if (otcn != null) {
         // Spieler=Label suchen
         for (int i=0;i<spielerListe.size();i++) {
            SpielerListLabel sll = (SpielerListLabel) spielerListe.get(i);
            if (sll.getSpieler().name.equals(spielername)) {
               sll.isOffenerTisch = true;
               sll.updateSpieler();
               otcn.getOffenerTisch().addSpieler(spielername, sll);
               dtm.insertNodeInto(new ChatTreeNode(new SpielerChatNode(sll)),mctn,mctn.getChildCount());
               break;
            }
         }
      }
      try {
         if (selTP != null) {
            spielerTree.setSelectionPath(selTP);
         }
      } catch (Exception e) {}
   }
   /**
    * @param tischId
    */
   public void delOffenerTisch(int tischId) {
      TreePath selTP = spielerTree.getSelectionPath();
      // Only the first open-table node with this id is removed.
      Enumeration en  = oTisch.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 3) {
            continue;
         }
         OffenerTischChatNode scn = (OffenerTischChatNode)cn;
         if (scn.getOffenerTisch().id == tischId) {
            dtm.removeNodeFromParent(ctn);
            break;
         }
      }
      try {
         if (selTP != null) {
            spielerTree.setSelectionPath(selTP);
         }
      } catch (Exception e) {}
   }
   /**
    * 
    * @param s
    * @param anzahl
    */
   public final void addSpieler(Spieler s, int anzahl, int server, int karte) {
      try {
         // -1 leaves the displayed player count unchanged.
         if (anzahl != -1) {
            jLAnzahl.setText(""+anzahl);
         }
         SpielerListLabel newLabel = new SpielerListLabel(s,server,karte,false);
         // Server 0 puts the label in spielerListe; any other value puts it in fspielerListe and
         // adds the room number to vrooms once (server 3 adds Integer 3 a single time). contains
         // decides duplicates through SpielerListLabel.equals.
         if (server == 0 && !spielerListe.contains(newLabel)) {
            spielerListe.addElement(newLabel);
         } else if (server != 0 && !fspielerListe.contains(newLabel)) {
            fspielerListe.addElement(newLabel);
            Integer integer = new Integer(newLabel.server);
            if (!vrooms.contains(integer)) {
               vrooms.add(integer);
            }
         }
         // DLM and the tree get the new label in every case, after the list update.
         DLM.add(newLabel);
         dtm.insertNodeInto(new ChatTreeNode(new SpielerChatNode(newLabel)),haupt,haupt.getChildCount());
         if (veranstalterThread != null) {
            veranstalterThread.checkSpieler(newLabel);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Clears all player and table data for a new session. The series thread is stopped before the
    * series list is cleared, and reload tells the view that each folder's children have changed
    * while the folders stay attached to the root.
    */
   public final void resetAll() {
      try {
         if (veranstalterThread != null) {
            veranstalterThread.shutdown();
            veranstalterThread = null;
         }
         veranstalterListe.resetAll();
         DLM.clear();
         haupt.removeAllChildren();
         tisch.removeAllChildren();
         oTisch.removeAllChildren();
         dtm.reload(haupt);
         dtm.reload(tisch);
         dtm.reload(oTisch);
         spielerListe.removeAllElements();
         fspielerListe.removeAllElements();
         vrooms.clear();
         // This leaves the login button in its logged-in look; prepareNewLogin sets loginImage
         // afterwards.
         jBLogin.setIcon(logoutImage);
         jBVVisible.setIcon(vvisibleImage);
         jBSenden.setEnabled(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Disables every server action. With noRelogin false, the chat explains the interruption and
    * login is offered again; with true, only the status bar reports a failed login.
    */
   public final void lostConnection (boolean noRelogin) {
      try {
         setCursor(SkatOnlineConstants.defaultCursor);
         jBSenden.setEnabled(false);
         jBSerie.setEnabled(false);
         jBChRoom.setEnabled(false);
         jBNachricht.setEnabled(false);
         jBVVisible.setEnabled(false);
         jBAddTisch.setEnabled(false);
         jBToTisch.setEnabled(false);
         jBKarten.setEnabled(false);
         jBKill.setEnabled(false);
         jBWartung.setEnabled(false);
         jBENachricht.setEnabled(false);
         jBIP.setEnabled(false);
         jBToStd.setEnabled(false);
         jBStdPlus.setEnabled(false);
         jBSerieEinsicht.setEnabled(false);
         jBAccountLimit.setEnabled(false);
         // Both branches put back loginImage and re-enable the login button, so a click opens the
         // login dialog again.
         if (!noRelogin) {
            statusBar.setText("Verbindung zum Server wurde unterbrochen.");
            Document doc = jTPChat.getDocument();
            try {
               doc.insertString(doc.getLength(), "\nDie Verbindung zum Server wurde unterbrochen. Insofern der Skat-Online "+
                  "Server nicht heruntergefahren wurde, kannst Du innerhalb von 20 Sekunden ein Relogin versuchen.\n\n",jTPChat.getStyle("text"));
            } catch (Exception e) {;}
            jTPChat.setCaretPosition(jTPChat.getDocument().getLength());
            jBLogin.setIcon(loginImage);
            jBLogin.setEnabled(true);
         } else {
            setCursor(SkatOnlineConstants.defaultCursor);
            jBLogin.setEnabled(true);
            jBLogin.setIcon(loginImage);
            // Only this branch also puts text beside the login button's icon.
            jBLogin.setText("Anmelden");
            statusBar.setText("Anmeldung am Server war NICHT erfolgreich.");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   void jBSenden_actionPerformed(ActionEvent e) {
      try {
         String text = jTFNachricht.getText().trim();
         // Removes every '|' before sending, so "a|b|c" becomes "abc".
         while (text.indexOf('|') >= 0) {
            text = text.substring(0,text.indexOf('|'))+text.substring(text.indexOf('|')+1);
         }
         // Empty text, or no logged-in player, sends nothing and keeps the field content; focus
         // goes back to the field either way.
         if (!text.equals("") && client.getSpieler() != null) {
            client.getServer().sendMessage(text);
            jTFNachricht.setText("");
         }
         jTFNachricht.requestFocus();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   /**
    * @param isGame boolean
    * @param tischname java.lang.String
    */
   public final void veranstalterStartGame(boolean isGame, String tischname, int spiel, int anzSpiele) {
      // Stores game flag, game number and game count on the named table and tells the model to
      // repaint that node.
      try {
         TreePath selTP = spielerTree.getSelectionPath();
         Enumeration en = tisch.children();
         while (en.hasMoreElements()) {
            ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
            ChatNode cn = (ChatNode) ctn.getUserObject();
            if (cn.getTyp() != 1) {
               continue;
            }
            TischChatNode tcn = (TischChatNode)cn;
            if (!tcn.getTisch().name.equals(tischname)) {
               continue;
            }
            tcn.setGame(isGame);
            tcn.setSpiel(spiel);
            tcn.setAnzSpiel(anzSpiele);
            dtm.nodeChanged(ctn);
            // When a game starts on the joined table, the table chat panel returns to its
            // disconnected look, but veranstalterTisch keeps its value.
            if (isGame && tcn.getTisch() == veranstalterTisch) {
               jBAddTisch.setIcon(totischImage);
               jTFNachrichtTisch.setEnabled(false);
               jBSendenTisch.setEnabled(false);
               jLSpieler1.setText("");
               jLSpieler2.setText("");
               jLSpieler3.setText("");
               jLTisch.setText("");
               jLSerie.setText("");
            }
            break;
         }
         try {
            if (selTP != null) {
               spielerTree.setSelectionPath(selTP);
            }
         } catch (Exception e) {}
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void receiveVeranstalterMessage(int nachrichtID, String spielername, String message, int server) {
      try {
         Toolkit.getDefaultToolkit().beep();
         // The beep signals a new entry, which the list receives as a VeranstalterNachricht with
         // id, sender, text and server.
         jNachrichtListe.addNachricht(new VeranstalterNachricht(nachrichtID,spielername,message,server));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void noConnection () {
      try {
         // Reports that the connection could not be made and offers login again.
         statusBar.setText("Anmeldung am Server war NICHT erfolgreich.");
         JOptionPane.showMessageDialog(this,
            "Die Anmeldung am Server war leider nicht erfolgreich.\n\n"+
            "Als mögliche Ursache kann eine Firewall und/oder ein Proxy-Server die Ursache sein.\n"+
            "Falls die Verbindung zum Internet über einen Proxy-Server erfolgt,\n"+
            "kann dieser in den \"Einstellungen\" konfiguriert werden.\n\n"+
            "Die notwendigen Einstellungen für die Firewall findest Du auf der Homepage\n"+
            "unter http://www.tournament-host.example/firewall.html.\n\n"+
            "Du kannst uns auch gerne eine Email an support@tournament-host.example senden.",
            "Fehler",JOptionPane.ERROR_MESSAGE);
         // Restoring loginImage means the next click opens the login dialog instead of logging
         // out.
         jBLogin.setIcon(loginImage);
         setCursor(SkatOnlineConstants.defaultCursor);
         jBLogin.setEnabled(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void gotConnection () {
      try {
         statusBar.setText("Initialisierung erfolgreich abgeschlossen!");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param e ActionEvent
    */
   void jBSerie_actionPerformed(ActionEvent e) {
      // Needs a logged-in player. The series thread is created and started only once, with a
      // prefix derived from the player's wertung; later clicks only open a new assignment dialog.
      if (client.getSpieler() == null) return;
      if (veranstalterThread == null) {
         veranstalterThread = new SerienTischVeranstalterThread(veranstalterListe.getListe(),client,spielerListe,fspielerListe,
            client.getServerInfo().getPrefixFromWertung(client.getSpieler().wertung));
         veranstalterThread.start();
      }
      // Each click builds a new dialog on the shared lists and client data.
      JSerienTischVeranstalter jtv = new JSerienTischVeranstalter(this,veranstalterListe,
         spielerListe,fspielerListe,client.getSpieler(),client.getServerInfo(),client.getWertung(),turnierListe);
      jtv.setVisible(true);
   }
   /**
    * 
    * @param status
    * @param id
    * @param sid
    */
   public final void serienVeranstalterAntwort(int status, int id, String sid) {
      try {
         // id -1 answers are shown as dialogs about seating a single player, where OK reports
         // success and any other status an error with a reason; a status not listed keeps "Ursache
         // unbekannt".
         if (id == -1) {
            String nachricht = "Ursache unbekannt.";
            switch (status) {
               case SerienVeranstalterAntwort.OK: {
                  JOptionPane.showMessageDialog(this,"Der Spieler wurde erfolgreich an seinen Tisch gesetzt.",
                     "Spieler gesetzt",JOptionPane.INFORMATION_MESSAGE);
                  return;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_IM_SYSTEM: {
                  nachricht = "Der Spieler befindet sich nicht in System.";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_IM_HAUPTBEREICH: {
                  nachricht = "Der Spieler ist nicht im Hauptbereich.";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_VERFUEGBAR: {
                  nachricht = "Der Spieler ist nicht verfügbar.";
                  break;
               }
               case SerienVeranstalterAntwort.SERIE_EXISTIERT_NICHT: {
                  nachricht = "Serie existiert nicht bzw. keine offene Serie gefunden.";
                  break;
               }
               case SerienVeranstalterAntwort.SERIE_BEENDET: {
                  nachricht = "Serie ist bereits beendet.";
                  break;
               }
            }
            JOptionPane.showMessageDialog(this,"Der Spieler konnte nicht an seinen Tisch gesetzt werden:\n\n"+nachricht,
                  "Fehler",JOptionPane.ERROR_MESSAGE);
         } else {
            // Any other id names a row in the series list, which receives a short status text; an
            // unlisted status leaves "unbekannt".
            String st = "unbekannt";
            switch (status) {
               case SerienVeranstalterAntwort.OK: {
                  // Only OK stores the sid on the row.
                  veranstalterListe.setSid(id, sid);
                  st = "eröffnet";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_IM_SYSTEM: {
                  st = "S1 nicht in System";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_2_NICHT_IM_SYSTEM: {
                  st = "S2 nicht in System";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_3_NICHT_IM_SYSTEM: {
                  st = "S3 nicht in System";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_IM_HAUPTBEREICH: {
                  st = "S1 nicht in HB";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_2_NICHT_IM_HAUPTBEREICH: {
                  st = "S2 nicht in HB";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_3_NICHT_IM_HAUPTBEREICH: {
                  st = "S3 nicht in HB";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_1_NICHT_VERFUEGBAR: {
                  st = "S1 nicht verfügbar";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_2_NICHT_VERFUEGBAR: {
                  st = "S2 nicht verfügbar";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_3_NICHT_VERFUEGBAR: {
                  st = "S3 nicht verfügbar";
                  break;
               }
               case SerienVeranstalterAntwort.SPIELER_NICHT_AUF_ANDEREM_SERVER: {
                  st = "Nicht auffindbar";
                  break;
               }
               case SerienVeranstalterAntwort.SERIE_EXISTIERT_NICHT: {
                  st = "Serie gibt's nicht";
                  // Series, pairing and duplicate-IP errors also flag the row as an error, while
                  // player-availability problems only change its status text.
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.SERIE_BEENDET: {
                  st = "Serie beendet";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.VERBOTENE_SPIELPAARUNG_1_2: {
                  st = "Verbotene Spieler 1/2";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.VERBOTENE_SPIELPAARUNG_1_3: {
                  st = "Verbotene Spieler 1/3";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.VERBOTENE_SPIELPAARUNG_2_3: {
                  st = "Verbotene Spieler 2/3";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.DOPPELTE_IP_1_2: {
                  st = "Doppelte IP 1/2";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.DOPPELTE_IP_1_3: {
                  st = "Doppelte IP 1/3";
                  veranstalterListe.setError(id, true);
                  break;
               }
               case SerienVeranstalterAntwort.DOPPELTE_IP_2_3: {
                  st = "Doppelte IP 2/3";
                  veranstalterListe.setError(id, true);
                  break;
               }                  
            }
            // The status text is set for every non -1 answer, including OK.
            veranstalterListe.setStatus(id,st);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   void this_windowClosing(java.awt.event.WindowEvent e) {
      client.exitForm();
   }
   /**
    * 
    * @param doClose
    */
   public final void exitProgram(boolean doClose) {
      // client.shutdown runs first; then every action is disabled until prepareNewLogin or a
      // connection callback enables login again.
      try {
         setCursor(SkatOnlineConstants.waitCursor);
         client.shutdown(doClose);
         jBLogin.setEnabled(false);
         jBSenden.setEnabled(false);
         jBSerie.setEnabled(false);
         jBChRoom.setEnabled(false);
         jBNachricht.setEnabled(false);
         jBVVisible.setEnabled(false);
         jBAddTisch.setEnabled(false);
         jBToTisch.setEnabled(false);
         jBKarten.setEnabled(false);
         jBKill.setEnabled(false);
         jBWartung.setEnabled(false);
         jBENachricht.setEnabled(false);
         jBIP.setEnabled(false);
         jBToStd.setEnabled(false);
         jBStdPlus.setEnabled(false);
         jBSerieEinsicht.setEnabled(false);
         jBAccountLimit.setEnabled(false);
         statusBar.setText("Bitte warten, Abmeldung erfolgt ...");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void prepareNewLogin() {
      // resetAll runs first because it sets the login icon to logoutImage, and the assignments
      // below then replace it.
      resetAll();
      setCursor(SkatOnlineConstants.defaultCursor);
      jBLogin.setEnabled(true);
      jBSenden.setEnabled(false);
      jBSerie.setEnabled(false);
      jBChRoom.setEnabled(false);
      jBNachricht.setEnabled(false);
      jBVVisible.setEnabled(false);
      jBKarten.setEnabled(false);
      jBKill.setEnabled(false);
      jBWartung.setEnabled(false);
      jBENachricht.setEnabled(false);
      jBIP.setEnabled(false);
      jBToStd.setEnabled(false);
      jBStdPlus.setEnabled(false);
      jBSerieEinsicht.setEnabled(false);
      jBAccountLimit.setEnabled(false);
      jBLogin.setIcon(loginImage);
      // The table-connect toggle returns to its join state.
      jBAddTisch.setIcon(totischImage);
      jBAddTisch.setEnabled(false);
      jBToTisch.setEnabled(false);
      statusBar.setText("Abmeldung erfolgreich");
   }
   /**
    * 
    * @param s
    * @param anzahl
    */
   public final void delSpieler(String s, int anzahl) {
      try {
         // -1 leaves the displayed count unchanged.
         if (anzahl != -1) {
            jLAnzahl.setText(""+anzahl);
         }
         TreePath selTP = spielerTree.getSelectionPath();
         // A name is removed from both lists, but only the first match in each. Its node is
         // removed only from the main-area folder, so nodes under table seats stay.
         for (int i=0;i<spielerListe.size();i++) {
            if (((SpielerListLabel)spielerListe.get(i)).getSpieler().name.equals(s)) {
               SpielerListLabel sll = (SpielerListLabel)spielerListe.get(i);
               spielerListe.removeElementAt(i);
               DLM.remove(sll);
               removeSpielerFromTree(sll);
               break;
            }
         }
         for (int i=0;i<fspielerListe.size();i++) {
            if (((SpielerListLabel)fspielerListe.get(i)).getSpieler().name.equals(s)) {
               SpielerListLabel sll = (SpielerListLabel)fspielerListe.get(i);
               fspielerListe.removeElementAt(i);
               DLM.remove(sll);
               removeSpielerFromTree(sll);
               break;
            }
         }
         try {
            if (selTP != null) {
               spielerTree.setSelectionPath(selTP);
            }
         } catch (Exception e) {}
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * @param sll
    */
   private void removeSpielerFromTree(SpielerListLabel sll) {
      // Compares names, not label identity, so the first main-area node with the same name is
      // removed even if it holds a different label object.
      Enumeration en = haupt.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 0) {
            continue;
         }
         SpielerChatNode scn = (SpielerChatNode)cn;
         // Compares names because the node may hold a different label object than the one removed
         // from the list.
         if (scn.getSpieler().getSpieler().name.equals(sll.getSpieler().name)) {
            dtm.removeNodeFromParent(ctn);
            break;
         }
      }
   }
   /**
    * 
    * @param ntisch
    * @param spieler
    * @param pos
    * @param karte
    */
   public final void neuSpielerTisch(String ntisch, Spieler spieler, int pos, int karte) {
      try {
         TreePath selTP = spielerTree.getSelectionPath();
         // Records whether the selection was expanded before the table's children are rebuilt, so
         // that state can be restored afterwards.
         boolean isExpanded = spielerTree.isExpanded(selTP);
         Enumeration en = tisch.children();
         while (en.hasMoreElements()) {
            ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
            ChatNode cn = (ChatNode)ctn.getUserObject();
            if (cn.getTyp() != 1) {
               continue;
            }
            TischChatNode tcn = (TischChatNode)cn;
            if (!tcn.getTisch().name.equals(ntisch)) {
               continue;
            }
            // The model table is updated first; then all its child nodes are removed and up to
            // three fresh ones built from the seats.
            tcn.getTisch().setSpieler(spieler,karte,pos);
            while (ctn.getChildCount() > 0) {
               dtm.removeNodeFromParent((MutableTreeNode)ctn.getFirstChild());
            }
            // The table chat header is refreshed when the changed table is the joined one.
            if (tcn.getTisch() == veranstalterTisch) {
               jLSpieler1.setText(veranstalterTisch.spieler[0] == null ? "" : veranstalterTisch.spieler[0].name);
               jLSpieler2.setText(veranstalterTisch.spieler[1] == null ? "" : veranstalterTisch.spieler[1].name);
               jLSpieler3.setText(veranstalterTisch.spieler[2] == null ? "" : veranstalterTisch.spieler[2].name);
            }
            // Seats are added in order 0, 1, 2; the sorting model ignores the running index, which
            // only counts insertions.
            int index = 0;
            if (tcn.getTisch().spieler[0] != null) {
               dtm.insertNodeInto(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(tcn.getTisch().spieler[0],tcn.getTisch().karten[0]))),ctn,index++);
            }
            if (tcn.getTisch().spieler[1] != null) {
               dtm.insertNodeInto(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(tcn.getTisch().spieler[1],tcn.getTisch().karten[1]))),ctn,index++);
            }
            if (tcn.getTisch().spieler[2] != null) {
               dtm.insertNodeInto(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(tcn.getTisch().spieler[2],tcn.getTisch().karten[2]))),ctn,index);
            }
            // Restores the expansion recorded before the rebuild on the saved selection path.
            if (isExpanded) {
               spielerTree.expandPath(selTP);
            }
         }
         try {
            if (selTP != null) {
               spielerTree.setSelectionPath(selTP);
            }
         } catch (Exception e) {}
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param turnier
    */
   public final void sendTurnier(Turnier turnier) {
      // Tournaments accumulate until clearTurnierliste empties the list.
      turnierListe.add(turnier);
   }
   /**
    * 
    * @param spielername
    * @param karte
    */
   public void sendKarte(String spielername, int karte) {
      // Gives the card to the first main-area node with this name, then to the first table seating
      // the player: both the table's karten entry and the matching child node are updated, and the
      // method returns after that table.
      Enumeration en = haupt.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 0) {
            continue;
         }
         SpielerChatNode scn = (SpielerChatNode)cn;
         if (scn.getSpieler().getSpieler().name.equals(spielername)) {
            scn.getSpieler().karte = karte;
            scn.getSpieler().updateSpieler();
            dtm.nodeChanged(ctn);
            break;
         }
      }
      en = tisch.children();
      while (en.hasMoreElements()) {
         ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         if (cn.getTyp() != 1) {
            continue;
         }
         TischChatNode tcn = (TischChatNode)cn;
         // All children are scanned because the sorted tree order need not follow seat order.
         for (int j=0;j<3;j++) {
            if (tcn.getTisch().spieler[j] != null && tcn.getTisch().spieler[j].name.equals(spielername)) {
               tcn.getTisch().karten[j] = karte;
               for (int i=0;i<ctn.getChildCount();i++) {
                  if (((SpielerChatNode)((ChatTreeNode)ctn.getChildAt(i)).getUserObject()).getSpieler().getSpieler().name.equals(spielername)) {
                     SpielerChatNode scn = (SpielerChatNode)((ChatTreeNode)ctn.getChildAt(i)).getUserObject();
                     scn.getSpieler().karte = karte;
                     scn.getSpieler().updateSpieler();
                     dtm.nodeChanged(ctn.getChildAt(i));
                  }
               }                  
               return;
            }
         }
      }
   }
   /**
    * 
    * @param ntisch
    * @param pos
    */
   public final void delSpielerTisch(String ntisch, int pos) {
      try {
         TreePath selTP = spielerTree.getSelectionPath();
         Enumeration en = tisch.children();
         while (en.hasMoreElements()) {
            ChatTreeNode ctn = (ChatTreeNode)en.nextElement();
            ChatNode cn = (ChatNode)ctn.getUserObject();
            if (cn.getTyp() != 1) {
               continue;
            }
            TischChatNode tcn = (TischChatNode)cn;
            if (!tcn.getTisch().name.equals(ntisch)) {
               continue;
            }
            // The model table loses the seat first, and the joined-table header is refreshed
            // before the node is kept or removed.
            tcn.getTisch().delSpieler(pos);
            if (veranstalterTisch == tcn.getTisch()) {
               jLSpieler1.setText(veranstalterTisch.spieler[0] == null ? "" : veranstalterTisch.spieler[0].name);
               jLSpieler2.setText(veranstalterTisch.spieler[1] == null ? "" : veranstalterTisch.spieler[1].name);
               jLSpieler3.setText(veranstalterTisch.spieler[2] == null ? "" : veranstalterTisch.spieler[2].name);
            }
            // The table node stays while it has players, unless its one player is named "Dummy" in
            // seat 2. Those kept lose child nodes whose player no longer has a seat; an empty or
            // dummy-only table is removed whole.
            if (!tcn.getTisch().isEmpty() && (tcn.getTisch().getSpielerCount() != 1 || tcn.getTisch().spieler[2] == null || !tcn.getTisch().spieler[2].name.equals("Dummy"))) {
               for (int i=0;i<ctn.getChildCount();i++) {
                  if (tcn.getTisch().getSpielerPos(((SpielerChatNode)((ChatTreeNode)ctn.getChildAt(i)).getUserObject()).getSpieler().getSpieler()) == -1) {
                     dtm.removeNodeFromParent((MutableTreeNode)ctn.getChildAt(i));
                  }
               }
            } else {
               // If the removed table was the joined one, the panel is reset and veranstalterTisch
               // cleared, so later table callbacks no longer match it.
               dtm.removeNodeFromParent(ctn);
               if (tcn.getTisch() == veranstalterTisch) {
                  jLSpieler1.setText("");
                  jLSpieler2.setText("");
                  jLSpieler3.setText("");
                  jLTisch.setText("");
                  jLSerie.setText("");
                  jTFNachrichtTisch.setEnabled(false);
                  jBSendenTisch.setEnabled(false);
                  veranstalterTisch = null;
                  jBAddTisch.setIcon(totischImage);
               }
            }
            break;
         }
         try {
            if (selTP != null) {
               spielerTree.setSelectionPath(selTP);
            }
         } catch (Exception e) {}
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param ntisch
    */
   public final void neuTisch(Tisch ntisch) {
      try {
         // The children are attached before the table node is inserted, so the model announces the
         // whole subtree in one insert.
         ChatTreeNode ctn = new ChatTreeNode(new TischChatNode(ntisch));
         if (ntisch.spieler[0] != null) {
            ctn.add(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(ntisch.spieler[0],ntisch.karten[0]))));
         }
         if (ntisch.spieler[1] != null) {
            ctn.add(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(ntisch.spieler[1],ntisch.karten[1]))));
         }
         if (ntisch.spieler[2] != null) {
            // The third seat's card is read only when karten has three entries; otherwise 0 is
            // used.
            ctn.add(new ChatTreeNode(new SpielerChatNode(new SpielerListLabel(ntisch.spieler[2],ntisch.karten.length == 3 ? ntisch.karten[2] : 0))));
         }
         // The index passed is ignored; the sorting model places the table among its siblings.
         dtm.insertNodeInto(ctn,tisch,tisch.getChildCount());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The button stays disabled until sendVeranstalterVisible confirms the change. It asks for
    * visible when the icon shows invisible, and the reverse otherwise.
    */
   void jBVVisible_actionPerformed(ActionEvent e) {
      jBVVisible.setEnabled(false);
      client.getServer().sayVeranstalterVisible(jBVVisible.getIcon() == vinvisibleImage);
   }

   void jBNachricht_actionPerformed(ActionEvent e) {
      Vector v = new Vector();
      SpielerListLabel[] sll = null;
      // Recipients come from all selected nodes: a player node adds its label, a table adds a
      // label for each occupied seat, and a folder is walked recursively through addVerzeichnis.
      TreePath[] tp = spielerTree.getSelectionPaths();
      if (tp == null || tp.length == 0) {
         JOptionPane.showMessageDialog(this,"Kein Spieler oder Tisch selektiert!","Fehler",JOptionPane.ERROR_MESSAGE);
         return;
      }
      // auf Spieler/Tische checken
      for (int i=0;i<tp.length;i++) {
         ChatTreeNode ctn = (ChatTreeNode) tp[i].getLastPathComponent();
         ChatNode cn = (ChatNode)ctn.getUserObject();
         switch(cn.getTyp()) {
            case 0: {
               v.add(((SpielerChatNode)cn).getSpieler());
               break;
            }
            case 1: {
               addTisch((TischChatNode)cn,v);
               break;
            }
            case 2: {
               addVerzeichnis(ctn,v);
               break;
            }
         }
      }
      // The collected labels become the array the dialog expects; nodes of other types add
      // nothing.
      sll = new SpielerListLabel[v.size()];
      v.toArray(sll);
      // The reused dialog is given the sender and the current selection each time before it is
      // shown.
      nd.initialize(client.getSpieler(), sll);
      nd.setVisible(true);
   }
   /**
    * 
    * @param nachricht
    * @param absender
    */
   public void sendNachricht(Nachricht nachricht, String absender) {
      client.getServer().sendNachricht(nachricht,absender);
   }
   /**
    * 
    * @param ctn
    * @param v
    */
   private void addVerzeichnis(ChatTreeNode ctn, Vector v) {
      // Recursion reaches nested folders at any depth; children of other types are skipped.
      Enumeration en = ctn.children();
      while (en.hasMoreElements()) {
         ChatTreeNode neu = (ChatTreeNode)en.nextElement();
         ChatNode cn = (ChatNode)neu.getUserObject();
         switch(cn.getTyp()) {
            case 0: {
               v.add(((SpielerChatNode)cn).getSpieler());
               break;
            }
            case 1: {
               addTisch((TischChatNode)cn,v); break;
            }
            case 2: {
               addVerzeichnis(neu,v);
               break;
            }
         }
      }
   }
   /**
    * 
    * @param tcn
    * @param v
    */
   private void addTisch(TischChatNode tcn, Vector v) {
      Tisch t = tcn.getTisch();
      // Seats 0 to 2 are checked in order and empty ones skipped; each occupied seat adds a new
      // label built from its Spieler.
      for (int i=0;i<3;i++) {
         Spieler s = t.spieler[i];
         if (s != null) {
            v.add(new SpielerListLabel(t.spieler[i]));
         }
      }
   }
   /**
    * 
    * @param visible
    */
   public void sendVeranstalterVisible(boolean visible) {
      // Called with the server's answer to a visibility request; it re-enables the toggle and
      // shows the matching icon and tooltip.
      jBVVisible.setEnabled(true);
      jBVVisible.setIcon(visible ? vvisibleImage : vinvisibleImage);
      jBVVisible.setToolTipText("Veranstalter ist z.Zt. "+(visible ? "sichtbar" : "unsichtbar"));
   }
   /**
    * 
    * @param m, sender, bold, italic, underline, color
    */
   public void receiveTischMessage(String m, String sender, boolean bold, boolean italic, boolean underline, String color) {
      try {
         Document doc = jTPChatTisch.getDocument();
         if (sender != null && sender.length() > 0) {
            try {
               // Without a joined table, the sender is shown plain with no colon. Otherwise seat 0
               // is red, seat 1 blue, seat 2 green, and anyone else bold black, matching the
               // header labels.
               if (veranstalterTisch == null) {
                  doc.insertString(doc.getLength(), sender,jTPChatTisch.getStyle("regular"));
               } else if (veranstalterTisch.spieler[0] != null && sender.equals(veranstalterTisch.spieler[0].name)) {
                  doc.insertString(doc.getLength(), sender+":",jTPChatTisch.getStyle("red"));
               } else if (veranstalterTisch.spieler[1] != null && sender.equals(veranstalterTisch.spieler[1].name)) {
                  doc.insertString(doc.getLength(), sender+":",jTPChatTisch.getStyle("blue"));
               } else if (veranstalterTisch.spieler[2] != null && sender.equals(veranstalterTisch.spieler[2].name)) {
                  doc.insertString(doc.getLength(), sender+":",jTPChatTisch.getStyle("green"));
               } else {
                  doc.insertString(doc.getLength(), sender+":",jTPChatTisch.getStyle("bold"));
               }
               // The sender name is followed by a regular-style space before the formatted text.
               doc.insertString(doc.getLength(), " ",jTPChatTisch.getStyle("regular"));
               Style style = jTPChatTisch.getStyle("std");
               if (bold && italic && underline) {
                  style = jTPChatTisch.getStyle("cbolditalicunderline");
               } else if (bold && italic) {
                  style = jTPChatTisch.getStyle("cbolditalic");
               } else if (bold && underline) {
                  style = jTPChatTisch.getStyle("cboldunderline");
               } else if (italic && underline) {
                  style = jTPChatTisch.getStyle("citalicunderline");
               } else if (bold) {
                  style = jTPChatTisch.getStyle("cbold");
               } else if (italic) {
                  style = jTPChatTisch.getStyle("citalic");
               } else if (underline) {
                  style = jTPChatTisch.getStyle("cunderline");
               }         
               // The colour goes into the shared style, so it is set again for every line; the
               // text gets a newline appended.
               StyleConstants.setForeground(style, getColorFromString(color));
               doc.insertString(doc.getLength(), m+"\n",style);
            } catch (Throwable e) {
               e.printStackTrace();
            }
         } else {
            try {
               // Lines without a sender are inserted in regular style exactly as given, without an
               // added newline.
               doc.insertString(doc.getLength(), m,jTPChatTisch.getStyle("regular"));
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
         jTPChatTisch.setCaretPosition(jTPChatTisch.getDocument().getLength());
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
   /**
    * 
    * @param id, ip, port, sessionId, version
    */
   public void sendServerData(int id, String ip, int port, int sessionId, String version) {
      // -1 and -2 clear the session and show the failed-login state; other ids are not handled
      // here.
      if (id == -1) {
         JOptionPane.showMessageDialog(this, "Es ist kein Server frei! Bitte später nochmal versuchen!",
            "Kein Server frei",JOptionPane.INFORMATION_MESSAGE);
         resetAll(); 
         lostConnection(true);
      } else if (id == -2) {
         JOptionPane.showMessageDialog(this, "Der Raum wurde nicht gefunden!","Raum nicht gefunden",JOptionPane.INFORMATION_MESSAGE);
         resetAll(); 
         lostConnection(true);
      }
   }
   /**
    * 
    * @param nachrichtID
    */
   public void setNachrichtGelesen(int nachrichtID) {
      // Passes the read mark for this message id to the server.
      client.getServer().setNachrichtGelesen(nachrichtID);
   }
   /**
    * 
    * @param id
    */
   public void sendNachrichtGelesen(int id) {
      // Marks the entry with this id as read in the message list.
      jNachrichtListe.setNachrichtGelesen(id);
   }
   /**
    * 
    * @param info
    */
   public void getStdPlusStatusInfo(StdPlusInfo info) {
      // The edited info is read once setVisible returns; null sends nothing, and anything else
      // goes to the server.
      StdPlusUpdateDialog dialog = new StdPlusUpdateDialog(this,info);
      dialog.setVisible(true);
      StdPlusInfo spi = dialog.getStdPlusInfo();
      if (spi != null) {
         client.getServer().sendStdPlusInfo(spi);
      }
   }

   public void clearTurnierliste() {
      // Empties the tournament list that sendTurnier fills.
      turnierListe.clear();
   }
   /**
    * 
    * @param n
    */
   public void sendBuddyNachricht(BuddyNachricht n) {
      // The message's HTML text and title are shown in an information dialog.
      JOptionPane.showMessageDialog(this, n.getHtmlMessage(),n.getTitle(),JOptionPane.INFORMATION_MESSAGE);
   }

   public void cleanUpBeforeClose() {
      // Asks the prepared-messages panel to save its messages; the panel was built with
      // TURNIER_NACHRICHTEN as its file.
      nachrichtChatPanel.saveNachrichten();
   }
}
