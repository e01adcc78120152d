/*
 * Groups providers into three separate lists, filled through the Add methods and read back through
 * getters that return the live lists. As a Parcelable, it writes the three lists in a fixed order
 * and reads them back in that same order into freshly initialised lists.
 */
package nl.elravo.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ZorgaanbiedersContainer implements Parcelable {

	/**
	 * Initialised at declaration, so both the public and the parcel constructor start with empty,
	 * non-null lists.
	 */
	private ArrayList<Zorgaanbieder>	huisartsen	= new ArrayList<Zorgaanbieder>();
	private ArrayList<Zorgaanbieder>	apotheken	= new ArrayList<Zorgaanbieder>();
	private ArrayList<Zorgaanbieder>	ziekenhuizen	= new ArrayList<Zorgaanbieder>();

	public ZorgaanbiedersContainer() {
	}

	public void AddHuisarts(Zorgaanbieder zorgaanbieder) {
		this.huisartsen.add(zorgaanbieder);
	}

	public void AddApotheek(Zorgaanbieder zorgaanbieder) {
		this.apotheken.add(zorgaanbieder);
	}

	public void AddZiekenhuis(Zorgaanbieder zorgaanbieder) {
		this.ziekenhuizen.add(zorgaanbieder);
	}

	public ArrayList<Zorgaanbieder> getApotheken() {
		return this.apotheken;
	}

	public ArrayList<Zorgaanbieder> getHuisartsen() {
		return this.huisartsen;
	}
	public ArrayList<Zorgaanbieder> getZiekenhuizen() {
		return this.ziekenhuizen;
	}

	// --- parcelable specific stuff ---

	private ZorgaanbiedersContainer(Parcel source) {
		
		// readTypedList fills the existing field lists. The order huisartsen, apotheken,
		// ziekenhuizen must match writeToParcel, or providers land in the wrong category.
		source.readTypedList(huisartsen, Zorgaanbieder.CREATOR);
		source.readTypedList(apotheken, Zorgaanbieder.CREATOR);
		source.readTypedList(ziekenhuizen, Zorgaanbieder.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(huisartsen);
		dest.writeTypedList(apotheken);
		dest.writeTypedList(ziekenhuizen);
	}

	public static final Parcelable.Creator<ZorgaanbiedersContainer>	CREATOR	= new Parcelable.Creator<ZorgaanbiedersContainer>() {
		public ZorgaanbiedersContainer createFromParcel(Parcel source) {
			return new ZorgaanbiedersContainer(source);
		}

		public ZorgaanbiedersContainer[] newArray(int size) {
			return new ZorgaanbiedersContainer[size];
		}
	};
}
