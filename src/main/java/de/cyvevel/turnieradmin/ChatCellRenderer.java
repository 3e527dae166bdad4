/*
 * Renders each ChatTreeNode of a JTree with an icon, font, label and tooltip chosen from the
 * integer type of the ChatNode it holds. The inherited DefaultTreeCellRenderer setup runs first,
 * then the type branches overwrite the text, icon and tooltip. Values that are not ChatTreeNode
 * keep the default look. Type 0 leaves copy their whole look from the getSpieler() result of a
 * SpielerChatNode, type 1 shows a TischChatNode with its game count, type 2 leaves get the
 * closed-folder icon, and type 3 shows an OffenerTischChatNode with an HTML tooltip.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.OffenerTisch;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ChatCellRenderer extends DefaultTreeCellRenderer {

	
	public ImageIcon spieler;
	public ImageIcon tisch;
	public ImageIcon tischg;
	public ImageIcon otisch=new ImageIcon(Main.class.getResource("icons/otisch.gif"));
	public Font std;
	public Font tischfg;
	
	
	public ChatCellRenderer() {
		super();
		tisch=new ImageIcon(Main.class.getResource("icons/tisch.gif"));
		tischg=new ImageIcon(Main.class.getResource("icons/tischg.gif"));
		std=new Font("Dialog", Font.PLAIN, 12);
		tischfg=new Font("Dialog", Font.ITALIC , 12);
	}
	
	public Icon getLeafIcon() {
		return spieler;
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof ChatTreeNode) {
			// The same renderer component is reused for every row, so the font is reset to std
			// here; otherwise the italic tischfg of an earlier row would carry over.
			setFont(std);
			ChatTreeNode node = (ChatTreeNode)value;
			ChatNode chat = (ChatNode)node.getUserObject();
			this.setToolTipText(chat.name);
			// Raum (ausser "Spieler"): Anzahl der Eintraege anzeigen
			if (chat.getTyp()==2 && !chat.getName().equals("Spieler")) {
				// Example: a type 2 node named A with three children is labelled "A (3)".
				this.setText(chat.getName()+" ("+node.getChildCount()+")");
			}
			// Pruefe, ob Raum, Benutzer oder Tisch:
			if (leaf && chat.getTyp()==2)
				this.setIcon(super.getClosedIcon());
			else if (leaf && chat.getTyp()==0) {
				// This branch is taken only for leaves, and the cast assumes every type 0 node is
				// a SpielerChatNode.
				SpielerChatNode scn = (SpielerChatNode)chat;
				this.setIcon(scn.getSpieler().getIcon());
				this.setFont(scn.getSpieler().getFont());
				this.setForeground(scn.getSpieler().getForeground());
				this.setBackground(scn.getSpieler().getBackground());
				this.setText(scn.getSpieler().getText());
				this.setToolTipText(scn.getSpieler().getToolTipText());
			}
			else if (chat.getTyp()==1) {
				if (((TischChatNode)chat).isGame()) {
					this.setFont(tischfg);
					this.setIcon(tischg);
				} else {
					this.setIcon(tisch);
				}
				TischChatNode tcn = (TischChatNode)chat;
				// With getSpiel() 5 and getAnzSpiel() 36 the label reads "name (Spiel 5/36)"; an
				// AnzSpiel of 0 drops the total and gives "name (Spiel 5)".
				if (tcn.getAnzSpiel()!=0) {
					this.setText(chat.name+" (Spiel "+tcn.getSpiel()+"/"+tcn.getAnzSpiel()+")");
				} else {
					this.setText(chat.name+" (Spiel "+tcn.getSpiel()+")");
				}
			} else if (chat.getTyp()==3) { // Offene Tische
				OffenerTisch ot = ((OffenerTischChatNode)chat).getOffenerTisch();
				this.setIcon(otisch);
				this.setText(chat.name+" ("+ot.anzSpiele+" Spiele)");
				if (ot.turnier==null) {
					this.setToolTipText("Kein Turnier");
				} else {
					String tooltip = "<html><table width='250'>";
					tooltip+="<tr><td><b>Startgeld:</b></td><td>"+ot.turnier.bezeichnung+"</td></tr>";
					tooltip+="<tr><td><b>Spiele:</b></td><td>"+ot.anzSpiele+"</td></tr>";
					// A cent value of -1 prints "Ohne"; any other value is used directly as an
					// index into centlabels.
					tooltip+="<tr><td><b>Cent/Punkt:</b></td><td>"+(ot.cent==-1?"Ohne":(ot.turnier.centlabels[ot.cent]+" Cent/Punkt"))+"</td></tr>";
					tooltip+="</table>";
					this.setToolTipText(tooltip);
				}
			}
		}
		return this;
	}
	
}
