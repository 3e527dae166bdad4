/*
 * Builds an undecorated review window: a black-bordered panel holds a MainPanel in the centre and
 * a VisualDragHandle title bar on top. The frame is centred on screen once its size has been set.
 * The setTitle override writes into the title label that initialize creates, so that label must
 * exist before any title is set. Game data, background colour and file loading are passed straight
 * to the MainPanel, and closing either exits the JVM or only disposes the window, depending on
 * exitOnClose.
 */
package de.cyvevel.spieleinsicht;

import de.cyvevel.skatonline.objects.Spiel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SpielEinsicht extends JFrame {
	private static final long serialVersionUID = 5338575222944370094L;

	private boolean exitOnClose;

	private MainPanel mainPanel;

	private JLabel titleLabel;

	/**
	 * One resizer is shared by every instance, and each frame registers itself with it in
	 * initialize.
	 */
	private final static ComponentResizer CR = new ComponentResizer();
	
	private int set;
	
	public SpielEinsicht(boolean isOffline, boolean exitOnClose, Locale locale,
			int set, boolean sort) {
		super();
		this.exitOnClose = exitOnClose;
		this.set = set;
		initialize(locale, sort);
		// Centring uses the size set at the end of initialize, so that call has to come first.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- this.getSize().width / 2, Toolkit.getDefaultToolkit()
				.getScreenSize().height
				/ 2 - this.getSize().height / 2);
	}
	
	public final void setFunctions(boolean saveGame, boolean loadGame, boolean printGame, boolean nix){
		mainPanel.setFunctions(saveGame, loadGame, printGame);
	}
	
	private void initialize(Locale locale, boolean sort) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    CR.registerComponent(this);
		JPanel framePanel = new JPanel();
		framePanel.setLayout(new BorderLayout());
		framePanel.setBorder(BorderFactory.createLineBorder(Color.black));
		// The frame has no native title bar or buttons; the drag handle added below takes their
		// place.
		setUndecorated(true);
		setBackground(new Color(0, 0, 0, 0));

		mainPanel = new MainPanel(locale, set, sort);
		mainPanel.setParentFrame(this);
		framePanel.add(mainPanel, BorderLayout.CENTER);
		
		titleLabel = new JLabel();
		titleLabel.setFont(SpieleinsichtConstants.labelFont);
		titleLabel.setText(getTitle());
		titleLabel.setForeground(Color.white);
		VisualDragHandle dragHandle = new VisualDragHandle(this, true, true, true);
		dragHandle.addTitle(titleLabel);
		framePanel.add(dragHandle, BorderLayout.NORTH);

		
		setContentPane(framePanel);
		// Runs only after titleLabel exists, because the overridden setTitle also updates the
		// label.
		setTitle(MainPanel.lr.getString("review.title"));
		setIconImage(GetGraphics.getImage("ti").getImage());
		addWindowListener(new WindowAdapter() {

			// Also reached from the drag handle's close button, which dispatches WINDOW_CLOSING to
			// this frame.
			public void windowClosing(WindowEvent e) {
				if (SpielEinsicht.this.exitOnClose)
					System.exit(0);
				else {
					SpielEinsicht.this.setVisible(false);
					SpielEinsicht.this.dispose();
				}
			}
		});
		
		// pack runs first, then the frame gets the 800x650 size and the 600x550 minimum, both
		// passed through DarstellungHelper.getSize.
		pack();
		setSize(DarstellungHelper.getSize(800, 650));
		setMinimumSize(DarstellungHelper.getSize(600, 550));
	}

	@Override
	public void setTitle(String title){
		super.setTitle(title);
		titleLabel.setText(title);
	}
	
	public void initialize(Spiel spiel, String tischname, int spielSerie,
			String spielId, String spielerName, String zeitpunkt) {
		mainPanel.initialize(spiel, tischname, spielSerie, spielId, spielerName,
				zeitpunkt);

	}

	public static void main(String[] args) {
		// If the system look and feel cannot be set, the stack trace is only printed and the
		// window still opens.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Display helper setup happens before the frame is built, because initialize already uses
		// DarstellungHelper sizes.
		DarstellungHelper.init(0);
		DarstellungHelper.initFonts();
		GraphicKarte.adjustSize = false;
		SpielEinsicht se = new SpielEinsicht(false, true, Locale.GERMANY, 1, false);
		se.setVisible(true);
	}

	public void updateBackground(Color newColor) {
		mainPanel.updateBackground(newColor);
	}

	public void loadGame(File file){
		try {
			mainPanel.loadFile(file);
		} catch (IOException e) {
			MessageDialog.showOkDialog(this,
					MainPanel.lr.getString("review.loadnotdone")+" "+e,
					MainPanel.lr.getString("review.error"));
		}
	}
	
}
