/*
 * Decodes a tournament definition from the inherited buffer into a new Turnier, reading scalars,
 * several length-prefixed arrays and money amounts in a fixed sequence. Every count goes through
 * checkCount before any array is allocated. Each money amount arrives as an int of hundredths and
 * is turned into a double.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Turnier;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class SendTurnier extends Message {
	public static final int ID = 69;
	public Turnier turnier;
	
	protected SendTurnier() {
		super(559);
		COMMAND_ID = ID;
	}
	
	public final static SendTurnier createInstance(Turnier turnier) {
		SendTurnier o = createInstance();
			o.turnier = turnier;
		return o;
	}

	public final static SendTurnier createInstance() {
		SendTurnier o = (SendTurnier)createInstance(ID);
		if(o==null) o = new SendTurnier();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		turnier = new Turnier();
			turnier.id = convertInteger();
			turnier.bezeichnung = convertString();
			turnier.typ = convertInteger();
			turnier.stati = convertInteger();
			turnier.gamereviewallowed = convertBoolean();

			int i,anz;
			// Three parallel arrays share this one count. The stream holds all labels, then all
			// values, then all stati, rather than one record per index.
			anz = checkCount(convertInteger(),buffer,offset);
			turnier.centlabels = new String[anz];
			turnier.centvalues = new double[anz];
			turnier.centstati = new int[anz];
			for(i=0;i<anz;i++) {
				turnier.centlabels[i] = convertString();
			}
			for(i=0;i<anz;i++) {
				// An unscaled value with scale 2 is divided by 100, so a received 1250 becomes
				// 12.5.
				turnier.centvalues[i] = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			}
			for(i=0;i<anz;i++) {
				turnier.centstati[i] = convertInteger();
			}

			anz = checkCount(convertInteger(),buffer,offset);
			turnier.spiele = new int[anz];
			for(i=0;i<anz;i++) {
				turnier.spiele[i] = convertInteger();
			}

			turnier.spieledefault = convertInteger();
			turnier.tischgeld = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			turnier.centgebuehr = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			turnier.startgeld = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();

			//Abreißschalter:
			anz = checkCount(convertInteger(),buffer,offset);
			// The steps and amounts share one count and are read as two separate blocks, steps
			// first.
			turnier.abreizgeldschritte = new int[anz];
			turnier.abreizgeld = new double[anz];
			for(i=0;i<anz;i++) {
				turnier.abreizgeldschritte[i] = convertInteger();
			}
			for(i=0;i<anz;i++) {
				turnier.abreizgeld[i] = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			}

			turnier.zeitlimit = convertInteger();

			//Tandemturnier:
			turnier.tandem = convertBoolean();

			//Startgeld:
			turnier.startgeldserie = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			turnier.startgeldsaison = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
			turnier.startgeldzusatz = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();

			turnier.optionen = convertInteger();
			turnier.anzserien = convertInteger();
			// The same hundredths value feeds both the flag and the amount. A value of 0 gives
			// isMinguthaben false and minguthaben 0.0, while 500 gives true and 5.0.
			BigDecimal bd = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2);
			turnier.isMinguthaben = bd!=null&&bd.signum()!=0;

			turnier.minguthaben = bd.doubleValue();

			//Variables Startgeld
			anz = checkCount(convertInteger(),buffer,offset);
			// With a count of 0 no array is built, and startgeldvar keeps whatever the new Turnier
			// holds.
			if(anz!=0) {
				turnier.startgeldvar = new double[anz];
				for(i=0;i<anz;i++) {
					turnier.startgeldvar[i] = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();
				}
			}

			//Wochenwertung
			turnier.wochenwertung = convertBoolean();

			turnier.abbruchgebuehr = new java.math.BigDecimal(BigInteger.valueOf(convertInteger()),2).doubleValue();

			
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	public final String toString() {
		return "SendTurnier:";
	}

	/**
	 * Rejects a negative count or one larger than the bytes from offset to the end of the buffer.
	 * For example, with 100 bytes and offset 10, any count above 90 throws
	 * IllegalArgumentException before an array is allocated.
	 */
	private static int checkCount(int anz,byte[] buffer,int offset) {
		if(anz<0||anz>buffer.length-offset)
			throw new IllegalArgumentException("invalid element count: " + anz);
		return anz;
	}
	
}
