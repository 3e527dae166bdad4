/*
 * A login dialog that collects player name, password, server ("Edition") and scoring ("Wertung"),
 * checks them, and hands them to Main.userLoggedIn. The server combo lists servers with
 * turnierLogin first, then a plain "-" label as a separator, then the remaining servers. Selecting
 * a server runs initServer, which rebuilds the scoring combo from that server's scorings.
 * setInitData can preselect name, password, server and scoring. closeDialog only hides the window,
 * so the same instance and its typed values can be shown again.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.LimitDocument;
import de.cyvevel.skatonline.gui.SOProperties;
import de.cyvevel.skatonline.gui.ServerComboBoxRenderer;
import de.cyvevel.skatonline.gui.ServerLabel;
import de.cyvevel.skatonline.gui.SkatOnlineConstants;
import de.cyvevel.skatonline.gui.WertungLabel;
import de.cyvevel.skatonline.gui.WertungenComboBoxRenderer;
import de.cyvevel.skatonline.objects.Server;
import de.cyvevel.skatonline.objects.Wertung;
import de.cyvevel.skatonline.threads.ServerEnableThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class LoginDialog extends JDialog{

	private static final long serialVersionUID = 3970247632174404690L;
	public static boolean premiumLogin = true;
	
	private JPanel JPSouth,JPCenter,JPNorth, jPEvaluation;
	private JButton JBOK,JBAbbr;
	private JComboBox JCBServer;
	private JLabel JLPasswd,JLLogin,JLServer,JLEvaluation;
	private JComboBox JCBWertungen;
	private JTextField JTFLogin;
	private JPasswordField JPFPasswd;
	private Main main;
	
	public LoginDialog(Frame parent,boolean modal,Main main){
		super(parent,modal);
		this.main=main;
		initComponents();
		// The first pass adds only servers with turnierLogin set, so they appear above the
		// separator.
		for (int i=0;i<SOProperties.getInstance().serverList.length;i++){
			Server s = SOProperties.getInstance().serverList[i];
			if (s.turnierLogin)
				JCBServer.addItem(new ServerLabel(s));
		}
		// The separator is a plain JLabel, not a ServerLabel. The selection listener ignores it,
		// and exitWithLogin refuses it.
		JCBServer.addItem(new JLabel("-"));
		for (int i=0;i<SOProperties.getInstance().serverList.length;i++){
			Server s = SOProperties.getInstance().serverList[i];
			if(!s.turnierLogin)
				JCBServer.addItem(new ServerLabel(s));
		}
		// Requires at least one turnierLogin server: otherwise item 0 is the "-" label and this
		// cast throws ClassCastException. initServer empties the scoring list first, so filling it
		// here again leaves no duplicates.
		initServer(((ServerLabel)JCBServer.getItemAt(0)).getServer());
		
		pack();
		// If pack yields a height under 50, a fixed 276x361 size is used instead.
		if (this.getSize().height < 50)
			this.setSize(276, 361);
		// Centering must follow pack, because the offset is half of the packed size.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getSize().width / 2,Toolkit.getDefaultToolkit().getScreenSize().height / 2 - getSize().height / 2);		
        JTFLogin.grabFocus();
	}
	
	public void setInitData(String name,String wertung,String server,String typ,String password){
		JTFLogin.setText(name);
		JPFPasswd.setText(password);
		// Servers are matched by id, skipping the separator. When no id matches, the current
		// selection stays.
		for (int i=0;i<JCBServer.getItemCount();i++){
			if(JCBServer.getItemAt(i) instanceof ServerLabel){
				ServerLabel sl = (ServerLabel)JCBServer.getItemAt(i);
				if (sl.getServer().id.equals(server)){
					JCBServer.setSelectedIndex(i);
					break;
				}
			}
		}
		// Runs after the server is chosen because the server combo's listener refills this list.
		// Searching earlier would look through the previous server's scorings.
		for (int i=0;i<JCBWertungen.getItemCount();i++){
			WertungLabel wl = (WertungLabel)JCBWertungen.getItemAt(i);
			// Entries with a null wertung are skipped, so they can never match.
			if(wl.getWertung()!=null)
			if (wl.getWertung().id.equals(wertung)){
				JCBWertungen.setSelectedIndex(i);
				break;
			}
		}
	}

	
	/**
	 * Marks the server disabled and starts a ServerEnableThread for it. The loop stops at the
	 * first ServerLabel whose server is still enabled, so asc is 0 or 1. The result is true when
	 * at least one enabled server remains, and the combo entries are left in place.
	 */
	public final boolean removeServer(Server server){
		server.enabled=false;
		new ServerEnableThread(server).start();
		int asc = 0;
		for (int i=0;i<this.JCBServer.getItemCount();i++){
			if (JCBServer.getItemAt(i) instanceof ServerLabel && ((ServerLabel)JCBServer.getItemAt(i)).getServer().enabled){
				asc++;
				break;
			}
		}
		return asc > 0;
	}
	
	private final void initServer(Server server){
		// Empties the scoring combo before refilling it.
		if(JCBWertungen!=null&&JCBWertungen.getItemCount()>0)
			JCBWertungen.removeAllItems();
		// A server with keineWertung gets a no-argument WertungLabel as its first entry. For
		// example, keineWertung plus two scorings gives three entries.
		if(server.keineWertung)
			JCBWertungen.addItem(new WertungLabel());
		for (int i=0;i < server.wertungen.length;i++)
			JCBWertungen.addItem(new WertungLabel(server.wertungen[i]));
	}
	
    /**
     * Builds three areas: the button row in SOUTH, the name/password/server form in NORTH and the
     * scoring combo in CENTER.
     */
    private final void initComponents() {

        getContentPane().setLayout(new BorderLayout(0, 0));

        setResizable(false);
        setTitle("Anmelden");
        setFont(SkatOnlineConstants.nameFont);
        // Closing the window only hides it, like Abbrechen.
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });

        JPSouth = new JPanel();
        JPSouth.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
        JPSouth.setRequestFocusEnabled(false);

        JBOK = new JButton();
        JBOK.setPreferredSize(new Dimension(100, 30));
        JBOK.setMaximumSize(new Dimension(100, 30));
        JBOK.setBorder(new BevelBorder(BevelBorder.RAISED));
        JBOK.setMinimumSize(new Dimension(100, 30));
        JBOK.setText("Ok");
        // The mnemonic is the first letter of the caption, 'O' here and 'A' for Abbrechen.
        JBOK.setMnemonic(JBOK.getText().charAt(0));
        JBOK.setFocusPainted(true);
        JBOK.setFont(SkatOnlineConstants.buttonFont);
        JBOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitWithLogin();
            }
        });

        JPSouth.add(JBOK);

        JBAbbr = new JButton();
        JBAbbr.setPreferredSize(new Dimension(100, 30));
        JBAbbr.setMaximumSize(new Dimension(100, 30));
        JBAbbr.setBorder(new BevelBorder(BevelBorder.RAISED));
        JBAbbr.setMinimumSize(new Dimension(100, 30));
        JBAbbr.setText("Abbrechen");
        JBAbbr.setMnemonic(JBAbbr.getText().charAt(0));
        JBAbbr.setFocusPainted(true);
        JBAbbr.setFont(SkatOnlineConstants.buttonFont);
        JBAbbr.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog();
            }
        });

        JPSouth.add(JBAbbr);

        getContentPane().add(JPSouth, BorderLayout.SOUTH);

        GridBagLayout GBLLogin = new GridBagLayout();
        GridBagConstraints GBCLogin = new GridBagConstraints();

        JPNorth = new JPanel();
        JPNorth.setLayout(GBLLogin);
        JPNorth.setBorder(new TitledBorder(new EtchedBorder(), "Anmeldedaten", TitledBorder.LEFT,
                TitledBorder.TOP,SkatOnlineConstants.titleFont, Color.black));
        JPNorth.setRequestFocusEnabled(false);

        JLLogin = new JLabel();
        JLLogin.setText("Spielername");
        JLLogin.setForeground(Color.black);
        JLLogin.setHorizontalAlignment(SwingConstants.RIGHT);
        JLLogin.setFont(SkatOnlineConstants.nameFont);
        JLLogin.setRequestFocusEnabled(false);
        // A single GBCLogin is reused for every cell. GridBagLayout.setConstraints copies it, so
        // each component keeps the values set just before its own call. A label with gridwidth 1
        // and anchor EAST followed by a field with REMAINDER and anchor WEST forms one two-column
        // row.
        GBCLogin.insets = new Insets(2, 5, 2, 5);
        GBCLogin.weightx = 1.0;
        GBCLogin.gridwidth = 1;
        GBCLogin.anchor = GridBagConstraints.EAST;
        GBLLogin.setConstraints(JLLogin, GBCLogin);
        JPNorth.add(JLLogin);

        JTFLogin = new JTextField();
        JTFLogin.setFont(SkatOnlineConstants.nameFont);
        JTFLogin.setColumns(10);
        JTFLogin.setDocument(new LimitDocument(15));
        JLLogin.setLabelFor(JTFLogin);
        // Pressing Enter in the name field submits like Ok; the password field does the same.
        JTFLogin.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitWithLogin();
            }
        });

        GBCLogin.gridwidth = GridBagConstraints.REMAINDER;
        GBCLogin.anchor = GridBagConstraints.WEST;
        GBLLogin.setConstraints(JTFLogin, GBCLogin);
        JPNorth.add(JTFLogin);

        JLPasswd = new JLabel();
        JLPasswd.setText("Passwort");
        JLPasswd.setForeground(Color.black);
        JLPasswd.setHorizontalAlignment(SwingConstants.RIGHT);
        JLPasswd.setFont(SkatOnlineConstants.nameFont);
        JLPasswd.setRequestFocusEnabled(false);
        GBCLogin.weightx = 1.0;
        GBCLogin.gridwidth = 1;
        GBCLogin.anchor = GridBagConstraints.EAST;
        GBLLogin.setConstraints(JLPasswd, GBCLogin);
        JPNorth.add(JLPasswd);

        JPFPasswd = new JPasswordField();
        JPFPasswd.setColumns(10);
        JPFPasswd.setFont(SkatOnlineConstants.nameFont);
        JPFPasswd.setAutoscrolls(false);
        JPFPasswd.setDocument(new LimitDocument(15));
        JLPasswd.setLabelFor(JPFPasswd);
        JPFPasswd.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitWithLogin();
            }
        });

        GBCLogin.gridwidth = GridBagConstraints.REMAINDER;
        GBCLogin.anchor = GridBagConstraints.WEST;
        GBLLogin.setConstraints(JPFPasswd, GBCLogin);
        JPNorth.add(JPFPasswd);

        JLServer = new JLabel();
        JLServer.setText("Edition");
        JLServer.setForeground(Color.black);
        JLServer.setHorizontalAlignment(SwingConstants.RIGHT);
        JLServer.setFont(SkatOnlineConstants.nameFont);
        JLServer.setRequestFocusEnabled(false);
        GBCLogin.weightx = 1.0;
        GBCLogin.gridwidth = 1;
        GBCLogin.anchor = GridBagConstraints.EAST;
        GBLLogin.setConstraints(JLServer, GBCLogin);
        JPNorth.add(JLServer);

        JCBServer = new JComboBox<>();
		JCBServer.setRenderer( new ServerComboBoxRenderer());
        JCBServer.setPreferredSize(new Dimension(160, 24));
        // Only a ServerLabel selection rebuilds the scoring list. Choosing the separator leaves
        // the previous scorings shown.
        JCBServer.addActionListener(new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent e) {
                if(JCBServer.getSelectedItem()!=null){
                    if (JCBServer.getSelectedItem() instanceof ServerLabel)
                        initServer(((ServerLabel)JCBServer.getSelectedItem()).getServer());
                }
            }
        });

        GBCLogin.gridwidth = GridBagConstraints.REMAINDER;
        GBCLogin.anchor = GridBagConstraints.WEST;
        GBLLogin.setConstraints(JCBServer, GBCLogin);
        JPNorth.add(JCBServer);
        getContentPane().add(JPNorth, BorderLayout.NORTH);

        JPCenter = new JPanel();
        JPCenter.setLayout(new GridLayout(1, 1, 0, 0));
        JPCenter.setBorder(new TitledBorder(new EtchedBorder(), "Wertung", TitledBorder.LEFT,
                TitledBorder.TOP, SkatOnlineConstants.titleFont, Color.black));

        JCBWertungen = new JComboBox<>();
        JCBWertungen.setPreferredSize(new Dimension(150, 24));
        JCBWertungen.setRenderer(new WertungenComboBoxRenderer());
        jPEvaluation = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLEvaluation = new JLabel("Wertung:");
        jPEvaluation.add(JLEvaluation);
        jPEvaluation.add(JCBWertungen);
        JPCenter.add(jPEvaluation);
        getContentPane().add(JPCenter, BorderLayout.CENTER);
	}
	
	private final void closeDialog() {
        setVisible(false);
    }
	
	/**
	 * Makes the name and password fields editable again.
	 */
	public final void resetAll(){
		JTFLogin.setEditable(true);
		JPFPasswd.setEditable(true);
	}
	
	public void exitWithLogin(){
		// typ stays 3 for servers with turnierLogin and becomes 1 for all others, see below.
		int typ=3;
		String spielername=JTFLogin.getText();
		String passwort=new String(JPFPasswd.getPassword());
		// The "-" separator is no server; the dialog stays open.
		if (!(JCBServer.getSelectedItem() instanceof ServerLabel)){
			JOptionPane.showMessageDialog(this,"Bitte eine Edition auswählen!",
				"Fehler",JOptionPane.ERROR_MESSAGE);
			return;
		}
		Server nserver=((ServerLabel)JCBServer.getSelectedItem()).getServer();
		// Names and passwords need at least three characters: "ab" is rejected, "abc" passes. Each
		// failed check shows a message and returns with the dialog still open.
		if (spielername.length()  <3){
			JOptionPane.showMessageDialog(this,"Ungültiger Spielername!",
				"Fehler",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (passwort.length()  <3){
			JOptionPane.showMessageDialog(this,"Ungütlgies Passwort!",
				"Fehler",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Servers without turnierLogin accept only names starting with "admin" in any case. For
		// example, "AdminX" passes but "MyAdmin" is rejected.
		if (!nserver.turnierLogin && !spielername.toLowerCase().startsWith("admin")){
			JOptionPane.showMessageDialog(this,"Die Anmeldung muss mit einem \'Admin\'-Spielernamen erfolgen!",
				"Fehler",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!nserver.turnierLogin)
			typ=1;
		// Every check above has passed by now, so the selected scoring is read only for a login
		// that goes ahead.
		final Wertung wertung = ((WertungLabel)JCBWertungen.getSelectedItem()).getWertung();
		
		// The dialog is hidden before Main.userLoggedIn runs.
		closeDialog();
		main.userLoggedIn(spielername, passwort, typ, wertung, nserver, 0);		
	}
}
