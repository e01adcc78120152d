/*
 * Represents one care provider read from a JSON object, with a care-type code supplied by the
 * caller, and lets it travel between Android components as a Parcelable. The category checks test
 * that code against the code groups in C. The address helpers join the stored parts for display
 * and matching. The parcel constructor reads the fields in the exact order writeToParcel writes
 * them, so the two must change together.
 */
package nl.elravo.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nl.elravo.constants.C;

import org.json.JSONException;
import org.json.JSONObject;

public class Zorgaanbieder implements Parcelable {

	private String	naam;
	private String	straat;
	private String	huisnummer;
	private String	huisnummerToevoeging;
	private String	postcode;
	private String	plaats;
	private String	telefoonnummer;
	private String	website;
	private double	latitude;
	private double	longitude;
	private int		zorgSoort;

	/**
	 * Name, street, house number, addition, postcode and place are required: getString throws
	 * JSONException when a key is missing. Phone and website fall back to an empty string, and
	 * latitude and longitude must be present and numeric.
	 */
	public Zorgaanbieder(JSONObject jsonZorgaanbieder, int zorgSoort) throws JSONException {
		this.naam = jsonZorgaanbieder.getString("Naam");
		this.straat = jsonZorgaanbieder.getString("Straat");
		this.huisnummer = jsonZorgaanbieder.getString("Huisnummer");
		this.huisnummerToevoeging = jsonZorgaanbieder.getString("HuisnummerToevoeging");
		this.postcode = jsonZorgaanbieder.getString("Postcode");
		this.plaats = jsonZorgaanbieder.getString("Plaatsnaam");
		this.telefoonnummer = jsonZorgaanbieder.optString("Telefoonnummer", "");
		this.website = jsonZorgaanbieder.optString("Website", "");
		this.latitude = jsonZorgaanbieder.getDouble("Latitude");
		this.longitude = jsonZorgaanbieder.getDouble("Longitude");
		this.zorgSoort = zorgSoort;
	}

	public String getNaam() {
		return naam;
	}

	public String getStraat() {
		return straat;
	}

	public String getHuisnummer() {
		return huisnummer;
	}

	public String getHuisnummerToevoeging() {
		return huisnummerToevoeging;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getPlaats() {
		return plaats;
	}

	public String getTelefoonnummer() {
		return telefoonnummer;
	}

	public String getWebsite() {
		return website;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Location getLocation() {
		Location location = new Location((String) null);
		location.setLatitude(getLatitude());
		location.setLongitude(getLongitude());
		return location;
	}

	public boolean isHuisarts() {
		// zorgSoort is boxed to Integer, so contains compares by equals. For example, code 2100 is
		// in ZORGSOORTEN_HUISARTS, so isHuisarts returns true while isApotheek and isZiekenhuis
		// return false.
		return createList(C.ZORGSOORTEN_HUISARTS).contains(this.zorgSoort);
	}

	public boolean isApotheek() {
		return createList(C.ZORGSOORTEN_APOTHEEK).contains(this.zorgSoort);
	}

	public boolean isZiekenhuis() {
		return createList(C.ZORGSOORTEN_ZIEKENHUIS).contains(this.zorgSoort);
	}

	/**
	 * Copies the array into a new list on every call; the list is used only for its contains
	 * lookup.
	 */
	private static ArrayList<Integer> createList(Integer[] ints) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < ints.length; i++)
			list.add(ints[i]);
		return list;
	}

	public String getAdresStraatHuisnummer() {
		// No separator goes before the addition: straat "Kerkstraat", huisnummer "12" and
		// toevoeging "a" give "Kerkstraat 12a". The map fragment also uses this string as the
		// marker snippet to find the provider again on a click.
		return this.straat + " " + this.huisnummer + this.huisnummerToevoeging;
	}

	public String getAdresPostcodePlaats() {
		return this.postcode + " " + this.plaats;
	}

	// --- parcelable specific stuff ---

	private Zorgaanbieder(Parcel source) {
		// The read order must mirror writeToParcel; any mismatch shifts every later value into the
		// wrong field.
		this.naam = source.readString();
		this.straat = source.readString();
		this.huisnummer = source.readString();
		this.huisnummerToevoeging = source.readString();
		this.postcode = source.readString();
		this.plaats = source.readString();
		this.telefoonnummer = source.readString();
		this.website = source.readString();
		this.latitude = source.readDouble();
		this.longitude = source.readDouble();
		this.zorgSoort = source.readInt();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(naam);
		dest.writeString(straat);
		dest.writeString(huisnummer);
		dest.writeString(huisnummerToevoeging);
		dest.writeString(postcode);
		dest.writeString(plaats);
		dest.writeString(telefoonnummer);
		dest.writeString(website);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(zorgSoort);
	}

	/**
	 * Required by the Parcelable contract; ZorgaanbiedersContainer passes it to readTypedList to
	 * rebuild each provider.
	 */
	public static final Parcelable.Creator<Zorgaanbieder>	CREATOR	= new Parcelable.Creator<Zorgaanbieder>() {
		public Zorgaanbieder createFromParcel(Parcel source) {
			return new Zorgaanbieder(source);
		}

		public Zorgaanbieder[] newArray(int size) {
			return new Zorgaanbieder[size];
		}
	};
}
