/*
 * Supplies a 12-character PC id and stores it under a Preferences key so later calls return the
 * same value. A stored id is reused when it has 12 characters and is not on INVALID_MACS.
 * Otherwise the first acceptable network hardware address is used and stored. If neither works, a
 * random id beginning with 'X' is generated and stored.
 */
package de.cyvevel.turnieradmin;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.prefs.Preferences;

public class MacHelper {

	private static final String PREF_KEY = "de.msg.pcid";
	/**
	 * Seeded with the current time, so the generated ids differ between runs.
	 */
	private static final Random RAND = new Random(System.currentTimeMillis());

	/**
	 * The pool of characters for the 11 random positions of a generated id.
	 */
	private static final String ALLOWED_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!ü$%&/()=?+*#-_;:.,<>";
	private static final List INVALID_MACS = new ArrayList();

	static {
		// Addresses that are not accepted as a PC id
		INVALID_MACS.add("000000000000");
		INVALID_MACS.add("0000000000E0");
		INVALID_MACS.add("020054554E01");
		INVALID_MACS.add("FFFFFFFFFFFF");
		INVALID_MACS.add("00044b808003");
		INVALID_MACS.add("808080808008");
		INVALID_MACS.add("0011092ed827");
		INVALID_MACS.add("000c76e6bff2");
		INVALID_MACS.add("00e006095566");
		INVALID_MACS.add("00a00defa000");
		INVALID_MACS.add("00508d49b91e");
		INVALID_MACS.add("00e018998877");
		INVALID_MACS.add("00e04c77000f");
		INVALID_MACS.add("00E04C770012");
		INVALID_MACS.add("808080808003");
		INVALID_MACS.add("000fea3da8a9");
		INVALID_MACS.add("000874ea99ce");
		INVALID_MACS.add("0c0c0c0c0c01");
		INVALID_MACS.add("000000000010");
		INVALID_MACS.add("001485bcc77c");
		INVALID_MACS.add("00e018123456");
		INVALID_MACS.add("000000000010");
		INVALID_MACS.add("044b80808003");
		INVALID_MACS.add("00038a000011");
		INVALID_MACS.add("000d61ac19b3");
	}

	public static String getPcId() throws SocketException {
		try {
			String id = MacHelper.getIdFromRegistry();
			// A missing key yields the default "n/a", which has 3 characters and so falls through
			// to the hardware lookup.
			if (id != null && id.length() == 12 && !INVALID_MACS.contains(id) && !INVALID_MACS.contains(id.toLowerCase())) {
				return id;
			}
			String mac = MacHelper.getMac();
			if (mac != null && mac.length() == 12 && !INVALID_MACS.contains(mac)) {
				// Storing the address means the next call takes the Preferences branch above.
				MacHelper.setIdInRegistry(mac);
				return mac;
			}
		}
		catch (Throwable t) {
		}
		try {
			// Reached when no acceptable stored id or address was found, or an error occurred
			// above.
			String id = MacHelper.getGeneratedId();
			MacHelper.setIdInRegistry(id);
			return id;
		}
		catch (Throwable t) {
			// When even generating or storing fails, the caller gets an empty result.
			return "";
		}
	}

	private static String getGeneratedId() {
		final StringBuffer id = new StringBuffer();
		id.append('X');
		// 'X' plus 11 random characters makes 12, so the stored id passes the length check on the
		// next call.
		for (int i = 0; i < 11; i++) {
			id.append(ALLOWED_CHARS.charAt(RAND.nextInt(ALLOWED_CHARS.length())));
		}
		return id.toString();
	}

	private static String getMac() {
		try {
			final Enumeration en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				final NetworkInterface ni = (NetworkInterface)en.nextElement();
				final byte[] hardwareAddress = ni.getHardwareAddress();
				if (hardwareAddress != null && hardwareAddress.length > 0) {
					String result = "";
					for (int i = 0; i < hardwareAddress.length; i++) {
						// Each byte becomes two upper-case hex digits, so a 6-byte address gives
						// 12 characters.
						result += String.format("%02X", hardwareAddress[i]);
					}
					// An 8-byte address gives 16 characters, cut to the first 12. An address under
					// 6 bytes stays too short, and that interface is skipped.
					if (result.length() > 12) {
						result = result.substring(0, 12);
					}
					// The list holds some addresses in lower case, so both spellings are looked up.
					if (result.length() == 12 && !INVALID_MACS.contains(result) && !INVALID_MACS.contains(result.toLowerCase())) {
						// The first interface in enumeration order that passes both checks wins.
						return result;
					}
				}
			}
			return null;
		}
		catch (Throwable t) {
			return null;
		}
	}

	private static String getIdFromRegistry() {
		try {
			final Preferences userPref = Preferences.userRoot();
			// "n/a" is returned when the key has never been stored.
			return userPref.get(PREF_KEY, "n/a");
		}
		catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Storage errors are swallowed, so the id is still returned but may not persist.
	 */
	private static void setIdInRegistry(final String id) {
		try {
			final Preferences userPref = Preferences.userRoot();
			userPref.put(PREF_KEY, id);
		}
		catch (Throwable t) {
		}
	}
}
