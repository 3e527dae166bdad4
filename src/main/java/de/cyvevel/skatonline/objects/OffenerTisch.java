/*
 * Describes an open table with up to two seated players, each kept as a name plus its
 * SpielerListLabel. addSpieler fills slot one first and uses slot two once slot one holds a
 * non-empty name. delSpieler, findSpieler and isSpielerAtTable match a name against slot one, then
 * slot two. Equality and hashing rest only on id, so two objects with the same id count as one
 * table in sets and maps.
 */
package de.cyvevel.skatonline.objects;

import de.cyvevel.skatonline.gui.SpielerListLabel;

/**
 * Informationsobjekt fuer offene Tische.
 * 
 */
public class OffenerTisch
{
    public int id = -1;
    public String name;
    public SpielerListLabel spieler1Label;
    public SpielerListLabel spieler2Label;
    public String spieler1;
    public String spieler2;
    public int anzSpiele;
    public int mitgliedschaft = 0;
    public int punkte = -1;
    public int sabbr = -1;
    public int schnitt = -1;
    public boolean keineVerwarnung;
    public int turnierId;
    public Turnier turnier = null;
    public int cent = -1;
    public int optionen = -1;
    public int prefix;
    
    public void addSpieler(String spielername, SpielerListLabel spielerLabel)
    {
    	// When slot one already holds a name, every further call writes slot two and replaces
    	// whatever was there.
    	if(spieler1!=null && spieler1.length()!=0)
    	{
    		spieler2 = spielername;
    		spieler2Label = spielerLabel;
    	}
    	else
    	{
    		spieler1 = spielername;
    		spieler1Label = spielerLabel;
    	}
    }
    
    public void delSpieler(String spielername)
    {
    	// Only the first matching slot is cleared; a null spielername matches neither slot because
    	// equals(null) returns false.
    	if(spieler1!=null && spieler1.equals(spielername))
    	{
    		spieler1 = null;
    		spieler1Label = null;
    		return;
    	}
    	
    	if(spieler2!=null && spieler2.equals(spielername))
    	{
    		spieler2 = null;
    		spieler2Label = null;
    		return;
    	}
    }
    
    public SpielerListLabel findSpieler(String spielername)
    {
    	if(spieler1!=null && spieler1.equals(spielername))
    		return spieler1Label;
    	
    	if(spieler2!=null && spieler2.equals(spielername))
    		return spieler2Label;

    	return null;
    }

    public boolean isSpielerAtTable(String spielername)
    {
    	if(spieler1!=null && spieler1.equals(spielername))
    		return true;
    	
    	if(spieler2!=null && spieler2.equals(spielername))
    		return true;
    	
    	return false;
    }
    
    @Override
	public boolean equals(Object obj)
	{
    	if (!(obj instanceof OffenerTisch))
    	{
			return false;
    	}

		OffenerTisch ot = (OffenerTisch)obj;
		return ot.id == id;
    }
	
	@Override
	public int hashCode()
	{
		return id;
	}

	@Override
	public String toString()
	{
		return "OffenerTisch ["
				+ id 
				+ "," + name
				+ "," + spieler1
				+ "," + spieler2
				+ "," + turnierId
				+ "," + anzSpiele
				+ "," + cent
				+ "," + optionen
				+ "]";
	}
}
