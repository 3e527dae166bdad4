/*
 * Describes a scoring type with a number, id, name, prefix letter and a set of icons looked up
 * from one graphics name. Seven feature flags are set afterwards by setFunctions, and instances
 * sort by nr.
 */
package de.cyvevel.skatonline.objects;

import de.cyvevel.skatonline.gui.GetGraphics;

import javax.swing.ImageIcon;

public class Wertung implements Comparable {
	public int nr;
	public String id;
	public String name;
	public char prefix;
	public ImageIcon icon;
	public ImageIcon vicon;
	public ImageIcon okicon;
	public ImageIcon okvicon;
	public ImageIcon ticon;
	public ImageIcon okticon;
	public boolean printSeries;
	public boolean saveSeries;
	public boolean showGame;
	public boolean printGame;
	public boolean saveGame;
	public boolean loadGame;
	public boolean playerInfo;
	
	public Wertung(int nr, String id, String name, char prefix, String gfx) {
		this.nr=nr;
		this.id=id;
		this.name=name;
		this.prefix=prefix;
		icon = GetGraphics.getImage(gfx);
		if(icon==null) {
			icon = GetGraphics.getImage("blank");
		}
		// Image names are built by prefixing gfx: for gfx "x" the lookups are "x", "okx", "vx" and
		// "okvx".
		okicon = GetGraphics.getImage("ok"+gfx);
		
		// okvicon copies okicon before okicon's own fallback runs, so a missing ok image leaves it
		// null until its check further down.
		vicon=icon;
		okvicon=okicon;
		ticon = GetGraphics.getImage("v"+gfx);
		okticon = GetGraphics.getImage("okv"+gfx);
		
		// The fallbacks chain: a missing ok image reuses icon, a missing v image reuses vicon, and
		// a missing okv image reuses ticon after ticon's own fallback.
		if(okicon==null) {
			okicon=icon;
		}
		if(okvicon==null) {
			okvicon=vicon;
		}
		if(ticon==null) {
			ticon=vicon;
		}
		if(okticon==null) {
			okticon=ticon;
		}
	}

	public void setFunctions(boolean printSeries, boolean saveSeries, boolean showGame, boolean printGame, boolean saveGame, boolean loadGame, boolean playerInfo) {
		this.printSeries=printSeries;
		this.saveSeries=saveSeries;
		this.showGame=showGame;
		this.printGame=printGame;
		this.saveGame=saveGame;
		this.loadGame=loadGame;
		this.playerInfo=playerInfo;
	}

	/**
	 * Orders by nr only, ascending. The cast throws ClassCastException for an argument that is not
	 * a Wertung.
	 */
	@Override
	public int compareTo(Object o) {
		Wertung w=(Wertung)o;
		Integer wiid = new Integer(w.nr);
		Integer iid = new Integer(nr);
		return iid.compareTo(wiid);
	}
	@Override
	public String toString() {
		return "Wertung ["+id+","+name+","+prefix+","+icon+"]";
	}
}
