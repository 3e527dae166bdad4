/*
 * Lists VeranstalterSerie entries in a table that allows multiple selection, backed by a
 * VeranstalterTableModel that getListe exposes. When exactly one row is selected or clicked, its
 * tisch is passed to main.selectTisch. Delete removes every selected row. Status, sid and error
 * updates are looked up by id, and ids the model does not know are ignored.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.VeranstalterSerie;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JSerienTischVeranstalterListe extends JPanel {

	private static final long serialVersionUID = -4503690149979499924L;

	VeranstalterTableModel tm = new VeranstalterTableModel();

	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable1 = new JTable();
	Main main;

	
	public JSerienTischVeranstalterListe(Main main) {
		super();
		this.main = main;
		jbInit();
	}
	
	public VeranstalterTableModel getListe() {
		return tm;
	}
	
	public final void setStatus(int id, String status) {
		VeranstalterSerie vs = tm.getItemFromId(id);
		if(vs!=null) {
			vs.status = status;
			int row = tm.getRowFromId(id);
			// Fires an update for cell (row, 5) only, so just that cell is redrawn.
			tm.fireTableCellUpdated(row, 5);
		}
	}
	
	public final void setSid(int id, String sid) {
		VeranstalterSerie vs = tm.getItemFromId(id);
		if(vs!=null) {
			vs.sid = sid;
			int row = tm.getRowFromId(id);
			// Same as setStatus, but for column 6.
			tm.fireTableCellUpdated(row, 6);
		}
	}
	
	public final void setError(int id, boolean error) {
		VeranstalterSerie vs = tm.getItemFromId(id);
		if(vs!=null) {
			// Only the field changes; no table event is fired here.
			vs.error = error;
		}
	}

	private void jbInit() {
		this.setLayout(new GridLayout(1,1));
        
        jTable1.setModel(tm);
        jTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jTable1.getColumn("ID").setPreferredWidth(20);
        jTable1.getColumn("Tisch").setPreferredWidth(50);
        jTable1.getColumn("Status").setPreferredWidth(110);
        jTable1.getColumn("Serien-ID").setPreferredWidth(150);
        
        jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// With several rows selected, main is not told about any table.
				if(jTable1.getSelectedRowCount() == 1) {
                	int row = jTable1.getSelectedRow();
					VeranstalterSerie vn = tm.getRow(row);
					main.selectTisch(vn.tisch);
				}
			}
        });
        
        jTable1.addMouseListener(new MouseAdapter() {
        	public void mouseClicked(MouseEvent e) {
        		if(jTable1.getSelectedRowCount() == 1) {
                	int row = jTable1.getSelectedRow();
					VeranstalterSerie vn = tm.getRow(row);
					main.selectTisch(vn.tisch);
				}
        	}
        });

        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
        		if(e.getKeyCode() == KeyEvent.VK_DELETE) {
        			delSelectedRows();
				}
        	}
        });

		this.add(jScrollPane1);
		jScrollPane1.getViewport().add(jTable1, null);		
	}

	public void delSelectedRows() {
		int[] rows = jTable1.getSelectedRows();
		// Deletes from the highest index down, because getSelectedRows is ascending and each
		// removal shifts the later rows up. For selection {1, 3}, removing 3 then 1 hits both
		// rows, whereas ascending order would remove 1 and then the row that moved from 4 to 3.
		for (int i = rows.length-1; i >= 0; i--) {
			tm.delRow(rows[i]);
		}
	}

	public void addRow(VeranstalterSerie vs) {
		tm.addRow(vs);
	}

	public void resetAll() {
		tm.delAll();
	}
	
	public void delOldRows() {
		tm.delOldRows();
	}

	public boolean hasTisch(String tisch) {
		return tm.hasTisch(tisch);
	}
}
