/*
 * Builds a Geo for every region libphonenumber supports, once when the class loads, and sorts them
 * by their string form.
 */
package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melrolor.rewardscore.models.Geo;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The countries of the phone number picker: every region that has a calling code, by name.
 */
public final class CountryList {

    public static ArrayList<Geo> countries = new ArrayList<>();

    static {
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            countries.add(new Geo(region));
        }
        // The order follows the text Geo gives, not the region code.
        countries.sort(Comparator.comparing(Geo::toString));
    }

    private CountryList() {
    }
}
