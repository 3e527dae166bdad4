/*
 * Shows organizer messages in a scrollable single-selection table backed by a NachrichtTableModel.
 * Selecting or clicking a row asks main to select that message's player. A double click marks an
 * unread message as read in both the model and main, then shows its text. The Delete key removes
 * the selected row, and the public methods pass additions, deletions and read flags through to the
 * model.
 */
package de.cyvevel.turnieradmin;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class JNachrichtListe extends JPanel {

	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private NachrichtTableModel ntm = new NachrichtTableModel();
	private Main main;
	
	public JNachrichtListe(Main main) {
		super();
		this.main = main;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridLayout gridLayout1 = new GridLayout();
		this.setLayout(gridLayout1);
        this.setSize(300, 200);
        gridLayout1.setRows(1);
        gridLayout1.setColumns(1);
        this.add(getJScrollPane(), null);
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setModel(ntm);
			// getColumn finds columns by header value, so these names must match the model's
			// column names or JTable throws IllegalArgumentException.
			jTable.getColumn("Spieler").setPreferredWidth(50);
			jTable.getColumn("Zeitpunkt").setPreferredWidth(100);
			jTable.getColumn("Nachricht").setPreferredWidth(250);
			jTable.getColumn("Raum").setPreferredWidth(50);
			jTable.getColumn("gelesen").setPreferredWidth(50);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			jTable.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if(e.getKeyCode() == KeyEvent.VK_DELETE) {
						delSelectedRow();
					}
				}
			});
			
			jTable.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// The selection listener below does the same, so a single click may call
					// selectSpieler twice.
					if(jTable.getSelectedRowCount()==1) {
	                	int row = jTable.getSelectedRow();
						VeranstalterNachricht vn = ntm.getRow(row);
						main.selectSpieler(vn.spieler);
					}
					// Here the row comes from the click point rather than the selection.
					if(e.getClickCount() == 2) {
						JTable target = (JTable)e.getSource();
						int row = target.rowAtPoint(e.getPoint());
						VeranstalterNachricht n = ntm.getRow(row);
						if(!n.gelesen) {
							// Marking in both places keeps the table and main in step, and it
							// happens before the modal message box opens.
							ntm.setNachrichtGelesen(n.nachrichtID);
							main.setNachrichtGelesen(n.nachrichtID);
						}
						JOptionPane.showMessageDialog(main, n.nachricht, "Nachricht von "+n.spieler, JOptionPane.INFORMATION_MESSAGE);
					}
				}
			});
			
			jTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {

				@Override
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					if(jTable.getSelectedRowCount()==1) {
	                	int row = jTable.getSelectedRow();
						VeranstalterNachricht vn = ntm.getRow(row);
						main.selectSpieler(vn.spieler);
					}  
				}
				
			});

		}
		return jTable;
	}

	public void addNachricht(VeranstalterNachricht n) {
		ntm.addRow(n);		
	}

	public void delSelectedRow() {
		int row = jTable.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected, and then nothing is deleted.
		if(row != -1)
			ntm.delRow(row);
	}
	
	public void delReadRows() {
		ntm.delReadRows();
	}

	public void delNachricht(int row) {
		ntm.delRow(row);
	}
	
	public void resetAll() {
		ntm.delAll();
	}

	public VeranstalterNachricht getSelectedRow() {
		int row = jTable.getSelectedRow();
		return ntm.getRow(row);
	}
	
	public void setNachrichtGelesen(int id) {
		ntm.setNachrichtGelesen(id);
	}
}
